/*
 * Shares content to Weibo from an activity launched with intent extras, then closes once the SDK
 * reports an outcome. If a title and an avatar URL are both given, Glide loads the avatar, a play
 * icon is drawn over it by imageSynthesis, and the result becomes the thumbnail of a web-page
 * message built by sendMultiMessage. If the avatar fails to load, the app logo is used as the base
 * instead. Separately, a bitmap left in AppConfig.pendingShareBitmap is sent as an image message
 * and cleared. SDK results reach the onWbShare callbacks through onActivityResult, and each
 * callback shows a toast and finishes.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.huayinyin.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import config.AppConfig;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XLog;

public class WBShareActivity extends BaseActivity implements View.OnClickListener, WbShareCallback {
    /**
     * Created and registered in onCreate before any share call; both send methods and
     * onActivityResult rely on it being non-null.
     */
    private WbShareHandler shareHandler;

    @Override
    public void initViews() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Read once from the launch intent's extras in onCreate; sendMultiMessage copies them into the
     * web-page object.
     */
    private String mShareTitle;
    private String mShareAvatar;
    private String mShareUrl;
    private String mShareDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareHandler = new WbShareHandler(this);
        // Registration has to come before shareMessage, which both branches below can reach.
        shareHandler.registerApp();

        mShareTitle = getIntent().getStringExtra("wx_share_title");
        mShareAvatar = getIntent().getStringExtra("wx_share_avatar");
        mShareUrl = getIntent().getStringExtra("wx_share_url");
        mShareDescription = getIntent().getStringExtra("wx_share_description");

        if (!TextUtils.isEmpty(mShareTitle)
                && !TextUtils.isEmpty(mShareAvatar)) {
            // The asynchronous load keeps the activity open until a callback fires; the finish
            // check at the end of onCreate is skipped in this branch.
            Glide.with(this).asBitmap().load(mShareAvatar).addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    //合成图片
                    Bitmap playIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_play);
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);

                    Bitmap bit = imageSynthesis(logo, playIcon);

                    sendWebpageMessage(WBShareActivity.this, bit);
                    // Returning true consumes the failure, so Glide does not also report it to the
                    // target below.
                    return true;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide pass the bitmap on to the SimpleTarget's
                    // onResourceReady.
                    return false;
                }
            }).override(100, 100).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                    //合成图片
                    Bitmap playIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_play);

                    Bitmap bit = imageSynthesis(bitmap, playIcon);

                    sendWebpageMessage(WBShareActivity.this, bit);
                }
            });
        }

        Bitmap shareBitmap = AppConfig.pendingShareBitmap;
        if (shareBitmap != null) {
            sendImageMessage(shareBitmap);
            // Cleared after sending so a later launch does not share the same bitmap again.
            AppConfig.pendingShareBitmap = null;
        }

        // Without both title and avatar nothing waits for a thumbnail, so the activity closes
        // right after any pending image has been handed to the SDK.
        if (TextUtils.isEmpty(mShareTitle)
                || TextUtils.isEmpty(mShareAvatar)) {
            finish();
        }
    }

    private void sendImageMessage(Bitmap bitmap) {
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMultiMessage.mediaObject = imageObject;

        shareHandler.shareMessage(weiboMultiMessage, false);
    }

    private void sendMultiMessage(Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mShareTitle;
        mediaObject.description = mShareDescription;

        mediaObject.setThumbImage(bitmap);

        mediaObject.actionUrl = mShareUrl;
        mediaObject.defaultText = getString(x.lib.R.string.app_name);
        weiboMessage.mediaObject = mediaObject;

        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * @param imgPath1 底图
     * @param imgPath2 前景图片
     * @return 合成以后的bitmap
     */
    public Bitmap imageSynthesis(Bitmap imgPath1, Bitmap imgPath2) {
        // 底图
        Bitmap bmp1 = imgPath1;
        // A null base returns null; the foreground is dereferenced without a check, so it must be
        // non-null. The output takes the base's size, and the foreground is stretched to cover it:
        // a 100x100 base with a 48x48 icon yields a 100x100 bitmap with the icon scaled to
        // 100x100. The foreground is recycled afterwards, so callers must not reuse it.
        if (bmp1 != null) {
            // 前景图片
            Bitmap bmp2 = imgPath2;
            // 获取前景图片
            int bmp2Width = bmp2.getWidth();
            int bmp2Height = bmp2.getHeight();

            // 获取底图
            int bmp1Width = bmp1.getWidth();
            int bmp1Height = bmp1.getHeight();
            // 根据底图的大小设置合成图片的大小
            int newWidth = bmp1Width;
            int newHeight = bmp1Height;

            XLog.i("w:" + newWidth);

            XLog.i("h:" + newWidth);

            XLog.i("ww:" + newWidth);

            XLog.i("wh:" + newWidth);
            // 设置图片位图格式
            Bitmap bmp = Bitmap.createBitmap(newWidth, newHeight,
                    Bitmap.Config.ARGB_8888);
            // 设置画布对象
            Canvas canvas = new Canvas(bmp);
            // 根据bitmap填充canvas背景
            canvas.drawBitmap(bmp1, 0, 0, null);
            // 在画布上画前景图
            canvas.drawBitmap(bmp2, null, new RectF(0, 0, newWidth,
                    newHeight), null);
            // 画布进行保存
            canvas.save();
            canvas.restore();
            if (!bmp2.isRecycled()) {
                bmp2.recycle();
            }
            return bmp;// 返回合成以后的bitmap
        }
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned intent to the SDK, which then calls one of the onWbShare methods on
        // this activity.
        shareHandler.doResultIntent(data, this);
    }

    @Override
    public void onWbShareSuccess() {
        XToast.showToast(getString(R.string.share_success));
        // Notifies EventBus subscribers that a share succeeded.
        EventBus.getDefault().post(new XEvent("SHARE_LIVE", null));
        // The isFinishing check avoids a second finish if the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onWbShareCancel() {
        XToast.showToast(getString(R.string.share_cancel));
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onWbShareFail() {
        XToast.showToast(getString(R.string.share_failed));
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Static entry point used from the Glide callbacks; it only forwards to the instance's
     * sendMultiMessage.
     */
    public static void sendWebpageMessage(WBShareActivity mActivity, Bitmap bitmap) {
        mActivity.sendMultiMessage(bitmap);
    }
}
