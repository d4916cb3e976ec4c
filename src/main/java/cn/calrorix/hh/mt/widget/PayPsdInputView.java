/*
 * A numeric password field whose input filter caps the text at MAX_COUNT digits. A text watcher
 * reports every change to the listener and, once the text reaches full length, reports it again as
 * finished input. The watcher reads the listener at each change, so it can be set after
 * construction.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Input of a numeric password of {@link #MAX_COUNT} digits; reports each change and the finished input. */
public class PayPsdInputView extends AppCompatEditText {
    /**
     * This is also the cap of the length filter, so a text of this length is the full input. With
     * 4, typing 1, 2, 3, 4 reports "1", "12", "123", "1234" and finishes on "1234".
     */
    public static final int MAX_COUNT = 4;
    private onPasswordListener mListener;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, changes pass unreported and are not replayed later.
                if (mListener == null) {
                    return;
                }
                String psd = s.toString();
                mListener.passwordChange(psd);
                if (psd.length() == MAX_COUNT) {
                    mListener.inputFinished(psd);
                }
            }
        });
    }

    public void setComparePassword(onPasswordListener listener) {
        mListener = listener;
    }

    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }

    public void cleanPsd() {
        // Clearing goes through the watcher, so the listener gets passwordChange with an empty
        // string.
        setText("");
    }

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String inputPsd);

        void passwordChange(String psd);
    }
}
