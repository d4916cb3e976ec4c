package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.mt.audio.PersonalRoomActivity;
import cn.calrorix.hh.mt.fragment.RongChatFragment;
import cn.calrorix.hh.mt.widget.dialog.SignInDialog;
import com.android.huayinyin.R;
import com.privobex.chat.activity.WalletActivity;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.BankModule;
import server.FamilyModule;
import server.RoomModule;
import server.RoomOwnerModule;
import x.lib.eventbus.XEvent;

/** The Me tab (MeFragment, tab 8 of the main screen): login state, profile header, its entries, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends ServerScreens {

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The main screen as the launcher opens it, on its Me tab; what it started on its own is left behind. */
  private static View meTab() throws InterruptedException {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(main, R.id.main_tab8);
    await(() -> main.getSupportFragmentManager().findFragmentByTag("tab8") != null
        && main.getSupportFragmentManager().findFragmentByTag("tab8").getView() != null);
    while (shadowOf(app()).getNextStartedActivity() != null) {
      // the screens the launcher opened by itself (login for a guest)
    }
    View root = main.getSupportFragmentManager().findFragmentByTag("tab8").getView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    return root;
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static View find(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Taps the view and returns the screen it started (some entries ask the server first). */
  private static Intent tap(View v) throws InterruptedException {
    pause();
    v.performClick();
    await(() -> shadowOf(app()).peekNextStartedActivity() != null);
    return shadowOf(app()).getNextStartedActivity();
  }

  /** Taps the menu entry that shows the title and returns the screen it started. */
  private static Intent tapEntry(View root, String title) throws InterruptedException {
    await(() -> find(root.findViewById(R.id.menuList), title) != null);
    return tap(find(root.findViewById(R.id.menuList), title));
  }

  private static void assertOpens(Class<?> screen, Intent started) {
    assertEquals(screen.getName(), started.getComponent().getClassName());
  }

  /** A user with a nickname, logged in on the app (IM connected) as after a login: userId, token, imToken. */
  private static Map<String, Object> member(String phone, String name) throws InterruptedException {
    Map<String, Object> data = withProfile(phone, name);
    logIn(data);
    return data;
  }

  private static String token() {
    return GreenDaoManager.getInstance().getUserDao().getToken();
  }

  @Test
  public void guestLogsInFromTheMeTab() throws Exception {
    GreenDaoManager.getInstance().deleteUser();
    View me = meTab();
    assertEquals("请登录", text(me, R.id.tvNickname));
    assertEquals(View.GONE, me.findViewById(R.id.tv_sex).getVisibility());
    // a guest tapping the wallet card gets the login screen, not the wallet
    assertOpens(LoginActivity.class, tap(me.findViewById(R.id.walletLayout)));
    assertOpens(LoginActivity.class, tap(me.findViewById(R.id.tvNickname)));

    // the login screen logs in and says so (event_login): the tab loads the profile
    String visitorToken = (String) member("13600000002", "来访者").get("token");
    String userId = (String) member("13600000001", "小我").get("userId");
    server.call("user/getUserInfo", Map.of("userId", userId), visitorToken);
    EventBus.getDefault().post(new XEvent("event_login", GreenDaoManager.getInstance().getUserDao()));
    await(() -> "小我".equals(text(me, R.id.tvNickname)));
    assertEquals("ID:" + userId, text(me, R.id.prettyNumber));
    await(() -> "+1".equals(text(me, R.id.tvUnreadVisitor)));
    assertEquals("1", text(me, R.id.tvIntervieweeCount));
    assertEquals(View.VISIBLE, me.findViewById(R.id.tv_sex).getVisibility());

    // the wallet card opens the wallet now; its balance is the server's
    server.module(BankModule.class).coins.put(userId, 520L);
    Intent opened = tap(me.findViewById(R.id.walletLayout));
    assertOpens(WalletActivity.class, opened);
    WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, opened).setup().get();
    await(() -> ((TextView) wallet.findViewById(R.id.tvCoin)).getText().toString().startsWith("520"));

    // once the visitors are seen, the badge goes
    server.call("user/getVisitorList", Map.of("type", "0"), token());
    EventBus.getDefault().post(new XEvent("event_login", GreenDaoManager.getInstance().getUserDao()));
    await(() -> me.findViewById(R.id.tvUnreadVisitor).getVisibility() == View.GONE);

    // logging out (event_logout) puts the tab back to its guest state
    GreenDaoManager.getInstance().deleteUser();
    EventBus.getDefault().post(new XEvent("event_logout", null));
    assertEquals("请登录", text(me, R.id.tvNickname));
    assertEquals("0", text(me, R.id.tvIntervieweeCount));
  }

  @Test
  public void meEntriesOpenTheirScreens() throws Exception {
    String userId = (String) member("13600000003", "小全").get("userId");
    View me = meTab();
    await(() -> "小全".equals(text(me, R.id.tvNickname)));
    // pages whose address the operator has not set stay hidden
    assertEquals(View.GONE, me.findViewById(R.id.tvShop).getVisibility());
    assertEquals(View.GONE, me.findViewById(R.id.tvNiceNo).getVisibility());
    assertTrue(find(me.findViewById(R.id.menuList), "清理") == null);

    Intent follows = tap(me.findViewById(R.id.llFocus));
    assertOpens(FansFollowActivity.class, follows);
    assertEquals(0, follows.getIntExtra("type", -1));
    assertEquals(userId, follows.getStringExtra("USER_ID"));
    assertEquals(1, tap(me.findViewById(R.id.llFans)).getIntExtra("type", -1));
    assertOpens(VisitorActivity.class, tap(me.findViewById(R.id.llVisitor)));
    assertEquals(1, tap(me.findViewById(R.id.llFoot)).getIntExtra("position", -1));
    assertOpens(PackageActivity.class, tap(me.findViewById(R.id.tvBag)));
    assertOpens(UserActivity.class, tap(me.findViewById(R.id.userHead)));
    assertOpens(UserSetActivity.class, tap(me.findViewById(R.id.ivEdit)));

    assertOpens(MyAudioActivity.class, tapEntry(me, "我的房间"));
    assertOpens(AuthActivity.class, tapEntry(me, "实名认证"));
    assertOpens(PersonalRoomSettingActivity.class, tapEntry(me, "开播"));
    assertOpens(SettingActivity.class, tapEntry(me, "设置"));
    assertOpens(VowCenterActivity.class, tapEntry(me, "心愿中心"));
    assertOpens(CertificationActivity.class, tapEntry(me, "技能认证"));
    assertOpens(OrderCenterActivity.class, tapEntry(me, "订单中心"));
    assertOpens(CollectActivity.class, tapEntry(me, "我的收藏"));
    assertOpens(InvitationCodeActivity.class, tapEntry(me, "代理"));
    // no family yet: the family list to pick one; in one: that family
    assertOpens(FamilySignActivity.class, tapEntry(me, "家族"));
    String familyId = server.module(FamilyModule.class).families.keySet().iterator().next();
    server.module(FamilyModule.class).join(userId, familyId);
    Intent family = tapEntry(me, "家族");
    assertOpens(FamilyActivity.class, family);
    assertEquals(familyId, family.getStringExtra("AGENT_ID"));

    pause();
    find(me.findViewById(R.id.menuList), "签到").performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof SignInDialog);
    ShadowDialog.getLatestDialog().dismiss();
  }

  /** The service account's chat opens from the Me tab and a text reaches it. */
  @Test
  public void customerServiceGetsTheText() throws Exception {
    Map<String, Object> service = member("13600000009", "客服小美");
    member("13600000004", "小问");
    AppConfig.INSTANCE.setCustomerUserId((String) service.get("userId"));
    try {
      View me = meTab();
      Intent opened = tapEntry(me, "客服");
      assertOpens(RongChatActivity.class, opened);
      RongChatActivity chat = Robolectric.buildActivity(RongChatActivity.class, opened).setup().get();
      RongChatFragment fragment = (RongChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_container);
      await(() -> fragment.chatState != null);
      ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("我的订单没到账");
      pause();
      chat.findViewById(R.id.rc_send_toggle).performClick();
      await(() -> ((Number) server.call("im/unread", Map.of(), (String) service.get("imToken")).get("data")).intValue() == 1);
    } finally {
      AppConfig.INSTANCE.setCustomerUserId(null);
    }
  }

  /** The host ends a personal live (Me → 开播) from the room's more panel and reads its settlement. */
  @Test
  public void theHostEndsAPersonalLiveAndReadsItsSettlement() throws Exception {
    String userId = (String) member("13600000005", "小播").get("userId");
    server.module(BankModule.class).wallet(userId).realName = "王五";
    shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    PersonalRoomSettingActivity setting = Robolectric.buildActivity(PersonalRoomSettingActivity.class, tapEntry(meTab(), "开播")).setup().get();
    await(() -> "交友".equals(text(setting.getWindow().getDecorView(), R.id.room_setting_category)));
    ((EditText) setting.findViewById(R.id.room_setting_edit)).setText("晚间直播");
    ((android.widget.CheckBox) setting.findViewById(R.id.room_setting_check)).setChecked(true);
    click(setting, R.id.room_setting_start_live);
    await(setting::isFinishing);
    RoomModule.Room live = server.module(RoomModule.class).rooms.values().stream().filter(r -> r.owner.equals(userId)).findFirst().get();

    // the personal room opens with its host on seat 0, the anchor on air: leaving asks first
    PersonalRoomActivity room = Robolectric.buildActivity(PersonalRoomActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    await(() -> userId.equals(room.mHostUserId));
    awaitHearing(live.roomId);
    click(room, R.id.top_more);
    await(() -> room.findViewById(R.id.more_quit) != null);
    click(room, R.id.more_quit);
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.room_plain_ok) != null);
    pause();
    ShadowDialog.getLatestDialog().findViewById(R.id.room_plain_ok).performClick();

    // the live and its session end on the server; the settlement shows the session
    await(() -> live.live == 0 && shadowOf(app()).peekNextStartedActivity() != null);
    assertTrue(server.module(RoomOwnerModule.class).sessions.stream().allMatch(x -> x.end > 0));
    Intent settle = shadowOf(app()).getNextStartedActivity();
    assertOpens(PersonalRoomSettleActivity.class, settle);
    View summary = Robolectric.buildActivity(PersonalRoomSettleActivity.class, settle).setup().get().getWindow().getDecorView();
    await(() -> text(summary, R.id.room_settle_duration_total).startsWith("今日第1场"));
    assertEquals("收益:0", text(summary, R.id.room_settle_coin));
  }
}
