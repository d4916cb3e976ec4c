/*
 * Starts a WeChat payment or a mini-program launch from the "payParams" extra and receives the
 * payment result. The value "wx_mini" launches a mini program, and any other non-empty value is
 * parsed as JSON into a PayReq and sent. onResp reacts only to pay-type responses: on success it
 * stores the code in WeixinHelper, otherwise it shows a cancel or failure toast. It then always
 * finishes, and onDestroy unregisters and detaches the API.
 */
package cn.calrorix.hh.mt.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.helper.WeixinHelper;

import com.android.huayinyin.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

/**
 * @ClassName: WXPayActivity
 * @Description: 微信支付
 */
public class WXPayActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI api;
    public String payParams;

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the share activities, the API is not registered here before use.
        api = WXAPIFactory.createWXAPI(this, WeixinHelper.APP_ID);
        api.handleIntent(getIntent(), this);
        payParams = getIntent().getStringExtra("payParams");
        // "wx_mini" is a reserved value that is checked before any JSON parsing, so it is never
        // read as payment data.
        if (!TextUtils.isEmpty(payParams) && payParams.equals("wx_mini")) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
            req.path = "";                       // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
            finish();
        } else {
            // An empty payParams sends nothing and leaves the activity open, ready to receive a
            // result through handleIntent.
            if (!TextUtils.isEmpty(payParams)) {
                // payParams must be JSON that XJSONUtils can map onto PayReq's fields.
                PayReq payReq = XJSONUtils.fromJson(payParams, PayReq.class);
                XLog.d("wechat", XJSONUtils.toJson(payReq));
                api.sendReq(payReq);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The API is unregistered and detached here because onCreate created it.
        api.unregisterApp();
        api.detach();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        XLog.i("BaseReq req----");
    }

    @Override
    public void onResp(BaseResp resp) {
        XLog.i("onPayFinish, errCode = " + resp.errCode + "--resp.errStr = " + resp.errStr + "--resp.getType = " + resp.getType());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            XLog.i("ConstantsAPI.COMMAND_PAY_BY_WX---");
            switch (resp.errCode) {
                // Only 0 is treated as success, and this class writes payResultCode only then, so
                // the field is left unchanged on cancel or failure.
                case 0:
                    WeixinHelper.payResultCode = resp.errCode;
                    break;
                case -2:
                    XToast.showToast(getString(R.string.recharge_cancel));
                    break;
                default:
                    XToast.showToast(getString(R.string.recharge_failed));
                    break;
            }
        }
        // Non-pay responses are ignored, but the activity still closes.
        finish();
    }
}
