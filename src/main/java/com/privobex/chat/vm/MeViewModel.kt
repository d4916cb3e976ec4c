package com.privobex.chat.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiFactory
import api.RequestHelper
import api.BankApi
import api.UserApi
import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.net.model.BingAccountInfo
import cn.calrorix.hh.base.net.model.UserEntity
import cn.calrorix.hh.base.net.model.WalletEntity
import cn.calrorix.hh.base.net.model.WalletTypeEnum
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
    val profileData = MutableLiveData<State<UserEntity>>()
    val walletData = MutableLiveData<State<WalletEntity>>()
    val verifyTransferData = MutableLiveData<Int?>()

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

    /** The logged-in user's profile (isAuth: real-name verified). */
    fun getProfile() = call(ApiFactory.create(UserApi::class.java).getUserInfo(GreenDaoManager.getInstance().userDao.userId),
        { profileData.value = State.Error(it) }) { profileData.value = State.Success(it) }

    /** The wallet's balances; the star diamond, pink diamond and gold balances are also kept in the stored user. */
    fun getWallet() = call(ApiFactory.create(BankApi::class.java).getWallet(), { walletData.value = State.Error(it) }) { wallet ->
        val user = GreenDaoManager.getInstance().userDao
        wallet?.walletItems?.forEach {
            when (it.walletType) {
                WalletTypeEnum.STAR_DIAMOND.value -> user.coin = it.balance
                WalletTypeEnum.PINK_DIAMOND_FREEZE.value -> user.starChen = it.balance
                WalletTypeEnum.GOLD_COINS_FREEZE.value -> user.goldBalance = it.balance
            }
        }
        GreenDaoManager.getInstance().updateUser(user)
        walletData.value = State.Success(wallet)
    }

    /** 1 when the user may transfer coins to other users. */
    fun verifyTransfer() = call(ApiFactory.create(BankApi::class.java).verifyTransfer(), { verifyTransferData.value = null }) {
        verifyTransferData.value = it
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
