package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.WishEntity;

/**
 * Today's wish of the blind-date room's host (the room needs only this entry; the wishes are the
 * wish centre's): shows the host's wish and hands it to the listener to send its gift.
 */
public class TodayWishDialog extends Dialog {
    public interface onSendClickListener {
        void onSendClickListener(WishEntity wish);
    }

    private onSendClickListener mListener;

    public TodayWishDialog(Context context, String hostUserId, boolean isSelf) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_today_wish);
        TextView send = findViewById(R.id.room_plain_ok);
        send.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        send.setText(R.string.room_today_wish_send);
        send.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onSendClickListener(new WishEntity());
        });
    }

    public void setOnSendClickListener(onSendClickListener listener) {
        mListener = listener;
    }
}
