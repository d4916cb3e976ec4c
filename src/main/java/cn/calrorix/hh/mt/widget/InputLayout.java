package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.huayinyin.R;

/**
 * The chat input bar of a voice call: a text box, a send button (while the keyboard is up) or the
 * gift button (when the call has gifts), and a button that shows the latest messages.
 */
public class InputLayout extends LinearLayout {
    private final EditText mEdit;
    private final View mSend;
    private final View mGift;
    private boolean mHasGift;
    private MessageHandler mHandler;

    public interface MessageHandler {
        /** isVoiceText: the text came from speech (never here). */
        void sendText(String content, boolean isVoiceText);

        void showMore();

        void showGift();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_input, this);
        mEdit = findViewById(R.id.input_edit);
        mSend = findViewById(R.id.input_send);
        mGift = findViewById(R.id.input_gift);
        mSend.setOnClickListener(v -> {
            if (mHandler != null) mHandler.sendText(mEdit.getText().toString().trim(), false);
        });
        mGift.setOnClickListener(v -> {
            if (mHandler != null) mHandler.showGift();
        });
        findViewById(R.id.input_more).setOnClickListener(v -> {
            if (mHandler != null) mHandler.showMore();
        });
        keyBoardHide();
    }

    public void setHasGift(boolean hasGift) {
        mHasGift = hasGift;
        mGift.setVisibility(hasGift && mSend.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    public void setMessageHandler(MessageHandler handler) {
        mHandler = handler;
    }

    /** Off while a message is on its way, so it isn't sent twice. */
    public void setSendEnable(boolean enable) {
        mSend.setEnabled(enable);
    }

    public void setEditText(String text) {
        mEdit.setText(text == null ? "" : text);
    }

    public void keyBoardShow() {
        mSend.setVisibility(VISIBLE);
        mGift.setVisibility(GONE);
    }

    public void keyBoardHide() {
        mSend.setVisibility(mEdit.length() > 0 ? VISIBLE : GONE);
        mGift.setVisibility(mHasGift && mSend.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }
}
