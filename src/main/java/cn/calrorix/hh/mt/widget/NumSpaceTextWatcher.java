/*
 * Rewrites a field's text after each change into its digits, split by single spaces every mGroup
 * digits, and enables the given button once at least 16 digits are present. The button starts
 * disabled at construction.
 */
package cn.calrorix.hh.mt.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Groups the digits typed into a card number field, a space after every group ("6222 0212 3456 7890"),
 * and enables the button once the number is long enough for a card (16 digits).
 */
public class NumSpaceTextWatcher implements TextWatcher {
    private static final int MIN_DIGITS = 16;
    private final EditText mEditText;
    private final int mGroup;
    private final Button mButton;

    public NumSpaceTextWatcher(EditText editText, int group, Button button) {
        mEditText = editText;
        mGroup = group;
        mButton = button;
        mButton.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // With a group of 4, the digits 12345678 become 1234 5678: a space goes before each
            // index that is a multiple of the group.
            if (i > 0 && i % mGroup == 0) grouped.append(' ');
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            // The watcher detaches while it sets the text, so its own change does not call it
            // again; the cursor then moves to the end.
            mEditText.removeTextChangedListener(this);
            mEditText.setText(grouped);
            mEditText.setSelection(grouped.length());
            mEditText.addTextChangedListener(this);
        }
        mButton.setEnabled(digits.length() >= MIN_DIGITS);
    }
}
