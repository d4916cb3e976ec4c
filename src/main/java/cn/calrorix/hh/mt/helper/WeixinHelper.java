package cn.calrorix.hh.mt.helper;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.huayinyin.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

import x.lib.toast.XToast;

/**
 * WeChat through its OpenSDK: the app id, the code of the last WeChat login and the last pay result
 * (set by the wxapi callbacks), and the share requests. Share type 1 goes to Moments, any other to a
 * chat. With no WeChat installed sendReq answers false, and the user is told so.
 */
public class WeixinHelper {
    /** The app id the WeChat open platform gave the app: a setting (-Dwx.appId), empty while there is none. */
    public static final String APP_ID = System.getProperty("wx.appId", "");
    /** The id the share buttons read: empty hides them. */
    public static String appId = APP_ID;
    /** The code of the last WeChat login (SendAuth), which the server exchanges for the user. */
    public static String authCode;
    /** The errCode of the last WeChat pay answer (0: paid); -1 until one comes. */
    public static int payResultCode = -1;

    public static boolean shareBitmap(IWXAPI api, Bitmap bitmap, int shareType) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap);
        return send(api, "img", msg, shareType);
    }

    public static boolean shareWebPage(Activity activity, int shareType, Bitmap thumb, IWXAPI api, String url,
                                       String title, String description) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        if (thumb != null) msg.thumbData = thumb(thumb);
        return send(api, "webpage", msg, shareType);
    }

    private static boolean send(IWXAPI api, String kind, WXMediaMessage msg, int shareType) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        if (!sent) XToast.showToast(R.string.wx_not_installed);
        return sent;
    }

    /** A small JPEG of the picture (WeChat takes thumbnails up to 64 KB). */
    private static byte[] thumb(Bitmap bitmap) {
        float scale = 120f / Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
