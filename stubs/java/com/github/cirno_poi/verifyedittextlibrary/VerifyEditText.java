// Stand-in for com.github.cirno_poi.verifyedittextlibrary.VerifyEditText: a row of one-character boxes for a verification code.
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerifyEditText extends LinearLayout {
    private static final int COUNT = 4;
    private final EditText[] mBoxes = new EditText[COUNT];
    private InputCompleteListener mInputCompleteListener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onBoxChanged(index, s);
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && mBoxes[index].length() == 0 && index > 0) {
                    mBoxes[index - 1].setText("");
                    mBoxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            mBoxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Keeps one character per box: extra characters (typed or pasted) move on to the next boxes. */
    private void onBoxChanged(int index, Editable s) {
        if (s.length() > 1) {
            String rest = s.subSequence(1, s.length()).toString();
            s.delete(1, s.length());
            if (index + 1 < COUNT) mBoxes[index + 1].setText(rest);
            return;
        }
        if (s.length() == 1 && index + 1 < COUNT) mBoxes[index + 1].requestFocus();
        if (mInputCompleteListener != null) {
            String content = getContent();
            mInputCompleteListener.inputComplete(content.length() == COUNT, content);
        }
    }

    public String getContent() {
        StringBuilder content = new StringBuilder();
        for (EditText box : mBoxes) content.append(box.getText());
        return content.toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        mInputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete(boolean isComplete, String content);
    }
}
