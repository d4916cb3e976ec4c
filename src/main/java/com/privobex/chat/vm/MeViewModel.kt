package com.privobex.chat.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiFactory
import api.RequestHelper
import api.UserApi
import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.BingAccountInfo
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast

/** The "me" screens' data: each call asks the server and posts the answer to its LiveData or flow. */
class MeViewModel @JvmOverloads constructor(private val context: Context? = null) : ViewModel() {
    private val accountData = MutableLiveData<BingAccountInfo?>()
    private val phoneData = MutableLiveData<String?>()
    private val webTokenFlow = MutableSharedFlow<State<String>>(extraBufferCapacity = 1)
    val webTokenResp: SharedFlow<State<String>> get() = webTokenFlow

    fun getAccountData(): LiveData<BingAccountInfo?> = accountData

    fun getPhoneData(): LiveData<String?> = phoneData

    /** The account's bound phone and whether a login password is set. */
    fun getBingAccount() = call(ApiFactory.create(UserApi::class.java).getBindAccount()) { accountData.value = it }

    fun getPhone() = call(ApiFactory.create(UserApi::class.java).getBindAccount()) { phoneData.value = it?.userPhone }

    /** The token that signs the user in on the official website. */
    fun getWebToken() {
        webTokenFlow.tryEmit(State.Loading(true))
        call(ApiFactory.create(UserApi::class.java).getWebToken(), { webTokenFlow.tryEmit(State.Error(it)) }) {
            webTokenFlow.tryEmit(State.Success(it))
        }
    }

    /** A failed answer goes to onFailure, else it is toasted; a network error is toasted by ProgressSubscriber. */
    private fun <T> call(request: Observable<ResultEntity<T>>, onFailure: ((String?) -> Unit)? = null, onData: (T?) -> Unit) {
        val ctx = context ?: BaseApp.getInstance()
        RequestHelper.request(ctx, request).subscribe(ProgressSubscriber(ctx, object : HttpOnNextListener<ResultEntity<T>>() {
            override fun onNext(entity: ResultEntity<T>) {
                if (entity.isSuccess) onData(entity.data) else onFailure?.invoke(entity.msg) ?: XToast.showToast(entity.msg)
            }

            override fun error(e: Throwable?) {
                onFailure?.invoke(e?.message)
            }
        }, context != null))
    }
}
