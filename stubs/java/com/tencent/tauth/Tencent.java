// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served): a share goes to the installed
// QQ app as an ordinary share (ACTION_SEND: the picture, or the link's title, summary and address),
// started for a result. What QQ answers reaches the listener through onActivityResultData (OK: shared,
// anything else: cancelled); nothing is reported while no answer comes. Without QQ, or without an app
// id, the listener hears an error at once.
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
    /** The request code of a share started for QQ's answer. */
    static final int REQUEST_QQ_SHARE = 10103;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        boolean image = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE) == QQShare.SHARE_TO_QQ_TYPE_IMAGE;
        String path = params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL);
        String url = params.getString(QQShare.SHARE_TO_QQ_TARGET_URL);
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ未安装", null));
            return;
        }
        if (TextUtils.isEmpty(appId) || (image ? path == null : url == null)) {
            listener.onError(new UiError(-2, "参数错误", null));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE);
        if (image) {
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        } else {
            String title = params.getString(QQShare.SHARE_TO_QQ_TITLE);
            send.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, title + "\n" + params.getString(QQShare.SHARE_TO_QQ_SUMMARY) + "\n" + url);
        }
        activity.startActivityForResult(send, REQUEST_QQ_SHARE);
    }

    /** Hands QQ's answer to a share to the listener; false when the result is not QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) return false;
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(null);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
