/*
 * A dialog listing up to three PK result rows: the MVP and each side's top supporter, each shown
 * as a label plus the user's name. The OK button only dismisses. A tap on a row hands its user to
 * the listener held at tap time, so the listener may be set before or after setBattleInfo.
 */
package cn.calrorix.hh.mt.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg.PkUser;

/** The end of a room PK: the MVP and the top supporter of each side; a tap on one hands that user to the listener. */
public class PkSettlementDialog extends Dialog {
    public interface OnPkSettleListener {
        void onUser(PkUser user);
    }

    private OnPkSettleListener mListener;

    public PkSettlementDialog(Context context, boolean crossRoom) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_pk_settle);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }

    public void setBattleInfo(PkUser mvp, PkUser leftVip, PkUser rightVip) {
        LinearLayout list = findViewById(R.id.room_plain_list);
        // Cleared first so that a second call replaces the rows instead of adding to them.
        list.removeAllViews();
        // labels and users line up by index: the MVP label goes with mvp, the left label with
        // leftVip, and the right label with rightVip.
        int[] labels = {R.string.room_pk_mvp, R.string.room_pk_left_vip, R.string.room_pk_right_vip};
        PkUser[] users = {mvp, leftVip, rightVip};
        for (int i = 0; i < users.length; i++) {
            PkUser user = users[i];
            // A missing user, or one without a card, gets no row, so the list may have fewer than
            // three rows or none.
            if (user == null || user.getUserCardVO() == null) continue;
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_room_plain_row, list, false);
            row.setText(getContext().getString(labels[i]) + " " + user.getUserCardVO().getUserName());
            row.setOnClickListener(v -> {
                if (mListener != null) mListener.onUser(user);
            });
            list.addView(row);
        }
    }

    public void setOnPkSettleListener(OnPkSettleListener listener) {
        mListener = listener;
    }
}
