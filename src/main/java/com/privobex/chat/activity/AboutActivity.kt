/*
 * Builds an about screen and sends every tap through one onClick dispatcher, which initClicks
 * wires to each listed view. initView positions the back button below the status bar and fills the
 * version text, and it hides the environment label, the website row and, when no customer id
 * exists, the customer row. The website row fetches a web token through MeViewModel, and the reply
 * flows back on webTokenResp, which initListener collects. The lazily built UpdateHelper handles
 * the version row. It also receives forwarded activity results and the install and
 * download-progress events from onEvent.
 */
package com.privobex.chat.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import cn.calrorix.databinding.AcAboutBinding
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.ext.gone
import cn.calrorix.hh.base.ext.show
import cn.calrorix.hh.base.manager.DialogManager
import cn.calrorix.hh.base.utils.AppConfig
import com.privobex.chat.vm.MeViewModel
import cn.calrorix.hh.mt.activity.FeedbackActivity
import cn.calrorix.hh.mt.activity.WebViewActivity
import cn.calrorix.hh.mt.helper.UpdateHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.android.huayinyin.R
import com.gyf.immersionbar.ImmersionBar
import settings.AppSwitches
import config.AppConfig2
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import java.io.File
import x.lib.eventbus.XEvent
import x.lib.toast.XToast
import x.lib.utils.XAppManager

class AboutActivity : BaseActivity<AcAboutBinding>(R.layout.ac_about) {
    private val viewModel by viewModels<MeViewModel>()
    /**
     * Counts logo taps that land within two seconds of the first recorded tap. It drives the
     * hidden environment switch.
     */
    private var clickCount = 0
    /**
     * Holds the time of the first logo tap. Zero means no tap has been recorded. Nothing here
     * resets it, so only taps in the first two-second window ever count.
     */
    private var firstClickTime = 0L

    /**
     * Built on first use, by the version row, onActivityResult or onEvent. All three calls then
     * share the same helper instance.
     */
    private val updateHelper by lazy {
        UpdateHelper(this)
    }

    private fun onClick(v: View) {
        when (v.id) {
            R.id.ivLogo -> {
                if (0L == firstClickTime) { // 第一次点击
                    firstClickTime = System.currentTimeMillis()
                }
                // With taps at 0, 400, 800, 1200 and 1600 ms after the first, each passes this
                // check and the count reaches 5. A tap at 2100 ms is not counted.
                if (System.currentTimeMillis() - firstClickTime < 2 * 1000) {
                    clickCount++
                }
                // The check is for exactly five, so the switch fires once. It then ends the
                // process, because the new environment only takes effect after a restart.
                if (clickCount == 5) {
                    XToast.showToast("环境切换，请重启应用")
                    AppConfig.changeEnvironment()
                    XAppManager.getAppManager().finishAllActivity()
                    System.exit(0)
                }
            }
            R.id.ivBack -> {
                finish()
            }
            R.id.flWebsite -> {
                // Without an uploaded ID photo, the dialog offers the auth route and the early
                // return skips the token request.
                if (!AppConfig.hasIdCardPhoto()) {
                    DialogManager.createConfirmDialog(
                        this,
                        getString(R.string.hint),
                        "使用该功能，需要上传身份证进行实名认证",
                        getString(R.string.gotoauth),
                        { dialog ->
                            ARouter.getInstance().build("/packageAuth/PackageAuthActivity")
                                .navigation()
                            dialog.dismiss()
                        },
                        getString(R.string.cancel),
                        { dialog ->
                            dialog.dismiss()
                        }).apply {
                        show()
                    }
                    return
                }
                // The result is not returned here. It arrives asynchronously on webTokenResp,
                // which initListener collects.
                viewModel.getWebToken()
            }
            R.id.flVersion -> {
                updateHelper.checkUpdate(true)
            }
            R.id.flCustomer -> {
                // This row is shown only when initView found a non-empty customer id, so the id
                // passed here is normally present.
                RongIM.getInstance().startConversation(
                    this,
                    Conversation.ConversationType.PRIVATE,
                    AppConfig.getCustomerUserId(),
                    null,
                    0L
                )
            }
            R.id.flFeedback -> {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }
            R.id.tvProvider -> {
                // Hands the address to whatever app handles ACTION_VIEW. The app leaves this
                // screen.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri
                            .parse("https://beian.miit.gov.cn")
                    )
                )
            }
            R.id.tvUserAgreement -> {
                // WebViewActivity reads the page address from the "url" extra and the header text
                // from "title".
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "https://h5.example/app/privacy.html")
                intent.putExtra("title", getString(R.string.privacy_agreement))
                startActivity(intent)
            }
            R.id.tvPolicyAgreement -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "https://h5.example/app/user.html")
                intent.putExtra("title", getString(R.string.user_agreement))
                startActivity(intent)
            }
        }
    }

    override fun initClicks() {
        mBinding.ivBack.setOnClickListener { onClick(it) }
        mBinding.ivLogo.setOnClickListener { onClick(it) }
        mBinding.flVersion.setOnClickListener { onClick(it) }
        mBinding.flWebsite.setOnClickListener { onClick(it) }
        mBinding.flFeedback.setOnClickListener { onClick(it) }
        mBinding.flCustomer.setOnClickListener { onClick(it) }
        mBinding.tvProvider.setOnClickListener { onClick(it) }
        mBinding.tvUserAgreement.setOnClickListener { onClick(it) }
        mBinding.tvPolicyAgreement.setOnClickListener { onClick(it) }
    }

    override fun initView() {
        // The status-bar height becomes the back button's top margin. The params are assigned back
        // so the view re-lays out with the new margin.
        val layoutParams = mBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.ivBack.layoutParams = layoutParams
        mBinding.tvVersion.text = "1.0.1 (25) ${AppConfig2.versionTag}"
        // When the switch hides the version tag, the text set just above is overwritten with the
        // plain version.
        if(AppSwitches.isVersionTagHidden()){
            mBinding.tvVersion.text = "1.0.1 (25)"
        }
        mBinding.tvEnv.visibility = View.GONE
        mBinding.tvEnv.text = "prod"
        val customerUserId = AppConfig.getCustomerUserId()
        // The customer row appears only when a chat target exists. Null and empty ids both hide
        // it.
        if (customerUserId.isNullOrEmpty()) {
            mBinding.flCustomer.gone()
        } else {
            mBinding.flCustomer.show()
        }
        mBinding.flWebsite.gone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to the update helper first, then to the default handling in super.
        updateHelper.onActivityResult(
            requestCode, resultCode, data
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEvent(event: XEvent) {
        // eventObject is cast unchecked. A payload of the wrong type throws ClassCastException,
        // and other event types are ignored.
        when (event.eventType) {
            "EVENT_INSTALL" -> { // 安装应用
                updateHelper.installApk(event.eventObject as File)
            }
            "DOWNLOAD_PROGRESS" -> {// 更新下载进度
                updateHelper.updateDownloadProgress(event.eventObject as Int)

            }
            else -> {}
        }
    }

    override fun initListener() {
        // Collection waits until the lifecycle is at least CREATED and is cancelled when the
        // activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.webTokenResp
                .collect(
                    webTokenCollector(this@AboutActivity)
                )
        }
    }
}
