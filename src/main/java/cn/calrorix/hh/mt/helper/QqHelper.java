package cn.calrorix.hh.mt.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.calrorix.hh.base.utils.AppDirUtils;

import com.android.huayinyin.R;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XBitmapUtil;

/**
 * QQ sharing: the app id, a setting (-Dqq.appId; empty hides the QQ button), and the share of a
 * picture, which is saved to a file first, or of a link. QQ's answer comes back through the sharing
 * screen's onActivityResult; a share made posts SHARE_LIVE.
 */
public class QqHelper {
    public static String appId = System.getProperty("qq.appId", "");

    private static final IUiListener LISTENER = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            XToast.showToast(R.string.share_success);
            EventBus.getDefault().post(new XEvent("SHARE_LIVE", null));
        }

        @Override
        public void onError(UiError uiError) {
            XToast.showToast(R.string.share_failed);
        }

        @Override
        public void onCancel() {
            XToast.showToast(R.string.share_cancel);
        }
    };

    public static void shareImage(Activity activity, Bitmap bitmap) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,
                XBitmapUtil.saveImage(bitmap, new File(AppDirUtils.getImageDir(), "share_qq.jpg")));
        Tencent.createInstance(appId, activity).shareToQQ(activity, params, LISTENER);
    }

    public static void shareLink(Activity activity, String title, String summary, String url) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        Tencent.createInstance(appId, activity).shareToQQ(activity, params, LISTENER);
    }

    /** QQ's answer to a share, as the sharing screen receives it. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, LISTENER);
    }
}
