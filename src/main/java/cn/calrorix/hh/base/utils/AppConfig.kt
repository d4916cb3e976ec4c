package cn.calrorix.hh.base.utils

import cn.calrorix.hh.base.dao.GreenDaoManager

/** Account-side settings of this device: phone country code, customer service, ID-card photo, second password, server environment. */
object AppConfig {
    /** Country code sent with phone numbers. */
    var countryId = "86"
    private var customerUserId: String? = null
    private var idCardPhoto = false

    /** IM id of customer service; none hides the customer-service entries. */
    fun getCustomerUserId() = customerUserId
    fun setCustomerUserId(id: String?) { customerUserId = id }

    fun hasIdCardPhoto() = idCardPhoto
    fun setIdCardPhoto(has: Boolean) { idCardPhoto = has }

    /** Whether the logged-in user has set a second password (kept per user on this device). */
    fun isSecondPwdSet() = SpUtils.get(ResourceUtils.context, secondPwdKey(), false) as Boolean
    fun setSecondPwdSet(set: Boolean) { SpUtils.put(ResourceUtils.context, secondPwdKey(), set) }
    private fun secondPwdKey() = "SECOND_PWD_SET_" + GreenDaoManager.getInstance().userDao.userId

    /** Switches between the production and the test server for the next start. */
    fun changeEnvironment() {
        SpUtils.put(ResourceUtils.context, "TEST_ENVIRONMENT", !isTestEnvironment())
    }

    fun isTestEnvironment() = SpUtils.get(ResourceUtils.context, "TEST_ENVIRONMENT", false) as Boolean
}
