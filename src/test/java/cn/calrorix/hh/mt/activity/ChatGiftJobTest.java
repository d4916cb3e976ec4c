/*
 * Sends gifts from the private chat screen against the test server's bank, love and IM modules.
 * giftPanel opens A's conversation with B through RongIM and waits for the gift list and the
 * balance. pick lays out the gift grid and clicks a gift by its name. received reads B's history
 * over im/history. One test pays a gift and checks balances, intimacy, the message, B's fan rank
 * and fame wall; the other sends beyond the balance and checks that nothing moved.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.calrorix.hh.RelationScreens;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.mt.fragment.RongChatFragment;
import com.android.huayinyin.R;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.BankModule;
import server.LoveModule;

/** Chat gifts: a gift sent from the private chat's gift panel, paid from the wallet, reaches the other user and their ranks. */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftJobTest extends RelationScreens {

  /** A's conversation with B, its gift panel open once the gifts and the balance have loaded. */
  private static RongChatActivity giftPanel(Map<String, Object> b) throws InterruptedException {
    // startConversation only records a started activity on the application; the next line builds
    // the chat screen from that intent.
    RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, id(b), "chat");
    RongChatActivity chat = Robolectric.buildActivity(RongChatActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    RongChatFragment fragment = (RongChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_container);
    // The panel needs both the fragment's chat state and the shared gift list, so it is opened
    // only once both have loaded.
    await(() -> fragment.chatState != null && !GiftManager.getInstance().getGiftList().isEmpty());
    click(chat, R.id.rc_gift_toggle);
    // An adapter on the pager marks the panel's pages as built.
    await(() -> chat.findViewById(R.id.gift_pager) != null && ((ViewPager) chat.findViewById(R.id.gift_pager)).getAdapter() != null);
    return chat;
  }

  /** Clicks the gift of that name on the panel's first page. */
  private static void pick(RongChatActivity chat, String name) throws InterruptedException {
    await(() -> chat.findViewById(R.id.gift_fragment_recycler) != null);
    RecyclerView gifts = chat.findViewById(R.id.gift_fragment_recycler);
    // The list has no child rows until measured and laid out: 1080 wide exactly, up to 1920 high.
    // Only gifts laid out in that area are searched, so one further down ends in the
    // AssertionError.
    gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    gifts.layout(0, 0, 1080, 1920);
    for (int i = 0; i < gifts.getChildCount(); i++) {
      View item = gifts.getChildAt(i);
      if (name.equals(((TextView) item.findViewById(R.id.item_gift_name)).getText().toString())) {
        // The pause clears the fast-click window, or the click could be dropped as a repeat.
        pause();
        item.performClick();
        return;
      }
    }
    throw new AssertionError("no gift " + name);
  }

  /** Whether the user's private conversation with from holds from's message with that text. */
  private static boolean received(Map<String, Object> user, Map<String, Object> from, String text) {
    // Asked with B's IM token, so the history is B's side of the conversation; the answer is
    // turned into a Gson tree to walk it as JSON.
    JsonArray history = new Gson().toJsonTree(server.call("im/history",
        Map.of("type", "PRIVATE", "targetId", id(from)), (String) user.get("imToken")).get("data")).getAsJsonArray();
    for (JsonElement m : history) {
      // Both the text and the sender must match; the same text from another sender does not count.
      if (text.equals(m.getAsJsonObject().get("content").getAsString())
          && id(from).equals(m.getAsJsonObject().get("senderUserId").getAsString())) return true;
    }
    return false;
  }

  @Test
  public void giftFromThePrivateChatIsPaidAndReachesTheOtherUser() throws Exception {
    Map<String, Object> a = withProfile("13910000001", "送礼人", "1");
    Map<String, Object> b = withProfile("13910000002", "收礼人", "2");
    BankModule bank = server.module(BankModule.class);
    // The balance is put straight into the server's bank before login, so the panel's first
    // balance read shows it.
    bank.coins.put(id(a), 100L);
    logIn(a);

    RongChatActivity chat = giftPanel(b);
    TextView coin = chat.findViewById(R.id.gift_coin);
    await(() -> "100".equals(coin.getText().toString()));
    pick(chat, "玫瑰");
    click(chat, R.id.gift_send);

    // 100 down to 90 means this gift cost 10: the same 10 goes to B's coins and to the pair's
    // intimacy.
    await(() -> "90".equals(coin.getText().toString()));
    assertEquals(90L, (long) bank.coins.get(id(a)));
    assertEquals(10L, (long) bank.coins.get(id(b)));
    assertEquals(10L, server.module(LoveModule.class).intimacy(id(a), id(b)));
    // The gift arrives as a chat message in the form "送你 <name> x<count>".
    assertTrue(received(b, a, "送你 玫瑰 x1"));

    // it counts on the receiver's fan rank and lights the gift on their fame wall
    FansRankActivity rank = Robolectric.buildActivity(FansRankActivity.class, new android.content.Intent().putExtra("USER_ID", id(b))).setup().get();
    // The rank lists the giver with a contribution equal to the price paid, 10.
    await(() -> ProfileJobsTest.shown(rank).containsAll(java.util.List.of("送礼人", "贡献10")));
    FameWallActivity wall = Robolectric.buildActivity(FameWallActivity.class, new android.content.Intent().putExtra("userId", id(b))).setup().get();
    await(() -> ProfileJobsTest.shown(wall).contains("玫瑰"));
  }

  @Test
  public void giftBeyondTheBalanceAsksToRechargeAndMovesNothing() throws Exception {
    Map<String, Object> a = withProfile("13910000003", "穷送礼人", "1");
    Map<String, Object> b = withProfile("13910000004", "没收到", "2");
    BankModule bank = server.module(BankModule.class);
    // 15 coins; the test expects the 棒棒糖 price to be above 15, so sending must fail.
    bank.coins.put(id(a), 15L);
    logIn(a);

    RongChatActivity chat = giftPanel(b);
    TextView coin = chat.findViewById(R.id.gift_coin);
    await(() -> "15".equals(coin.getText().toString()));
    pick(chat, "棒棒糖");
    click(chat, R.id.gift_send);

    // Checked step by step: there may be no dialog yet, it may be hidden, or it may not have the
    // content view; the text must contain 不足.
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_content) != null
        && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_content)).getText().toString().contains("不足"));
    assertEquals(15L, (long) bank.coins.get(id(a)));
    // getOrDefault because B may have no bank entry at all when nothing was paid.
    assertEquals(0L, (long) bank.coins.getOrDefault(id(b), 0L));
    assertTrue(!received(b, a, "送你 棒棒糖 x1"));
  }
}
