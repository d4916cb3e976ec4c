/*
 * Exercises the speed-dating screen against the test server's VoiceChatModule: a test opens the
 * screen, waits for its match config, taps the match button, and checks voice().calls, where an
 * entry with a null targetUserId is a pending wait. Helpers inherited from RelationScreens
 * (withProfile, logIn, as, id, token) create accounts and make calls as a given user, and match()
 * puts a user into matching through the API without any screen. Every screen built by shown() is
 * tracked so teardown can destroy it and drop the waits it left behind.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import cn.calrorix.hh.RelationScreens;
import cn.calrorix.hh.mt.widget.CustomViewSwitcher;
import cn.calrorix.hh.mt.widget.rolling.BallViewGroup;
import com.android.huayinyin.R;
import com.laylib.security.lib.SecurityLib;
import io.rong.imlib.RongIMClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BankModule;
import server.VoiceChatModule;
import x.lib.eventbus.XEvent;
import x.lib.utils.XOnClickListener;

/** Speed dating: the lists, asking for a match and cancelling it, the filter, a match of two users. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDatingJobsTest extends RelationScreens {
  /**
   * Filled by shown(), so teardown reaches every screen a test opened.
   */
  private final List<ActivityController<SpeedDatingActivity>> screens = new ArrayList<>();

  /** Screens left open would still take the match events of the next test, and a wait left would be matched. */
  @After
  public void closeScreens() {
    for (ActivityController<SpeedDatingActivity> c : screens) {
      // A test may already have destroyed a screen itself, and that one is skipped here.
      if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }
    // Drops every wait that is still unmatched, so the next test's request is not paired with it.
    voice().calls.values().removeIf(c -> c.targetUserId == null);
  }

  /** The match button: its double-tap guard is app-wide, on the looper's clock, which starts again with each test. */
  private static void clickMatch(SpeedDatingActivity s) {
    while (XOnClickListener.isFastDoubleClick()) pause();
    click(s, R.id.friend_second_matching);
  }

  /** The screen as its opener starts it, with the microphone allowed. */
  private ActivityController<SpeedDatingActivity> open() throws InterruptedException {
    // Granted on the application, so the screen finds the microphone permission already allowed.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    return shown(new Intent(RuntimeEnvironment.getApplication(), SpeedDatingActivity.class));
  }

  /** Opens the screen and waits for its match config, whose answer rewrites the match button (a later one would hide 匹配中). */
  private ActivityController<SpeedDatingActivity> shown(Intent intent) throws InterruptedException {
    // setup() takes the screen through create, start and resume.
    ActivityController<SpeedDatingActivity> c = Robolectric.buildActivity(SpeedDatingActivity.class, intent).setup();
    screens.add(c);
    // The expected ending comes from the server's freeMinutes, so the text matches whatever free
    // minutes the module holds.
    String free = c.get().getString(R.string.voice_chat_free, String.valueOf(voice().freeMinutes));
    await(() -> text(c.get(), R.id.friend_second_matching).endsWith(free));
    return c;
  }

  private static VoiceChatModule voice() {
    return server.module(VoiceChatModule.class);
  }

  private static boolean waiting(Map<String, Object> user, int sex) {
    // Sex 0 is what an unfiltered tap asks for; the filter test waits for 2, which is the sex
    // value of women.
    return voice().calls.values().stream().anyMatch(c -> c.targetUserId == null && id(user).equals(c.userId) && c.wantSex == sex);
  }

  @SuppressWarnings("unchecked")
  private static String match(Map<String, Object> user) {
    // Asks to match with sex "0" as that user; the returned hisId is the key of the call in
    // voice().calls.
    return (String) ((Map<String, Object>) as(user, "voiceChat/voiceMatch", Map.of("sex", "0")).get("data")).get("hisId");
  }

  private static int balls(SpeedDatingActivity s) {
    // Each child of the ball view is one listed user.
    return ((BallViewGroup) s.findViewById(R.id.friend_second_ball)).getChildCount();
  }

  private static String text(SpeedDatingActivity s, int id) {
    return ((TextView) s.findViewById(id)).getText().toString();
  }

  /** The next screen started (the app's list of started screens is shared: taken off it once read). */
  private static Intent started(SpeedDatingActivity s) {
    // The started intent is removed once read, so this returns null until the next start; the
    // await loops keep it in a one-slot array because a lambda cannot assign a local.
    return shadowOf(s).getNextStartedActivity();
  }

  @Test
  public void listsLoadThenAMatchIsAskedAndCancelled() throws Exception {
    Map<String, Object> me = withProfile("13960000001", "速配甲", "1");
    Map<String, Object> earlier = withProfile("13960000002", "速配丁", "2");
    // an earlier match of the two, hung up, its messages already read by the app
    match(earlier);
    as(me, "voiceChat/cancelVoiceChat", Map.of("hisId", match(me)));
    server.call("im/fetch", Map.of(), (String) me.get("imToken"));
    logIn(me);
    SpeedDatingActivity s = open().get();

    CustomViewSwitcher switcher = s.findViewById(R.id.friend_second_switcher);
    await(() -> switcher.getVisibility() == View.VISIBLE);
    // The switcher shows the last match, named after the other user.
    assertEquals("与速配丁匹配成功", ((TextView) switcher.getCurrentView().findViewById(R.id.match_success_name)).getText().toString());
    // Every account except the logged-in user is shown as a ball.
    int others = accounts.users.size() - 1;
    await(() -> balls(s) == others);
    // a newcomer is among the balls once the messages tab (7) is shown again
    withProfile("13960000003", "新来的", "2");
    // Showing the messages tab again reloads the list, which picks up the newcomer.
    EventBus.getDefault().post(new XEvent("MAIN_SWITCH_TAB", 7));
    await(() -> balls(s) == others + 1);

    clickMatch(s);
    await(() -> waiting(me, 0));
    await(() -> s.getString(R.string.headline_searching).equals(text(s, R.id.friend_second_matching)));
    // A second tap while searching cancels: the text changes and the server's wait is removed.
    clickMatch(s);
    await(() -> s.getString(R.string.headline_keep_searching).equals(text(s, R.id.friend_second_matching)));
    assertFalse(waiting(me, 0));
  }

  @Test
  public void twoUsersWhoBothAskAreMatchedAndBothGetTheCall() throws Exception {
    Map<String, Object> x = withProfile("13960000011", "先来者", "1");
    Map<String, Object> y = withProfile("13960000012", "后来者", "2");
    logIn(x);
    ActivityController<SpeedDatingActivity> cx = open();
    SpeedDatingActivity sx = cx.get();
    clickMatch(sx);
    await(() -> waiting(x, 0));

    // y's request pairs with x's pending wait, and the returned id keys the shared call.
    String hisId = match(y);
    VoiceChatModule.VoiceCall call = voice().calls.get(hisId);
    assertEquals(id(x), call.targetUserId);
    Intent[] callX = new Intent[1];
    // x's screen learns of the match itself and starts the voice chat with the channel and x's own
    // RTC token.
    await(() -> (callX[0] = started(sx)) != null);
    assertEquals(VoiceChatActivity.class.getName(), callX[0].getComponent().getClassName());
    assertEquals(hisId, callX[0].getStringExtra("HIS_ID"));
    assertEquals(call.channelName, callX[0].getStringExtra("RTC_CHANNEL_NAME"));
    assertEquals(call.rtcTokens.get(id(x)), callX[0].getStringExtra("RTC_TOKEN"));
    // x's screen is destroyed before the test switches to y's identity, so it cannot take y's
    // events.
    cx.pause().stop().destroy();

    // y's phone, its screen open: its IM brings the same match, with y's own token
    RongIMClient.getInstance().disconnect();
    SecurityLib.instance.setToken(token(y));
    SpeedDatingActivity sy = open().get();
    logIn(y);
    Intent[] callY = new Intent[1];
    await(() -> (callY[0] = started(sy)) != null);
    assertEquals(VoiceChatActivity.class.getName(), callY[0].getComponent().getClassName());
    assertEquals(hisId, callY[0].getStringExtra("HIS_ID"));
    assertEquals(call.rtcTokens.get(id(y)), callY[0].getStringExtra("RTC_TOKEN"));
    // Ends the call, so the match does not carry into later tests.
    as(y, "voiceChat/cancelVoiceChat", Map.of("hisId", hisId));
  }

  @Test
  public void aThinProfileIsAskedToBeCompleted() throws Exception {
    Map<String, Object> me = withProfile("13960000021", "资料少", "1");
    logIn(me);
    SpeedDatingActivity s = open().get();
    await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && d.findViewById(R.id.complete_material_score) != null;
    });
    Dialog d = ShadowDialog.getLatestDialog();
    // nickname, avatar and sex of the 16 profile fields
    assertEquals(s.getString(R.string.complete_material_score, "18"), ((TextView) d.findViewById(R.id.complete_material_score)).getText().toString());
    pause();
    d.findViewById(R.id.complete_material_ok).performClick();
    // Confirming closes the dialog and opens the profile editor.
    assertFalse(d.isShowing());
    assertEquals(UserSetActivity.class.getName(), started(s).getComponent().getClassName());
  }

  @Test
  public void theFilterShowsAndAsksForWomenOnly() throws Exception {
    Map<String, Object> me = withProfile("13960000031", "挑选者", "1");
    withProfile("13960000032", "男嘉宾", "1");
    withProfile("13960000033", "女嘉宾", "2");
    logIn(me);
    SpeedDatingActivity s = open().get();
    await(() -> balls(s) == accounts.users.size() - 1);

    click(s, R.id.friend_second_filter);
    // The filter opens a popup window, taken here from the application's latest one.
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.match_filter_woman).performClick();
    long women = accounts.users.values().stream().filter(u -> "2".equals(u.get("sex"))).count();
    // Only women remain as balls after the filter.
    await(() -> balls(s) == women);
    assertEquals("女生", text(s, R.id.friend_second_filter));

    clickMatch(s);
    // The request now asks for sex 2.
    await(() -> waiting(me, 2) && s.getString(R.string.headline_searching).equals(text(s, R.id.friend_second_matching)));
    // Leaving the screen cancels the pending wait.
    click(s, R.id.user_back);
    await(() -> !waiting(me, 2));
  }

  @Test
  public void askingWhileAlreadyWaitingOnAnotherPhoneIsRefused() throws Exception {
    Map<String, Object> me = withProfile("13960000041", "两处等", "2");
    // A wait already open for this user, as if from another phone.
    String hisId = match(me);
    logIn(me);
    SpeedDatingActivity s = open().get();
    clickMatch(s);
    await(() -> ShadowToast.showedToast("正在匹配中"));
    // The refusal leaves the button out of the searching state.
    assertNotEquals(s.getString(R.string.headline_searching), text(s, R.id.friend_second_matching));
    // Cancels the other wait, so it does not reach later tests.
    as(me, "voiceChat/cancelVoiceChat", Map.of("hisId", hisId));
  }

  @Test
  public void theFriendTabOpensSpeedDatingWhereAWaitEndsUnmatchedOrIsRefused() throws Exception {
    Map<String, Object> me = withProfile("13960000051", "久等者", "1");
    logIn(me);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View entry = main.findViewById(R.id.main_friend_speed_dating);
    // The entry stays hidden until the friend tab, tab 7, is selected.
    assertEquals(View.GONE, entry.getVisibility());
    click(main, R.id.main_tab7);
    assertEquals(View.VISIBLE, entry.getVisibility());
    entry.performClick();
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(SpeedDatingActivity.class.getName(), opened.getComponent().getClassName());
    SpeedDatingActivity s = shown(opened).get();

    clickMatch(s);
    await(() -> s.getString(R.string.headline_searching).equals(text(s, R.id.friend_second_matching)));
    // nobody came within the wait the operator allows
    voice().waitSeconds = 0;
    try {
      await(() -> ShadowToast.showedToast(s.getString(R.string.match_failed)));
      await(() -> s.getString(R.string.headline_keep_searching).equals(text(s, R.id.friend_second_matching)));
      assertFalse(waiting(me, 0));
    } finally {
      // Restored in finally, so later tests wait the usual 60 seconds even if this part fails.
      voice().waitSeconds = 60;
    }

    // a wait whose wallet the operator froze is refused
    clickMatch(s);
    await(() -> s.getString(R.string.headline_searching).equals(text(s, R.id.friend_second_matching)));
    // Freezing the wallet during the wait makes the server refuse it, and the screen falls back to
    // its idle text.
    server.module(BankModule.class).wallet(id(me)).frozen = true;
    await(() -> ShadowToast.showedToast("钱包已冻结，无法匹配"));
    await(() -> s.getString(R.string.headline_keep_searching).equals(text(s, R.id.friend_second_matching)));
    assertFalse(waiting(me, 0));
  }
}
