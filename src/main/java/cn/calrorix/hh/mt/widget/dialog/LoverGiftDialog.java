/*
 * Lets the user pick a recipient, a gift and a count, then reports them through Callback. The
 * constructor labels the two recipient buttons with the couple's names and adds one generated
 * radio button per gift, tagged with its gift id, pre-checking any gift whose checked flag is set.
 * send validates the choice without any message, maps the checked recipient button to a type
 * number and dismisses before calling back.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.List;

import cn.calrorix.hh.base.net.model.CoupleHomeUserMarryRelationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;

/**
 * A bless gift for a couple: to the sender of the proposal (type 1), the receiver (type 2) or both
 * (type 3); the gift (the checked one first) and how many.
 */
public class LoverGiftDialog extends Dialog {
    private final RadioGroup mTargets;
    private final RadioGroup mGifts;
    private final EditText mNumber;
    private Callback mCallback;

    public LoverGiftDialog(Context context, CoupleHomeUserMarryRelationEntity couple, List<GiftEntity> gifts) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_lover_gift);
        ((TextView) findViewById(R.id.lover_gift_to_sender)).setText(couple.getSenderUserName());
        ((TextView) findViewById(R.id.lover_gift_to_receiver)).setText(couple.getReceiverUserName());
        mTargets = findViewById(R.id.lover_gift_targets);
        mGifts = findViewById(R.id.lover_gift_gifts);
        mNumber = findViewById(R.id.lover_gift_number);
        for (GiftEntity gift : gifts) {
            RadioButton button = new RadioButton(context);
            // generateViewId gives each button a unique id, so the RadioGroup can track the
            // checked one and send can find that button again to read its tag.
            button.setId(View.generateViewId());
            button.setTag(gift.getGiftId());
            button.setText(context.getString(R.string.lover_gift_item, gift.getGiftName(), String.valueOf(gift.getGiftPrice())));
            mGifts.addView(button);
            // If several gifts carry the checked flag, the RadioGroup keeps only the last of them
            // checked.
            if (gift.is_checked()) button.setChecked(true);
        }
        findViewById(R.id.lover_gift_send).setOnClickListener(v -> send());
    }

    public LoverGiftDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    private void send() {
        int gift = mGifts.getCheckedRadioButtonId();
        String number = mNumber.getText().toString().trim();
        // Invalid input returns silently and leaves the dialog open: no gift checked, an empty
        // count, non-digits such as "-3" or "2a", or "0" all stop here.
        if (gift == View.NO_ID || TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number) || Integer.parseInt(number) <= 0) return;
        int target = mTargets.getCheckedRadioButtonId();
        // Anything that is neither name button, including no recipient checked at all, becomes
        // type 3.
        int type = target == R.id.lover_gift_to_sender ? 1 : target == R.id.lover_gift_to_receiver ? 2 : 3;
        dismiss();
        if (mCallback != null) mCallback.send(type, (String) findViewById(gift).getTag(), Integer.parseInt(number));
    }

    public interface Callback {
        void send(int type, String giftId, int giftNumber);
    }
}
