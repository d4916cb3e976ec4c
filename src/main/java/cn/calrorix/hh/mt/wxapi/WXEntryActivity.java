/*
 * Receives WeChat login and share results and can also start those flows itself, using the same
 * extras as the other WeChat activity in this package. onCreate sets up and registers the API and
 * hands it the launching intent. It then sends a SendAuth request when "wx_login" is set, and
 * starts a web-page share when both a title and an avatar URL are present. The share thumbnail is
 * built asynchronously by Glide plus imageSynthesis. There is no pending-bitmap branch here.
 * onResp writes the auth code into WeixinHelper, or toasts and posts "SHARE_LIVE" for a share, and
 * then finishes.
 */
package cn.calrorix.hh.mt.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;

import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.helper.WeixinHelper;

import com.android.huayinyin.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XLog;

/**
 * @ClassName: WXEntryActivity
 * @Description: 微信
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent assumes it is already set.
     */
    public IWXAPI api;
    /**
     * Read from the "wx_login" extra and used only to decide whether to send an auth request;
     * onResp here classifies responses by type instead.
     */
    public boolean isLogin;
    public String shareTitle;
    public String shareAvatar;
    public String shareUrl;
    public String shareDescription;
    /**
     * shareType is 0 when the "wx_share_type" extra is absent.
     */
    public int shareType;

    @Override
    public void initViews() {
    }

    // 把leftBottomImg铺满叠加到topImg上，返回新图
    public Bitmap imageSynthesis(Bitmap topImg, Bitmap leftBottomImg) {
        // Only topImg is null-checked; a null leftBottomImg fails when its width is read.
        if (topImg == null) {
            return null;
        }
        int w = topImg.getWidth();
        int h = topImg.getHeight();

        int ww = leftBottomImg.getWidth();
        int wh = leftBottomImg.getHeight();
        // The overlay's own dimensions are logged but never used for drawing.
        XLog.i("w:" + w);
        XLog.i("h:" + h);
        XLog.i("ww:" + ww);
        XLog.i("wh:" + wh);
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // 以topImg的大小创建新图
        Canvas cv = new Canvas(newb);// 在新图上初始化画布
        cv.drawBitmap(topImg, 0, 0, null);// 在 0，0坐标开始画入src
        // The source rect is null, so the whole overlay is scaled into (0,0,w,h); for example, a
        // 64×64 play icon on a 100×100 avatar ends up 100×100.
        cv.drawBitmap(leftBottomImg, null, new RectF(0, 0, w, h), null);// 将dst缩放铺满整张图

        cv.save();
        cv.restore();

        // The overlay is recycled after drawing and must not be reused by the caller; the returned
        // bitmap is a new ARGB_8888 copy.
        if (!leftBottomImg.isRecycled()) {
            leftBottomImg.recycle();
        }
        return newb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeixinHelper.APP_ID, false);
        api.registerApp(WeixinHelper.APP_ID);
        // Registration comes before handleIntent so that a result delivered in the creating intent
        // is dispatched to this handler.
        api.handleIntent(getIntent(), this);
        isLogin = getIntent().getBooleanExtra("wx_login", false);
        shareTitle = getIntent().getStringExtra("wx_share_title");
        shareAvatar = getIntent().getStringExtra("wx_share_avatar");
        shareUrl = getIntent().getStringExtra("wx_share_url");
        shareDescription = getIntent().getStringExtra("wx_share_description");
        shareType = getIntent().getIntExtra("wx_share_type", 0);
        if (isLogin) {
            //微信登录
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.android.huayinyin";
            api.sendReq(req);
            // Closing is only requested, so the share check below is still evaluated in this same
            // onCreate.
            finish();
        }
        // The share starts only with a non-empty title and avatar URL; otherwise no request is
        // sent and the activity stays open until a response or another intent arrives.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareAvatar)) {
            //微信分享
            Glide.with(this)
                    .asBitmap()
                    .load(shareAvatar)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Used when Glide can't load the avatar: the bundled logo with the
                            // play icon over it.
                            Bitmap play = BitmapFactory.decodeResource(WXEntryActivity.this.getResources(),
                                    R.drawable.ic_share_play);
                            Bitmap avatar = BitmapFactory.decodeResource(WXEntryActivity.this.getResources(), R.mipmap.ic_logo);
                            Bitmap playAvatar = imageSynthesis(avatar, play);
                            WeixinHelper.shareWebPage(WXEntryActivity.this, shareType, playAvatar, api, shareUrl, shareTitle, shareDescription);
                            finish();
                            // true stops Glide from passing the failure on to the target, so
                            // finish() is called only once on this path.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // false hands the bitmap on to the SimpleTarget, which shares it.
                            return false;
                        }
                    })
                    .override(100, 100)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Bitmap play = BitmapFactory.decodeResource(WXEntryActivity.this.getResources(),
                                    R.drawable.ic_share_play);
                            Bitmap playAvatar = imageSynthesis(resource, play);
                            WeixinHelper.shareWebPage(WXEntryActivity.this, shareType, playAvatar, api, shareUrl, shareTitle, shareDescription);
                            // The activity closes after handing the share to WeixinHelper; the
                            // result comes back later through a new intent.
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent reflects the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        XLog.i("onReq:");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        XLog.i("onResp:" + baseResp.errCode);
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            // Failed auth responses are only logged. Any other failed response is reported as a
            // failed share.
            if (baseResp instanceof SendAuth.Resp) {
                //登录失败
                XLog.e("onResp:" + ((SendAuth.Resp) baseResp).code);
            } else {
                XToast.showToast(getString(R.string.share_failed));
            }
        } else if (baseResp instanceof SendAuth.Resp) {
            //登录成功
            WeixinHelper.authCode = ((SendAuth.Resp) baseResp).code;
            // At this point the code has been placed in the static WeixinHelper.authCode for other
            // screens to read.
            XLog.i("onResp: auth ok");
        } else {
            //分享成功
            XToast.showToast(getString(R.string.share_success));
            // Posted only for OK responses that are not auth responses.
            EventBus.getDefault().post(new XEvent("SHARE_LIVE", null));
        }
        // The activity finishes after every response.
        finish();
    }

}
