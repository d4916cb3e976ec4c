// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served): a share goes to the installed
// QQ app as an ordinary picture share (ACTION_SEND); the SDK's own answer channel is not there, so the
// share counts as made once QQ has it. Without QQ, or without an app id, the listener hears an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

import java.io.File;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String path = params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL);
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ未安装", null));
            return;
        }
        if (TextUtils.isEmpty(appId) || path == null) {
            listener.onError(new UiError(-2, "参数错误", null));
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))));
        listener.onComplete(null);
    }
}
