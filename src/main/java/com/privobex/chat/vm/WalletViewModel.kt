package com.privobex.chat.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiFactory
import api.BankApi
import api.RequestHelper
import api.UserApi
import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.net.model.AuthInfoEntity
import cn.calrorix.hh.base.net.model.BingAccountInfo
import io.reactivex.Observable
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity

/** What the wallet's entries rest on: whether the account has its password set, and its real-name check for withdrawals. */
class WalletViewModel : ViewModel() {
    val settingStatusData = MutableLiveData<BingAccountInfo?>()
    val withdrawalAuthData = MutableLiveData<AuthInfoEntity?>()

    /** The account's bound phone and whether its password is set. */
    fun settingStatus() = call(ApiFactory.create(UserApi::class.java).getBindAccount()) { settingStatusData.value = it }

    /** The real-name check that withdrawals need. */
    fun getWithdrawalAuthInfo() = call(ApiFactory.create(BankApi::class.java).getAuthInfo()) { withdrawalAuthData.value = it }

    /** Quiet calls: a failure leaves the data as it was. */
    private fun <T> call(request: Observable<ResultEntity<T>>, onData: (T?) -> Unit) {
        val ctx = BaseApp.getInstance()
        RequestHelper.request(ctx, request).subscribe(ProgressSubscriber(ctx, object : HttpOnNextListener<ResultEntity<T>>() {
            override fun onNext(entity: ResultEntity<T>) {
                if (entity.isSuccess) onData(entity.data)
            }

            override fun error(e: Throwable?) {
            }
        }, false))
    }
}
