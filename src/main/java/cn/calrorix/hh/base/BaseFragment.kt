/*
 * Base fragment that inflates a data-binding layout and runs its setup hooks once the view exists.
 * It registers with EventBus for the whole fragment lifetime, from onCreate to onDestroy, rather
 * than for each view.
 */
package cn.calrorix.hh.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import x.lib.eventbus.XEvent

/**
 *
 * 组件化基类Fragment
 *
 */
open class BaseFragment<VBD : ViewDataBinding>(
    @LayoutRes val layoutId: Int
) : Fragment() {

    lateinit var mBinding: VBD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRegisterEvent()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // viewLifecycleOwner stops binding updates when the view is destroyed, even while the
        // fragment instance lives on.
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initArgs runs first, so argument values are ready for the view and data hooks.
        initArgs()
        initView()
        initListener()
        initData()
        initClicks()
    }

    open fun initArgs() {}
    open fun initView() {}
    open fun initListener() {}
    open fun initData() {}
    open fun initClicks() {}

    /**
     * 是否注册events
     *
     * @return true绑定EventBus事件
     */
    open fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * This lets callers check whether onCreateView has run before they touch mBinding.
     */
    fun isInitializedVDB(): Boolean {
        return this@BaseFragment::mBinding.isInitialized
    }




    //eventbus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onXEventMainThread(event: XEvent) {
    }


}
