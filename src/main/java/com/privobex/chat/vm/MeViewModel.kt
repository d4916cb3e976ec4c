package com.privobex.chat.vm

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiFactory
import api.ApiService
import api.GiftTagApi
import api.RequestHelper
import api.BankApi
import api.SkillApi
import api.UserApi
import cn.calrorix.hh.base.BaseApp
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.net.model.BannerEntity
import cn.calrorix.hh.base.net.model.BingAccountInfo
import cn.calrorix.hh.base.net.model.UserEntity
import cn.calrorix.hh.base.net.model.WalletEntity
import cn.calrorix.hh.base.net.model.WalletTypeEnum
import cn.calrorix.hh.mt.activity.FamilyActivity
import cn.calrorix.hh.mt.activity.FamilySignActivity
import cn.calrorix.hh.mt.activity.MainActivity
import cn.calrorix.hh.mt.activity.PersonalRoomSettingActivity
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
    val bannerData = MutableLiveData<List<BannerEntity>?>()
    val gameData = MutableLiveData<String?>()
    val intervieweeUnReadCountData = MutableLiveData<String?>()
    /** The user's noble; nothing loads it yet (the Me tab's noble card opens the noble page). */
    val nobleData = MutableLiveData<Any?>()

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

    /** How many visits of the user's profile are still unseen. */
    fun getIntervieweeUnReadCount() = call(ApiFactory.create(UserApi::class.java).getIntervieweeUnReadCount(),
        { intervieweeUnReadCountData.value = null }) { intervieweeUnReadCountData.value = it }

    /** The Me tab's banners (position 401). */
    fun getBanners() = call(ApiFactory.create(GiftTagApi::class.java).getBannerList(401, ""), { bannerData.value = null }) {
        bannerData.value = it?.list
    }

    /** The address of a game's page. */
    fun getGameUrl(gameType: String) = call(ApiFactory.create(ApiService::class.java).getGameUrl(gameType)) { gameData.value = it }

    /** Opens the user's family (the one they are in or applying to), or the family list to pick one when there is none. */
    fun getFamily() = call(ApiFactory.create(SkillApi::class.java).getSkillFamily()) {
        val ctx = context ?: return@call
        if (it?.familyId.isNullOrEmpty()) {
            ctx.startActivity(Intent(ctx, FamilySignActivity::class.java))
        } else {
            ctx.startActivity(Intent(ctx, FamilyActivity::class.java).putExtra("AGENT_ID", it!!.familyId))
        }
    }

    /** Enters the user's personal live room while it is on air, else opens the live settings to start one. */
    fun getLiveInfo() = call(ApiFactory.create(ApiService::class.java).getLiveInfo()) {
        val roomId = it?.get("roomId")
        if (!roomId.isNullOrEmpty() && "1" == it?.get("live")) (context as? MainActivity)?.startRtcRoom(roomId, null)
        else context?.let { ctx -> ctx.startActivity(Intent(ctx, PersonalRoomSettingActivity::class.java)) }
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
