package cn.calrorix.hh.base.utils

/** Account-side settings of this device: phone country code, customer service, ID-card photo, second password, server environment. */
object AppConfig {
    /** Country code sent with phone numbers. */
    var countryId = "86"
    private var customerUserId: String? = null
    private var idCardPhoto = false
    private var secondPwdSet = false

    /** IM id of customer service; none hides the customer-service entries. */
    fun getCustomerUserId() = customerUserId
    fun setCustomerUserId(id: String?) { customerUserId = id }

    fun hasIdCardPhoto() = idCardPhoto
    fun setIdCardPhoto(has: Boolean) { idCardPhoto = has }

    fun isSecondPwdSet() = secondPwdSet
    fun setSecondPwdSet(set: Boolean) { secondPwdSet = set }

    /** Switches between the production and the test server for the next start. */
    fun changeEnvironment() {
        SpUtils.put(ResourceUtils.context, "TEST_ENVIRONMENT", !isTestEnvironment())
    }

    fun isTestEnvironment() = SpUtils.get(ResourceUtils.context, "TEST_ENVIRONMENT", false) as Boolean
}
