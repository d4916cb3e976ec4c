/*
 * Shows the user's wallet: balances, per-wallet freeze markers, the first bound bank card and the
 * Alipay binding, with buttons that open recharge, transfer, exchange, withdrawal and record
 * screens. Balances come from the locally cached user record, filled in on every resume and again
 * each time the view model reports wallet data. initData asks the view model for the profile,
 * wallet and transfer eligibility, and the observers in initListener apply each result when it
 * arrives. The auth flag set by the profile observer decides whether money actions open their
 * screen or show a confirm dialog pointing to authentication.
 */
package com.privobex.chat.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import cn.calrorix.databinding.AcWalletBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.dao.GreenDaoManager
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.manager.DialogManager
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.AlipayEntity
import cn.calrorix.hh.base.net.model.BankListEntity
import cn.calrorix.hh.base.net.model.WalletTypeEnum
import cn.calrorix.hh.base.utils.ImageLoader
import cn.calrorix.hh.base.utils.ResourceUtils
import cn.calrorix.hh.mt.activity.BindAlipayActivity
import cn.calrorix.hh.mt.activity.ExchangeActivity
import cn.calrorix.hh.mt.activity.FinanceRecordActivity
import cn.calrorix.hh.mt.activity.MyBankActivity
import cn.calrorix.hh.mt.activity.PackageAuthActivity
import cn.calrorix.hh.mt.activity.RechargeActivity
import cn.calrorix.hh.mt.activity.WalletOut2Activity
import cn.calrorix.hh.mt.activity.WebViewActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.android.huayinyin.R
import com.gyf.immersionbar.ImmersionBar
import com.privobex.chat.utils.NumberUtil
import com.privobex.chat.vm.MeViewModel

import api.ApiFactory
import api.BankApi
import api.RequestHelper
import api.UserApi

import x.lib.eventbus.XEvent
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast

import config.AppConfig2

/**
 * @description: 钱包
 */
class WalletActivity : BaseActivity<AcWalletBinding>(R.layout.ac_wallet){

    /**
     * Auth flag copied from the loaded profile; only 1 unlocks the gated actions, so until the
     * profile arrives every gated button shows the auth dialog.
     */
    private var isAuth:Int = 0
    /**
     * Created on first use; its LiveData results are consumed in initListener.
     */
    private val viewModel by lazy { MeViewModel(this@WalletActivity) }


    /**
     * Pull-to-refresh re-runs the same three view model requests as initData, and each freeze
     * marker only shows a toast, so a frozen wallet's buttons stay reachable under it.
     */
    override fun initClicks() {
        // The refresh indicator is stopped only in the wallet observer's non-success branch.
        mBinding.refreshLayout.setOnRefreshListener{
            initData()
        }
        mBinding.ivBack.setOnClickListener(this::onClick)
        mBinding.tvDetail1.setOnClickListener(this::onClick)
        mBinding.tvRecharge.setOnClickListener(this::onClick)
        mBinding.tvTransfer.setOnClickListener(this::onClick)
        mBinding.tvDetail2.setOnClickListener(this::onClick)
        mBinding.tvExchange.setOnClickListener(this::onClick)
        mBinding.tvWithout.setOnClickListener(this::onClick)
        mBinding.tvDetail3.setOnClickListener(this::onClick)
        mBinding.tvExchangeCoin.setOnClickListener(this::onClick)
        mBinding.tvBindBank.setOnClickListener(this::onClick)
        mBinding.tvDetail5.setOnClickListener(this::onClick)
        mBinding.tvExchange5.setOnClickListener(this::onClick)
        mBinding.tvBindAliPay.setOnClickListener(this::onClick)
        // The four freeze markers share one message; their visibility is set from wallet status in
        // initListener.
        mBinding.freezeStar.setOnClickListener {
            XToast.showToast("已冻结请联系客服")
        }
        mBinding.freezePink.setOnClickListener {
            XToast.showToast("已冻结请联系客服")

        }
        mBinding.freezeGame.setOnClickListener {
            XToast.showToast("已冻结请联系客服")

        }
        mBinding.freezeGold.setOnClickListener {
            XToast.showToast("已冻结请联系客服")

        }
    }

    /**
     * Routes every registered button by view id; ids not listed fall through with no action.
     */
    private fun onClick(view: View){
        when(view.id){

            R.id.ivBack -> finish()
            R.id.tvWithout -> {
                // Gate pattern repeated below: without auth (isAuth not 1) a dialog offers
                // authentication and the method returns before the target screen is started.
                if(isAuth != 1){
                    DialogManager.createConfirmDialog(this@WalletActivity, getString(R.string.hint),getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth), {
                            var intent: Intent = Intent(this@WalletActivity, PackageAuthActivity::class.java)
                            startActivity(intent)

                            it.dismiss()
                        }, getString(R.string.cancel), {
                            it.dismiss()
                        }).show()
                    return
                }
                var intent: Intent = Intent(this@WalletActivity, WalletOut2Activity::class.java)
                startActivity(intent)
            }
            R.id.tvExchange -> {
                if(isAuth != 1){
                    DialogManager.createConfirmDialog(this@WalletActivity, getString(R.string.hint),getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth), {
                            var intent: Intent = Intent(this@WalletActivity, PackageAuthActivity::class.java)
                            startActivity(intent)

                            it.dismiss()
                        }, getString(R.string.cancel), {
                            it.dismiss()
                        }).show()
                    return
                }
                var intent: Intent = Intent(this@WalletActivity, ExchangeActivity::class.java)
                startActivity(intent)
            }
            R.id.tvExchangeCoin ->{
                var intent: Intent = Intent(this@WalletActivity,WebViewActivity::class.java)
                intent.putExtra("url", AppConfig2.Urls.shopUrl)
                intent.putExtra("title", getString(R.string.tab_shop))
                startActivity(intent)
            }
            R.id.tvExchange5 ->{

                if(isAuth != 1){
                    DialogManager.createConfirmDialog(this@WalletActivity, getString(R.string.hint),getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth), {
                            var intent: Intent = Intent(this@WalletActivity, PackageAuthActivity::class.java)
                            startActivity(intent)

                            it.dismiss()
                        }, getString(R.string.cancel), {
                            it.dismiss()
                        }).show()
                    return
                }

                var intent: Intent = Intent(this@WalletActivity,WebViewActivity::class.java)
                intent.putExtra("url", AppConfig2.Urls.gameCoinExchangeUrl)
                intent.putExtra("title", getString(R.string.exchange_gamecion))
                startActivity(intent)
            }
            R.id.tvRecharge ->{
                if(isAuth != 1){
                    DialogManager.createConfirmDialog(this@WalletActivity, getString(R.string.hint),getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth), {
                            // Recharge and transfer send the user to authentication through the
                            // ARouter path, while the other gated buttons start
                            // PackageAuthActivity directly.
                            ARouter.getInstance().build("/auth/AuthActivity").navigation()
                            it.dismiss()
                        }, getString(R.string.cancel), {
                            it.dismiss()
                        }).show()
                    return
                }
                // Started for a result so that onActivityResult reloads wallet data after
                // recharging.
                startActivityForResult(
                    Intent(
                        this@WalletActivity,
                        RechargeActivity::class.java
                    ), 1
                )
            }
            R.id.tvBindAliPay ->{
                if(isAuth != 1){
                    DialogManager.createConfirmDialog(this@WalletActivity, getString(R.string.hint),getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth), {
                            var intent: Intent = Intent(this@WalletActivity, PackageAuthActivity::class.java)
                            startActivity(intent)

                            it.dismiss()
                        }, getString(R.string.cancel), {
                            it.dismiss()
                        }).show()
                    return
                }
                // The branch follows the label last written by initAlipay: "绑定" means no account
                // is bound, any other label leads to the unbind confirmation.
                if(mBinding.tvBindAliPay.text == "绑定"){
                    val intent: Intent = Intent(this@WalletActivity, BindAlipayActivity::class.java)
                    startActivity(intent)
                }else{
                    DialogManager.createConfirmDialog(
                        this@WalletActivity, getString(R.string.hint),
                        getString(R.string.hint_unbind_alipay),
                        getString(R.string.sure_unbind),
                        {
                            unbindAlipay()
                            it.dismiss()
                        },
                        getString(R.string.cancel),
                        {
                            it.dismiss()
                        }).show()
                }
            }
            // Bank card management uses the inverted check and a different hint text, but the same
            // isAuth == 1 rule.
            R.id.tvBindBank -> {
                if(isAuth == 1){
                    val intent: Intent = Intent(this@WalletActivity, MyBankActivity::class.java)
                    startActivity(intent)
                }else{
                    DialogManager.createConfirmDialog(this@WalletActivity, getString(R.string.hint), getString(R.string.package_auth_hint),
                        getString(R.string.gotoauth),
                        {
                            var intent: Intent = Intent(this@WalletActivity, PackageAuthActivity::class.java)
                            startActivity(intent)
                            it.dismiss()
                        }, "放弃", {
                            it.dismiss()
                        }).show()
                }

            }
            // Each detail button opens the same record screen, differing only in the walletType
            // value passed as an extra.
            R.id.tvDetail1 -> {
                val intent = Intent(this@WalletActivity,FinanceRecordActivity::class.java)
                intent.putExtra("walletType", WalletTypeEnum.STAR_DIAMOND.value)
                startActivity(intent)
            }
            R.id.tvDetail2 -> {
                val intent = Intent(this@WalletActivity,FinanceRecordActivity::class.java)
                intent.putExtra("walletType", WalletTypeEnum.PINK_DIAMOND_FREEZE.value)
                startActivity(intent)
            }
            R.id.tvDetail3 -> {
                val intent = Intent(this@WalletActivity,FinanceRecordActivity::class.java)
                intent.putExtra("walletType", WalletTypeEnum.GOLD_COINS_FREEZE.value)
                startActivity(intent)
            }

            R.id.tvDetail5 -> {
                val intent = Intent(this@WalletActivity,FinanceRecordActivity::class.java)
                intent.putExtra("walletType", WalletTypeEnum.GOLD_COINS_GAME.value)
                startActivity(intent)
            }
            // The transfer button is shown or hidden by verifyTransferData, so this handler only
            // runs when that value was 1.
            R.id.tvTransfer -> {
                if(isAuth != 1){
                    DialogManager.createConfirmDialog(this@WalletActivity, getString(R.string.hint),getString(R.string.need_auth_hint),
                        getString(R.string.gotoauth), {
                            ARouter.getInstance().build("/auth/AuthActivity").navigation()
                            it.dismiss()
                        }, getString(R.string.cancel), {
                            it.dismiss()
                        }).show()

                    return
                }
                var intent: Intent = Intent(this@WalletActivity, TransferActivity::class.java)
                startActivity(intent)

            }
        }
    }


    /**
     * Sends the unbind request; the listener shows the result toast and reloads the Alipay state.
     */
    private fun unbindAlipay(){
        RequestHelper.request(
            this,
            ApiFactory.create(UserApi::class.java).unbindAlipay("")
        )
            .subscribe(ProgressSubscriber(this,UnbindAlipayListener(),false))
    }


    /**
     * Inner so that onNext can call initAlipay on this activity.
     */
    private inner class UnbindAlipayListener:
        HttpOnNextListener<ResultEntity<String?>>() {
        /**
         * Shows success only when isSuccess is set. The follow-up initAlipay call re-reads the
         * account, so the button reflects the server's actual state.
         */
        override fun onNext(t: ResultEntity<String?>?) {
            XToast.showToast(if (t?.isSuccess == true) "解绑成功" else "解绑失败")
            initAlipay()
        }

        /**
         * Failures are swallowed: no toast appears and the Alipay label is not reloaded.
         */
        override fun error(e: Throwable) {
        }
    }

    /**
     * Pushes the back button down by the status bar height so it is not drawn under the status
     * bar, and turns off load-more since the screen only refreshes.
     */
    override fun initView() {
        val params = mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.ivBack.layoutParams = params
        mBinding.refreshLayout.setEnableLoadMore(false)

        // Withdrawal stays hidden until wallet data reports a family user.
        mBinding.tvWithout.isVisible = false
    }

    /**
     * Fires the three requests without waiting; results arrive independently through the observers
     * in initListener.
     */
    override fun initData() {
        viewModel.getProfile()
        viewModel.getWallet()

        viewModel.verifyTransfer()
    }

    /**
     * Each observer updates only its own part of the screen, so the three responses may arrive in
     * any order.
     */
    override fun initListener() {
        viewModel.profileData.observe(this,{
            if (it is State.Success){
                // Only a successful profile result changes isAuth; a failed one keeps the previous
                // value.
                isAuth =it.data?.isAuth!!
            }
        })
        // Balance text is rebuilt from the cached user record, not from the response, and the
        // freeze markers and withdrawal visibility come from the response.
        viewModel.walletData.observe(this,{
            if(it is State.Success){
                var userDao = GreenDaoManager.getInstance().userDao
                mBinding.tvCoin.text = NumberUtil.scaleMoney(userDao.coin)
                mBinding.tvStarChen.text = NumberUtil.scaleMoney(userDao.starChen)
                // A missing gold balance is shown as scaleMoney(0L) rather than being left blank.
                mBinding.tvGoldBalance.text = NumberUtil.scaleMoney(userDao.goldBalance?: 0L)

                // Wallet types not matched below are ignored; a type appearing twice is applied
                // twice, so its last entry wins.
                it.data?.walletItems?.forEach {
                    if(it.walletType == WalletTypeEnum.GOLD_COINS_GAME.value){
                        // The game coin balance is printed raw with toString, unlike the balances
                        // formatted by NumberUtil.scaleMoney.
                        mBinding.tvGameCoin.text = it.balance.toString()
                        // Any non-zero status shows the freeze marker: status 0 hides it, status 2
                        // shows it.
                        mBinding.freezeGame.isVisible = it.status != 0
                    }
                    if(it.walletType == WalletTypeEnum.STAR_DIAMOND.value){
                        mBinding.freezeStar.isVisible = it.status != 0
                    }
                    if(it.walletType == WalletTypeEnum.PINK_DIAMOND.value){
                        mBinding.freezePink.isVisible = it.status != 0
                    }
                    if(it.walletType == WalletTypeEnum.GOLD_COINS_FREEZE.value){
                        mBinding.freezeGold.isVisible = it.status != 0
                    }
                }
                // A missing flag or missing data hides withdrawal.
                mBinding.tvWithout.isVisible = it.data?.isFamilyUser ?: false
            }else{
                mBinding.refreshLayout.finishRefresh()
            }
        })
        // Only the value 1 shows the transfer button; anything else, including null, hides it.
        viewModel.verifyTransferData.observe(this,{
            if(it == 1){
                mBinding.tvTransfer.show()
            }else{
                mBinding.tvTransfer.gone()
            }
        })

    }

    /**
     * Reloads on any returning result, whatever the request or result code; recharge is the only
     * screen started for a result here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        initData()
    }

    /**
     * A "WALLET_OUT" event triggers the same reload as pull-to-refresh.
     */
    override fun onEvent(event: XEvent) {
        if ("WALLET_OUT" == event.eventType){
            initData()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Runs on every return to the screen, so balances, bank card and Alipay state are refreshed
     * after the screens opened from here close.
     */
    override fun onResume() {

        super.onResume()
        // Cached values are shown at once, before any network response.
        val userDao = GreenDaoManager.getInstance().userDao

        mBinding.tvCoin.text = NumberUtil.scaleMoney(userDao.coin)
        mBinding.tvStarChen.text = NumberUtil.scaleMoney(userDao.starChen)
        mBinding.tvGoldBalance.text = NumberUtil.scaleMoney(userDao.goldBalance?: 0L)

        getBankcardList()

        initAlipay()
    }
    /**
     * Only the first card from the list is shown; its masked number follows a fixed prefix, so
     * cardNoMask "1234" becomes "**** **** **** 1234".
     */
    private fun getBankcardList(){
        RequestHelper.request(
            this,
            ApiFactory.create(BankApi::class.java).getBankCardList()
        )
            .subscribe(ProgressSubscriber(this,object : HttpOnNextListener<ResultEntity<BankListEntity>>(){
                override fun onNext(t: ResultEntity<BankListEntity>?) {
                    t?.data?.let {
                        // Only the first card is displayed. An empty list clears the card text and
                        // restores the default logo.
                        if(it.list.size > 0){
                            mBinding.tvBankCard.text = "**** **** **** ${it.list[0].cardNoMask}"
                            ImageLoader.load(it.list[0].bankLogo,mBinding.ivBankLogo, ImageLoader.placeholder(R.drawable.ic_wallet_bank))
                        }else{
                            mBinding.tvBankCard.text = ""
                            mBinding.ivBankLogo.setImageResource(R.drawable.ic_wallet_bank)
                        }

                    }
                }

                // Errors leave the previous card text and logo on screen.
                override fun error(e: Throwable) {
                }
            }))
    }

    /**
     * Reads the bound Alipay account, stores it in the cached user record and sets the bind
     * button's label, color and background to match.
     */
    private fun initAlipay(){
        RequestHelper.request(
            this,
            ApiFactory.create(UserApi::class.java).getAlipayInfo()
        )
            .subscribe(ProgressSubscriber(this,object : HttpOnNextListener<ResultEntity<AlipayEntity>>(){
                override fun onNext(t: ResultEntity<AlipayEntity>) {
                    // A response without isSuccess leaves both the cache and the button untouched.
                    if(t.isSuccess){
                        var userDao = GreenDaoManager.getInstance().userDao
                        // Null data is saved as an empty string, which the check below treats as
                        // not bound.
                        userDao.alipayAccount = if (t.data == null) "" else t.data!!.alipayAccount
                        // Persisted so later reads of the cached user record see the same account.
                        GreenDaoManager.getInstance().updateUser(userDao)
                        mBinding.tvAlipayAccount.text = userDao.alipayAccount
                        // Empty or null account shows "绑定"; any account shows "解绑", the label
                        // onClick compares against.
                        if(userDao.alipayAccount.isNullOrEmpty()){
                            mBinding.tvBindAliPay.text = "绑定"
                            mBinding.tvBindAliPay.setTextColor(ResourceUtils.getColor(R.color.c_212121))
                            mBinding.tvBindAliPay.background =  ResourceUtils.getDrawable(R.drawable.btn_wallet)
                        }else{
                            mBinding.tvBindAliPay.text = "解绑"
                            mBinding.tvBindAliPay.setTextColor(ResourceUtils.getColor(R.color.white))
                            mBinding.tvBindAliPay.background =  ResourceUtils.getDrawable(R.drawable.btn_wallet_un)

                        }
                    }
                }

                // Errors are ignored; the button keeps whatever label it had.
                override fun error(e: Throwable) {
                }
            },false))

    }



}
