/*
 * Sends a WeChat payment built from the "payParams" JSON and receives its result. onCreate creates
 * the API, passes it the intent, and then parses and sends a PayReq when the extra is non-empty.
 * onResp records a success code in WeixinHelper, or toasts and posts "RECHARGE_CANCEL" on cancel
 * or failure. It finishes after every response. onDestroy releases the API.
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

/**
 * @ClassName: WXPayEntryActivity
 * @Description: 微信支付
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private String payParams;

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeixinHelper.APP_ID);
        api.handleIntent(getIntent(), this);
        payParams = getIntent().getStringExtra("payParams");
        // Without payParams nothing is sent and the activity waits for a result to arrive in an
        // intent.
        if (!TextUtils.isEmpty(payParams)) {
            PayReq payReq = XJSONUtils.fromJson(payParams, PayReq.class);
            XLog.d("wechat", XJSONUtils.toJson(payReq));
            // The parsed request is sent as it is; its fields come entirely from the JSON.
            api.sendReq(payReq);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
                case 0:
                    // Success only sets WeixinHelper.payResultCode; no event is posted.
                    WeixinHelper.payResultCode = resp.errCode;
                    break;
                case -2:
                    XToast.showToast(getString(R.string.recharge_cancel));
                    // Cancel and failure both post the same "RECHARGE_CANCEL" event, so listeners
                    // can't tell them apart.
                    EventBus.getDefault().post(new XEvent("RECHARGE_CANCEL", null));
                    break;
                default:
                    XToast.showToast(getString(R.string.recharge_failed));
                    EventBus.getDefault().post(new XEvent("RECHARGE_CANCEL", null));
                    break;
            }
        }
        // Every response closes the activity, including those that are not pay responses.
        finish();
    }
}
