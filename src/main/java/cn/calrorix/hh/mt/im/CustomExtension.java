package cn.calrorix.hh.mt.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.android.huayinyin.R;

import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The input bar of the private chat (rc_extension in rc_conversation_fragment): its send button
 * sends the typed text to the user through LiveMessageHelper, its gift button asks the screen for
 * the gift panel.
 */
public class CustomExtension extends RongExtension {
    private String userId;
    private Callback callback;

    public interface Callback {
        void onGiftToggle();
    }

    public CustomExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The user the bar sends to; from now on the send button sends through LiveMessageHelper. */
    public void setUserId(String userId) {
        this.userId = userId;
        EditText input = findViewById(R.id.rc_edit_text);
        findViewById(R.id.rc_send_toggle).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            Message message = Message.obtain(this.userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
            if (LiveMessageHelper.getInstance().sendMessage(message, null)) {
                input.setText("");
            }
        });
    }

    public void setInitializationCallback(Callback callback) {
        this.callback = callback;
        findViewById(R.id.rc_gift_toggle).setOnClickListener(v -> {
            if (this.callback != null) this.callback.onGiftToggle();
        });
    }
}
