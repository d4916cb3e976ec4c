package com.privobex.chat.activity

import android.app.Activity
import android.content.Intent
import cn.calrorix.hh.base.BaseActivity
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.mt.activity.WebViewActivity
import kotlinx.coroutines.flow.FlowCollector
import x.lib.toast.XToast

/** Opens the official website signed in with the token of a State.Success (a URL); shows loading and failures. */
fun webTokenCollector(activity: BaseActivity<*>) = FlowCollector<State<String>> { state ->
    when (state) {
        is State.Loading -> activity.handlerLoading(state)
        is State.Success -> {
            activity.dismissLoadingDialog()
            activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", state.data))
        }
        is State.Error -> {
            activity.dismissLoadingDialog()
            XToast.showToast(state.msg)
        }
    }
}
