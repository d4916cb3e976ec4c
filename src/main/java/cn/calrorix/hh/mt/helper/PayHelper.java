package cn.calrorix.hh.mt.helper;

import android.app.Activity;
import android.content.Context;

import cn.calrorix.hh.base.manager.AuthResult;

import com.alipay.sdk.app.AuthTask;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;

/** Alipay: asks Alipay to authorise and posts its answer as the event ALIPAY_ID_AUTH_RESULT (null unless authorised). */
public class PayHelper {
    private final Context mContext;

    public PayHelper(Context context) {
        mContext = context;
    }

    /** infoStr: the signed request the server made (submitAlipayAuth). */
    public void startAlipayAuth(String infoStr) {
        new Thread(() -> {
            AuthResult result = new AuthResult(new AuthTask((Activity) mContext).authV2(infoStr, true));
            EventBus.getDefault().post(new XEvent("ALIPAY_ID_AUTH_RESULT", "9000".equals(result.getResultStatus()) ? result : null));
        }).start();
    }
}
