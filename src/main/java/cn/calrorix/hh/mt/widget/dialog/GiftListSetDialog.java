/*
 * Everything is built in the constructor. mGiftId is the one piece of state shared between the
 * gift row taps and the confirm button. Confirming checks the choice and the number, then calls
 * setGiftListConfig, and the dialog closes only after the server accepts.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Sets up the room's gift list (room/setGiftListConfig), shown while the list has no gift: the
 * gift members send to join it and how many of it; the current choice comes first. A gift must be
 * chosen and the number be at least 1.
 */
public class GiftListSetDialog extends Dialog {
    private String mGiftId;

    public GiftListSetDialog(Context context, String roomId, String giftId, GiftListConfigEntity config) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_gift_list_set);
        // The chosen gift comes first from the giftId argument, then from the config, and is null
        // when neither gives one.
        mGiftId = giftId != null ? giftId : config == null ? null : config.getGiftId();
        EditText quantity = findViewById(R.id.gift_list_set_quantity);
        // The number defaults to 1 when there is no config or its quantity is 0 or less; for
        // example, a stored 3 shows "3" and a stored 0 shows "1".
        quantity.setText(String.valueOf(config == null || config.getQuantity() <= 0 ? 1 : config.getQuantity()));
        LinearLayout list = findViewById(R.id.gift_list_set_gifts);
        // One row per gift from GiftManager, in its order, showing the name and the price.
        for (GiftEntity gift : GiftManager.getInstance().getGiftList()) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_room_plain_row, list, false);
            row.setText(context.getString(R.string.room_gift_list_set_row, gift.getGiftName(), gift.getGiftPrice()));
            row.setSelected(gift.getGiftId().equals(mGiftId));
            row.setBackgroundResource(row.isSelected() ? R.drawable.bg_gift_seat_checked : 0);
            row.setOnClickListener(v -> {
                mGiftId = gift.getGiftId();
                // All highlights are cleared before the tapped row is marked, so only one row
                // looks chosen.
                for (int i = 0; i < list.getChildCount(); i++) list.getChildAt(i).setBackgroundResource(0);
                v.setBackgroundResource(R.drawable.bg_gift_seat_checked);
            });
            list.addView(row);
        }
        findViewById(R.id.gift_list_set_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.gift_list_set_ok).setOnClickListener(v -> {
            String count = quantity.getText().toString().trim();
            // Confirming needs a chosen gift and a number of at least 1.
            if (mGiftId == null || TextUtils.isEmpty(count) || Integer.parseInt(count) < 1) {
                XToast.showToast(R.string.room_gift_list_set_rule);
                return;
            }
            RequestHelper.request(context, ApiFactory.create(ApiService.class).setGiftListConfig(roomId, mGiftId, Integer.parseInt(count)))
                    .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<Object>>() {
                        @Override
                        public void onNext(ResultEntity<Object> result) {
                            // The toast shows either the done text or the server's message. On
                            // failure the dialog stays open, so the user can change the choice and
                            // try again.
                            XToast.showToast(result.isSuccess() ? context.getString(R.string.room_gift_list_set_done) : result.getMsg());
                            if (result.isSuccess()) dismiss();
                        }

                        @Override
                        public void error(Throwable e) {
                        }
                    }));
        });
    }
}
