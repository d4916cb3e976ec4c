/*
 * Drives a matched one-to-one voice call through its call screen under Robolectric, against the
 * server modules the RelationScreens base exposes. `call` seeds the caller's coins, has the two
 * users ask to match in a fixed order, turns free minutes off, logs the caller in and builds
 * VoiceChatActivity from the match's id, RTC token and channel name. The tests then tap the
 * screen's controls, read its chat list through `shows`, and check BankModule's coin map as the
 * server charges and settles the call.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.RelationScreens;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.ChatMessage;
import cn.calrorix.hh.mt.adapter.ChatGroupAdapter;
import com.android.huayinyin.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.BankModule;
import server.VoiceChatModule;

/** The 1:1 voice call: the call screen of a match, with texts, a gift, the hang-up and the settlement. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallJobTest extends RelationScreens {

  /**
   * Looks through the chat adapter's current data for a message of the given type. A null content
   * matches any message of that type, which is how the gift-settle and balance-remind notices are
   * awaited without knowing their text.
   */
  private static boolean shows(VoiceChatActivity call, String type, String content) {
    ChatGroupAdapter chat = (ChatGroupAdapter) ((RecyclerView) call.findViewById(R.id.chat_recycler)).getAdapter();
    for (ChatMessage m : chat.getData()) {
      if (type.equals(m.getType()) && (content == null || content.equals(m.getContent()))) return true;
    }
    return false;
  }

  /** A match of b (waiting) and a (asking second, the caller who pays), with a's coins and no free minutes; a's call screen. */
  @SuppressWarnings("unchecked")
  private static VoiceChatActivity call(Map<String, Object> a, Map<String, Object> b, long coins) throws Exception {
    VoiceChatModule voice = server.module(VoiceChatModule.class);
    server.module(BankModule.class).coins.put(id(a), coins);
    // b asks first, so a's request is the second and its answer's data carries the match's hisId,
    // which keys the call in VoiceChatModule.
    as(b, "voiceChat/voiceMatch", Map.of("sex", "0"));
    String hisId = (String) ((Map<String, Object>) as(a, "voiceChat/voiceMatch", Map.of("sex", "0")).get("data")).get("hisId");
    VoiceChatModule.VoiceCall matched = voice.calls.get(hisId);
    // Set once the match exists and before the screen opens, so the coin figures the tests assert
    // include no free minutes.
    voice.freeMinutes = 0;
    // Both match requests went through `as`; only now does the app's own session become the
    // caller's, so the screen acts as a.
    logIn(a);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceChatActivity.class);
    intent.putExtra("HIS_ID", hisId);
    // The token map is keyed by user id, so this is the caller's own RTC token for the channel.
    intent.putExtra("RTC_TOKEN", matched.rtcTokens.get(id(a)));
    intent.putExtra("RTC_CHANNEL_NAME", matched.channelName);
    return Robolectric.buildActivity(VoiceChatActivity.class, intent).setup().get();
  }

  @Test
  public void matchedCallSendsTextAndGiftThenTheOtherHangsUpAndItIsSettled() throws Exception {
    Map<String, Object> a = withProfile("13920000001", "来电人", "1");
    Map<String, Object> b = withProfile("13920000002", "接听人", "2");
    BankModule bank = server.module(BankModule.class);
    VoiceChatActivity call = call(a, b, 100L);
    String hisId = call.getIntent().getStringExtra("HIS_ID");
    // The gift panel lists GiftManager's gifts, so the list must be loaded before the panel is
    // opened.
    await(() -> !GiftManager.getInstance().getGiftList().isEmpty());
    // The callee's name fills the right-hand slot once its profile arrives; the caller's is on the
    // left.
    await(() -> "接听人".equals(((TextView) call.findViewById(R.id.chat_name_r)).getText().toString()));
    assertEquals("来电人", ((TextView) call.findViewById(R.id.chat_name_l)).getText().toString());

    type(call, R.id.input_edit, "你好呀");
    click(call, R.id.input_send);
    await(() -> shows(call, "live:msg:text", "你好呀"));

    click(call, R.id.input_gift);
    await(() -> call.findViewById(R.id.gift_fragment_recycler) != null);
    RecyclerView gifts = call.findViewById(R.id.gift_fragment_recycler);
    // A RecyclerView creates item views only after it is measured and laid out; without this,
    // getChildAt(0) has no row to tap.
    gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    gifts.layout(0, 0, 1080, 1920);
    pause();
    gifts.getChildAt(0).performClick();
    click(call, R.id.gift_send);
    await(() -> shows(call, "voice:gift:settle", null));
    // After the gift is settled, the caller's 100 coins stand at 90.
    assertEquals(90L, (long) bank.coins.get(id(a)));

    // The callee hangs up through the server, not the screen, so the caller's screen learns of it
    // as the other party's hang-up.
    as(b, "voiceChat/cancelVoiceChat", Map.of("hisId", hisId));
    await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && d.findViewById(R.id.voice_over_settle) != null;
    });
    TextView settle = ShadowDialog.getLatestDialog().findViewById(R.id.voice_over_settle);
    // The dialog reports 10 coins spent, and overall the caller has gone from 100 to 80 while the
    // callee holds 20.
    assertEquals("本次消费 10金币", settle.getText().toString());
    assertEquals(80L, (long) bank.coins.get(id(a)));
    assertEquals(20L, (long) bank.coins.get(id(b)));
  }

  @Test
  public void aCallerWhoCannotPayTheNextMinuteIsRemindedThenCutOff() throws Exception {
    Map<String, Object> a = withProfile("13920000011", "余额少", "1");
    VoiceChatActivity call = call(a, withProfile("13920000012", "等来电", "2"), 15L);
    VoiceChatModule.VoiceCall matched = server.module(VoiceChatModule.class).calls.get(call.getIntent().getStringExtra("HIS_ID"));
    BankModule bank = server.module(BankModule.class);
    // 15 coins pay the first minute of 10, not the second
    await(() -> shows(call, "voice:chat:balance:remind", null));
    // the coins go elsewhere: the minute running can't be paid, so the call ends, settled
    bank.coins.put(id(a), 5L);
    await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && d.findViewById(R.id.voice_over_settle) != null;
    });
    // The call is no longer live once the minute in progress could not be paid.
    assertEquals(false, matched.live());
    // The caller's balance, reset to 5, has been reduced by the call's recorded amount when it was
    // settled.
    assertEquals(5L - matched.amount, (long) bank.coins.get(id(a)));
  }
}
