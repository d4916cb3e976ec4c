// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.share.WbShareHandler (a share service; the
// served 11.x has another API and native code). The message goes to the installed Weibo app as an
// ordinary share (ACTION_SEND); without the app, or before registerApp, or with nothing to share,
// the activity (a WbShareCallback) is told the share failed. The app's answer comes back through
// doResultIntent.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_SHARE = 765;
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** True when the Weibo app is installed, so that shares can go to it. */
    public boolean registerApp() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            registered = true;
        } catch (PackageManager.NameNotFoundException e) {
            registered = false;
        }
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent send = registered ? message.toSendIntent(activity.getContentResolver()) : null;
        if (send != null) {
            activity.startActivityForResult(send.setPackage(WEIBO_PACKAGE), REQUEST_SHARE);
        } else if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareFail();
        }
    }

    /** A result with data is a share made; without data the user backed out. */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null) callback.onWbShareCancel();
        else callback.onWbShareSuccess();
    }
}
