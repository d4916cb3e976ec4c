// Stand-in for RongCloud IMKit's RongExtension (the SDK is not served): the input bar under a conversation;
// its text box (rc_edit_text) and send button (rc_send_toggle) come from the conversation layout.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {
  public RongExtension(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
