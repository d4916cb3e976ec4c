package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that tells its listener when the user pastes into it.
 */
public class PasteEditText extends AppCompatEditText {
    private OnPasteCallback mOnPasteCallback;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasteCallback(OnPasteCallback callback) {
        mOnPasteCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The callback runs before the paste, so the text change it causes is seen as a paste.
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && mOnPasteCallback != null) {
            mOnPasteCallback.onPaste();
        }
        return super.onTextContextMenuItem(id);
    }

    public interface OnPasteCallback {
        void onPaste();
    }
}
