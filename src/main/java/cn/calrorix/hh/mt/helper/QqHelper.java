package cn.calrorix.hh.mt.helper;

import android.app.Activity;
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
 * picture, which is saved to a file first. A share made posts SHARE_LIVE.
 */
public class QqHelper {
    public static String appId = System.getProperty("qq.appId", "");

    public static void shareImage(Activity activity, Bitmap bitmap) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,
                XBitmapUtil.saveImage(bitmap, new File(AppDirUtils.getImageDir(), "share_qq.jpg")));
        Tencent.createInstance(appId, activity).shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                XToast.showToast(activity.getString(R.string.share_success));
                EventBus.getDefault().post(new XEvent("SHARE_LIVE", null));
            }

            @Override
            public void onError(UiError uiError) {
                XToast.showToast(activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel() {
                XToast.showToast(activity.getString(R.string.share_cancel));
            }
        });
    }
}
