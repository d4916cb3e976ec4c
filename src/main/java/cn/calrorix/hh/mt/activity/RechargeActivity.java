/*
 * Lists recharge amounts from BankApi, one tappable row per entry, and turns a tapped row into a
 * server order whose pay request goes to WXPayActivity as JSON. mOrderId and the static
 * WeixinHelper.payResultCode together decide when onResume asks the server for the order's state.
 * order sets the code to -1 before launching payment; onResume queries only when an order exists
 * and the code reads 0, then sets it back to -1 so a later resume does not repeat the query.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.RechargeEntity;
import cn.calrorix.hh.mt.helper.WeixinHelper;
import cn.calrorix.hh.mt.wxapi.WXPayActivity;
import x.lib.eventbus.XEvent;
import x.lib.utils.XJSONUtils;
import x.lib.view.toolbar.XToolBar;

/**
 * Recharge: shows the user's coins and the amounts the server offers. A tap makes an order on the
 * server, whose WeChat pay parameters go to WXPayActivity; when WeChat answers (RECHARGE_CANCEL, or a
 * pay result that the server's order state confirms or not) the screen says whether it was paid.
 */
public class RechargeActivity extends BaseActivity {
    private TextView mState;
    /**
     * Null until the first order is created; both the state query in onResume and the cancel
     * message depend on it being non-null.
     */
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        new XToolBar(this, R.id.recharge_toolbar).setTitle(R.string.recharge);
        ((TextView) findViewById(R.id.recharge_coin)).setText(getString(R.string.recharge_coin,
                String.valueOf(GreenDaoManager.getInstance().getUserDao().getCoin())));
        mState = findViewById(R.id.recharge_state);
        LinearLayout list = findViewById(R.id.recharge_list);
        // Rows are appended to the LinearLayout in the server's order, so an empty list leaves the
        // container with no rows.
        RequestHelper.request(this, ApiFactory.create(BankApi.class).getRechargeList(), data -> {
            for (RechargeEntity item : data.getList()) {
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_room_plain_row, list, false);
                row.setText(getString(R.string.recharge_item, item.getCoin(), item.getPrice()));
                // The lambda captures its own item, so each row orders its own recharge id.
                row.setOnClickListener(v -> order(item.getRechargeId()));
                list.addView(row);
            }
        });
    }

    private void order(String rechargeId) {
        RequestHelper.request(this, ApiFactory.create(BankApi.class).createRechargeOrder(rechargeId), payReq -> {
            // The pay request's extData is kept as the order id that getRechargeState later
            // checks.
            mOrderId = payReq.extData;
            // Clearing the text hides the result of any earlier order while this one is in
            // progress.
            mState.setText(null);
            // Without this reset, a 0 left over from an earlier payment would make onResume query
            // the new order before WeChat has answered.
            WeixinHelper.payResultCode = -1;
            startActivity(new Intent(this, WXPayActivity.class).putExtra("payParams", XJSONUtils.toJson(payReq)));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any code other than 0, whether the -1 set by order or another value, skips the server
        // check.
        if (mOrderId == null || WeixinHelper.payResultCode != 0) return;
        // The code is reset before the request, so returning to this screen again does not query
        // the same order a second time.
        WeixinHelper.payResultCode = -1;
        RequestHelper.request(this, ApiFactory.create(BankApi.class).getRechargeState(mOrderId),
                paid -> mState.setText(paid ? R.string.recharge_paid : R.string.recharge_unpaid));
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // The cancel event changes the text only after this screen has created an order; otherwise
        // it is ignored.
        if ("RECHARGE_CANCEL".equals(event.eventType) && mOrderId != null) mState.setText(R.string.recharge_unpaid);
    }
}
