/*
 * Shows the first-recharge rewards in the shared room_plain layout, one row per config that the
 * caller passes to setData, and its button leads to RechargeActivity. The rows start empty until
 * setData is called.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.List;

import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.mt.activity.RechargeActivity;

/** The first-recharge offer: the rewards of a first recharge and the way to the recharge screen. */
public class FirstChargeDialog extends Dialog {
    private final LinearLayout mList;

    public FirstChargeDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_first_charge);
        mList = findViewById(R.id.room_plain_list);
        TextView ok = findViewById(R.id.room_plain_ok);
        ok.setText(R.string.room_first_charge_go);
        // The dialog closes before the recharge screen starts, so it is not left behind it.
        ok.setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(context, RechargeActivity.class));
        });
    }

    public void setData(List<FirstReConfigEntity> configs) {
        // Rows are rebuilt on each call, and null leaves the list empty. Each row fills
        // room_first_charge_item with the config's price and reward, in list order.
        mList.removeAllViews();
        if (configs == null) return;
        for (FirstReConfigEntity config : configs) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_room_plain_row, mList, false);
            row.setText(getContext().getString(R.string.room_first_charge_item, config.getPrice(), config.getReward()));
            mList.addView(row);
        }
    }
}
