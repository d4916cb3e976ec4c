// Stand-in for RongCloud IMKit's RongIM (the SDK is not served): opens a conversation in the activity the
// app registered with RouteUtils.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

public class RongIM {
  private static final RongIM INSTANCE = new RongIM();

  public static RongIM getInstance() { return INSTANCE; }

  public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
    startConversation(context, type, targetId, title, 0L);
  }

  /** fixedMsgSentTime: the time of a message to show (0: the latest). */
  public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
    Intent intent = new Intent(context, RouteUtils.getActivity(RouteUtils.RongActivityType.ConversationActivity))
        .putExtra(RouteUtils.TARGET_ID, targetId)
        .putExtra(RouteUtils.CONVERSATION_TYPE, type.name())
        .putExtra(RouteUtils.TITLE, title)
        .putExtra(RouteUtils.FIXED_MSG_SENT_TIME, fixedMsgSentTime);
    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
