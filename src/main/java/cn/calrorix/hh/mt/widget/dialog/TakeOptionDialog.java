package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * Bottom sheet with up to two options and a cancel button; by default "take a photo" and "choose
 * from the album". Each option closes the sheet and calls {@link #optionOne()} or
 * {@link #optionTwo()}.
 */
public abstract class TakeOptionDialog extends BaseBottomDialog {
    private final TextView mOptionOne;
    private final TextView mOptionTwo;

    public TakeOptionDialog(Context context) {
        super(context);
        mOptionOne = mView.findViewById(R.id.take_option_one);
        mOptionTwo = mView.findViewById(R.id.take_option_two);
        mOptionOne.setOnClickListener(v -> {
            dismiss();
            optionOne();
        });
        mOptionTwo.setOnClickListener(v -> {
            dismiss();
            optionTwo();
        });
        mView.findViewById(R.id.take_option_cancel).setOnClickListener(v -> dismiss());
    }

    /** Replaces the option texts; with one text only the first option shows. */
    public TakeOptionDialog setOptions(String... options) {
        mOptionOne.setText(options[0]);
        mOptionTwo.setVisibility(options.length > 1 ? View.VISIBLE : View.GONE);
        if (options.length > 1) mOptionTwo.setText(options[1]);
        return this;
    }

    public String getOptionOne() {
        return mOptionOne.getText().toString();
    }

    public String getOptionTwo() {
        return mOptionTwo.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_take_option;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    public abstract void optionOne();

    public abstract void optionTwo();
}
