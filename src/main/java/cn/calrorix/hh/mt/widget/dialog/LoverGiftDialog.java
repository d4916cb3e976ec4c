package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.calrorix.hh.base.net.model.CoupleHomeUserMarryRelationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;

/** A blessing gift for the couple: to the one (type 1), the other (2) or both (3); one of each gift tapped. */
public class LoverGiftDialog extends Dialog {
    private Callback mCallback;

    /** The gift chosen: for whom (1 sender, 2 receiver, 3 both), which gift and how many. */
    public interface Callback {
        void send(int type, String giftId, int giftNumber);
    }

    public LoverGiftDialog(Context context, CoupleHomeUserMarryRelationEntity couple, List<GiftEntity> gifts) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(couple.getSenderUserName() + " & " + couple.getReceiverUserName());
        root.addView(title);
        for (GiftEntity gift : gifts) {
            Button b = new Button(context);
            b.setText(gift.getGiftName());
            b.setOnClickListener(v -> {
                dismiss();
                if (mCallback != null) mCallback.send(3, gift.getGiftId(), 1);
            });
            root.addView(b);
        }
        setContentView(root);
    }

    public LoverGiftDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }
}
