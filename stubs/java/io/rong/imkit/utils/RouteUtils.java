// Stand-in for RongCloud IMKit's RouteUtils (the SDK is not served): which activity shows a conversation, and
// the intent extras it gets.
package io.rong.imkit.utils;

import android.app.Activity;
import java.util.EnumMap;
import java.util.Map;

public class RouteUtils {
  public enum RongActivityType { ConversationActivity }

  public static final String TARGET_ID = "targetId";
  public static final String CONVERSATION_TYPE = "ConversationType";
  public static final String TITLE = "title";
  public static final String FIXED_MSG_SENT_TIME = "fixedMsgSentTime";
  private static final Map<RongActivityType, Class<? extends Activity>> activities = new EnumMap<>(RongActivityType.class);

  public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) { activities.put(type, activity); }

  public static Class<? extends Activity> getActivity(RongActivityType type) {
    Class<? extends Activity> activity = activities.get(type);
    if (activity == null) throw new IllegalStateException("no activity registered for " + type);
    return activity;
  }
}
