/*
 * Exercises private text chat through RongIM against the test server's IM module. A logs in, opens
 * the conversation and sends a text. Then B logs in on the same app, opens the conversation with A
 * and sees the text. Unread counts are read from the server with each user's IM token, and
 * MainActivity's badge is checked against a single message sent straight through the server.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.RelationScreens;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.mt.fragment.RongChatFragment;
import com.android.huayinyin.R;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Private chat: a text A sends in the app's conversation screen reaches B's conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest extends RelationScreens {

  /** The conversation screen RongIM opens for the user, once its chat state has loaded. */
  private static RongChatActivity chatWith(Map<String, Object> other) throws InterruptedException {
    RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE,
        (String) other.get("userId"), "chat");
    RongChatActivity a = Robolectric.buildActivity(RongChatActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    RongChatFragment chat = (RongChatFragment) a.getSupportFragmentManager().findFragmentById(R.id.chat_container);
    // chatState stays null until the fragment has loaded the conversation; nothing is sent before
    // that.
    await(() -> chat.chatState != null);
    return a;
  }

  private static List<String> shown(RongChatActivity a) {
    RecyclerView list = a.findViewById(R.id.rc_message_list);
    // Both specs 0 are UNSPECIFIED; the layout to 1080×1920 then makes the list create its rows so
    // their texts can be read.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    List<String> texts = new ArrayList<>();
    // Every row is cast to TextView, so a row of another kind would throw ClassCastException here.
    for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
    return texts;
  }

  private static int unread(Map<String, Object> user) {
    return ((Number) server.call("im/unread", Map.of(), (String) user.get("imToken")).get("data")).intValue();
  }

  @Test
  public void textSentInTheChatReachesTheOtherUsersConversation() throws Exception {
    Map<String, Object> userA = withProfile("13900000001", "小A", "1");
    Map<String, Object> userB = withProfile("13900000002", "小B", "1");

    logIn(userA);
    RongChatActivity chatA = chatWith(userB);
    await(() -> "小B".equals(((TextView) chatA.findViewById(R.id.chat_toolbar_title)).getText().toString()));
    ((EditText) chatA.findViewById(R.id.rc_edit_text)).setText("你好，小B");
    pause();
    chatA.findViewById(R.id.rc_send_toggle).performClick();
    await(() -> shown(chatA).contains("你好，小B"));
    // B's unread count on the server reaches 1 before B opens anything.
    await(() -> unread(userB) == 1);

    // The second logIn replaces the app's session with B's; one process plays both users in turn.
    logIn(userB);
    RongChatActivity chatB = chatWith(userA);
    await(() -> shown(chatB).contains("你好，小B"));
    // Opening the conversation as B brings B's unread count back to 0.
    await(() -> unread(userB) == 0);
  }

  @Test
  public void messagesTabShowsTheUnreadCount() throws Exception {
    Map<String, Object> userA = withProfile("13900000003", "小C", "1");
    Map<String, Object> userB = withProfile("13900000004", "小D", "1");
    // Sent with A's IM token straight to the server, no screen involved; the content "{}" is
    // enough for it to count as one unread message for B.
    server.call("im/send", Map.of("type", "PRIVATE", "targetId", (String) userB.get("userId"), "content", "{}"),
        (String) userA.get("imToken"));

    logIn(userB);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    TextView badge = main.findViewById(R.id.main_unread);
    await(() -> badge.getVisibility() == View.VISIBLE);
    assertEquals("1", badge.getText().toString());
  }
}
