// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (the Alipay SDK is not served): instead of
// opening Alipay it asks the user on the calling activity whether to authorise, and reports the choice
// as Alipay would (resultStatus 9000 with the request's biz_id, or 6001 cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthTask {
    private final Activity mActivity;

    public AuthTask(Activity activity) {
        mActivity = activity;
    }

    /** Blocks until the user chooses; call it off the main thread, as with the real SDK. */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("authV2 on the main thread");
        CountDownLatch chosen = new CountDownLatch(1);
        boolean[] agreed = new boolean[1];
        mActivity.runOnUiThread(() -> new AlertDialog.Builder(mActivity)
                .setTitle("支付宝")
                .setMessage("授权应用使用你的支付宝实名信息？")
                .setPositiveButton("同意", (d, w) -> agreed[0] = true)
                .setNegativeButton("取消", null)
                .setOnDismissListener(d -> chosen.countDown())
                .show());
        try {
            chosen.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Matcher biz = Pattern.compile("biz_id=([^&]*)").matcher(authInfo == null ? "" : authInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", agreed[0] ? "9000" : "6001");
        result.put("result", agreed[0] ? "success=true&result_code=200&biz_id=" + (biz.find() ? biz.group(1) : "") : "");
        result.put("memo", agreed[0] ? "" : "用户取消");
        return result;
    }
}
