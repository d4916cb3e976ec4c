/*
 * Base screen for the app's activities: it inflates a data-binding layout, runs a fixed chain of
 * overridable setup hooks, registers with EventBus and a global activity manager, and shows or
 * hides a shared loading dialog. onCreate registers the activity with EventBus and XAppManager,
 * and onDestroy undoes both. Loading states from network calls reach the dialog through
 * handlerLoading, and getResources applies AutoSize density on the main thread.
 */
package cn.calrorix.hh.base

import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.calrorix.hh.base.net.State
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import me.jessyan.autosize.AutoSizeCompat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import x.lib.base.dialog.CustomDialog
import x.lib.eventbus.XEvent
import x.lib.utils.XAppManager

/**
 * layoutId is given by each subclass through the constructor and is the only layout this activity
 * inflates.
 */
open class BaseActivity<VBD : ViewDataBinding>(
    @LayoutRes val layoutId: Int
) : RxAppCompatActivity() {

    /**
     * This is set in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VBD



    /**
     *
     * 初始化浸润条
     *
     * 默认浸润条文字为黑色
     *
     * 可重写来覆盖
     */
    open fun initBar() {


        ImmersionBar
            .with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.c_F5F6FA)
            .transparentStatusBar()
            .init();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ARouter injection runs before any hook, so fields it fills are ready inside initView and
        // initData.
        ARouter.getInstance().inject(this)
        mBinding = DataBindingUtil.setContentView(this, layoutId)
        // With the activity as lifecycle owner, LiveData bound in the layout updates the views
        // while the activity is active.
        mBinding.lifecycleOwner = this
        XAppManager.getAppManager().addActivity(this)

        // Because hasEvent defaults to true, a subclass that does not override it is registered
        // and must keep a @Subscribe method, such as onEvent below.
        if (hasEvent()) {
            EventBus.getDefault().register(this)
        }

        // The hooks run in this fixed order, after mBinding exists, so each hook may use the views
        // and the work of earlier hooks.
        initBar()
        initView()
        initListener()
        initData()
        initClicks()
    }

    /**
     * 是否注册events
     *
     * @return true绑定EventBus事件
     */
    open fun hasEvent(): Boolean {
        return true
    }



    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    open fun initClicks() {}


    override fun onDestroy() {
        super.onDestroy()

        // The check before unregistering covers subclasses whose hasEvent returned false.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        XAppManager.getAppManager().finishActivity(this)
    }

    @JvmOverloads
    open fun showLoadingDialog(text: String? = null) {
        // This skips showing the dialog once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            CustomDialog.getInstance(this).setText(text).show()

        }
    }

    open fun dismissLoadingDialog() {
        if (!isFinishing)
            CustomDialog.getInstance(this).dismiss()
    }


    /**
     * A Loading state with show true opens the dialog without text; any other value closes it.
     */
    fun <T> handlerLoading(state: State.Loading<T>) {
        if (state.show) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }



    //eventbus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: XEvent) {
    }

    override fun getResources(): Resources {
        // AutoSize density is applied only when ThreadUtils.isMainThread() is true; otherwise the unmodified resources
        // are returned.
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources()) //如果没有自定义需求用这个方法
        }
        return super.getResources();

    }
}
