package cn.calrorix.hh.mt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.android.huayinyin.R;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import server.ApiServer;
import server.ImModule;

/** A text typed in one user's conversation reaches the other user: through the listener, then on screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageTest {
  private static final ApiServer server = new ApiServer();
  private static final ImModule im = new ImModule(server);

  @BeforeClass
  public static void startServer() throws Exception {
    server.start(0);
    System.setProperty("api.baseUrl", server.baseUrl()); // BaseApp hands it to RongIMClient
  }

  @AfterClass
  public static void stopServer() {
    RongIMClient.getInstance().disconnect();
    server.stop();
  }

  @Test
  public void textSentByOneUserArrivesInTheOthersConversation() throws Exception {
    String tokenA = im.issueToken("1001"), tokenB = im.issueToken("1002");

    connect(tokenA); // user A types in the conversation with B and sends
    FragmentActivity chatA = openConversation("1002");
    ((EditText) chatA.findViewById(R.id.rc_edit_text)).setText("你好");
    chatA.findViewById(R.id.rc_send_toggle).performClick();
    await(() -> shown(chatA).contains("你好"));
    assertEquals(1, unreadOf(tokenB));

    List<Message> received = new ArrayList<>(); // user B comes online: the message reaches B's listener
    RongIMClient.addOnReceiveMessageListener((message, left) -> received.add(message));
    connect(tokenB);
    await(() -> !received.isEmpty());
    assertEquals("1001", received.get(0).getSenderUserId());
    assertEquals("1001", received.get(0).getTargetId());
    assertEquals("你好", ((TextMessage) received.get(0).getContent()).getContent());

    FragmentActivity chatB = openConversation("1001"); // and B's conversation with A shows it
    await(() -> shown(chatB).contains("你好"));
    await(() -> unreadOf(tokenB) == 0);
  }

  private static void connect(String token) throws InterruptedException {
    String[] user = new String[1];
    RongIMClient.connect(token, new RongIMClient.ResultCallback<String>() {
      @Override
      public void onSuccess(String userId) { user[0] = userId; }

      @Override
      public void onError(RongIMClient.ErrorCode errorCode) { throw new AssertionError(errorCode); }
    });
    await(() -> user[0] != null);
  }

  private static FragmentActivity openConversation(String targetId) {
    Intent intent = new Intent().putExtra("targetId", targetId).putExtra("ConversationType", "PRIVATE");
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationFragment()).commitNow();
    return activity;
  }

  private static List<String> shown(FragmentActivity activity) {
    RecyclerView list = activity.findViewById(R.id.rc_message_list);
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
    return texts;
  }

  private static int unreadOf(String token) {
    Map<String, String> form = new HashMap<>();
    return ((Number) server.call("im/unread", form, token).get("data")).intValue();
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (true) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }
}
