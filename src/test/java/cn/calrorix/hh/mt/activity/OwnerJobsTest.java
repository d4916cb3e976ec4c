/*
 * Drives the room-owner screens against an in-process server. The areas covered are creating and
 * listing rooms, quick phrases and their limit, local songs and sound effects, live sessions with
 * their settlement and records, dispatch orders, room sharing and starting a personal live.
 * Screens are built with Robolectric and found by their visible text through shown(). open()
 * builds a screen. next() takes the intent that a screen started and builds it. Each test logs a
 * user in first. token() then reads the token that the app would send, so direct server calls act
 * as that user.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.net.model.MusicEffectEntity;
import cn.calrorix.hh.base.utils.AppDirUtils;
import cn.calrorix.hh.mt.rtc.EffectManager;
import cn.calrorix.hh.mt.widget.dialog.AddCommonWordsDialog;
import com.android.huayinyin.R;
import java.io.File;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;
import server.BankModule;
import server.RoomModule;
import server.RoomOwnerModule;

/** What a room owner does around a room: create and list rooms, quick phrases, music, live records, the dispatch hall. */
@RunWith(RobolectricTestRunner.class)
public class OwnerJobsTest extends ServerScreens {

  /**
   * setup() takes the activity through create, start and resume, so its views exist and its first
   * requests have been made.
   */
  private static <T extends Activity> T open(Class<T> screen, Intent extras) {
    return Robolectric.buildActivity(screen, extras).setup().get();
  }

  /**
   * getNextStartedActivity consumes the intent, so each call moves to the next screen; the class
   * check fails the test if a different screen was started.
   */
  private static <T extends Activity> T next(Activity from, Class<T> screen) {
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return open(screen, next);
  }

  /** The shown view whose text is exactly this, or null. */
  private static View shown(View v, String text) {
    // A view that is not VISIBLE is skipped together with all its children, so text inside a
    // hidden parent is never found; the first match in depth-first order is returned.
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = shown(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static View shown(Activity a, String text) {
    return shown(a.getWindow().getDecorView(), text);
  }

  private static RoomOwnerModule owners() {
    return server.module(RoomOwnerModule.class);
  }

  @Test
  public void createARoomAndListIt() throws Exception {
    AccountModule.User me = loggedIn("13800001501", null);
    // A real name in the wallet is what lets room creation through; the next test leaves it unset
    // and gets a dialog instead.
    server.module(BankModule.class).wallet(me.userId).realName = "张三";
    MyAudioActivity list = open(MyAudioActivity.class, new Intent());
    // A new owner's list shows the empty text, and the create button leads on from there.
    await(() -> shown(list, list.getString(R.string.emptu_no_room)) != null);
    click(list, R.id.audio_create_tv);

    CreateAudioActivity create = next(list, CreateAudioActivity.class);
    await(() -> "交友".equals(((TextView) create.findViewById(R.id.audio_tag_edit)).getText().toString()));
    type(create, R.id.audio_name_edit, "夜聊小屋");
    click(create, R.id.audio_btn_ok);
    await(create::isFinishing);
    // The toast is checked after the screen finishes, when the room call has returned.
    assertEquals(create.getString(R.string.create_success), ShadowToast.getTextOfLatestToast());
    RoomModule.Room room = server.module(RoomModule.class).rooms.values().stream()
        .filter(r -> r.owner.equals(me.userId)).findFirst().get();
    assertEquals("夜聊小屋", room.name);
    // Rooms created here are stored with type 100; the personal live in the last test uses 302.
    assertEquals(100, room.type);

    MyAudioActivity again = open(MyAudioActivity.class, new Intent());
    // Rows read the name, two spaces, then the room id.
    await(() -> shown(again, "夜聊小屋  ID:" + room.roomId) != null);
    pause();
    shown(again, "夜聊小屋  ID:" + room.roomId).performClick();
    // peekNextStartedActivity leaves the intent in place; only the started class is checked, and
    // the room screen is not built.
    await(() -> {
      Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
      return started != null && cn.calrorix.hh.mt.audio.AudioRoomActivity.class.getName().equals(started.getComponent().getClassName());
    });
  }

  @Test
  public void creatingWithoutRealNameAsksForIt() throws Exception {
    AccountModule.User me = loggedIn("13800001502", null);
    CreateAudioActivity create = open(CreateAudioActivity.class, new Intent());
    await(() -> "交友".equals(((TextView) create.findViewById(R.id.audio_tag_edit)).getText().toString()));
    type(create, R.id.audio_name_edit, "无名房");
    click(create, R.id.audio_btn_ok);
    // Without a real name, a MainDialog shows, the screen stays open and no room is stored.
    await(() -> ShadowDialog.getLatestDialog() instanceof MainDialog && ShadowDialog.getLatestDialog().isShowing());
    assertFalse(create.isFinishing());
    assertFalse(server.module(RoomModule.class).rooms.values().stream().anyMatch(r -> r.owner.equals(me.userId)));
  }

  @Test
  public void addAndDeleteQuickPhrases() throws Exception {
    AccountModule.User me = loggedIn("13800001503", null);
    CommonLanActivity a = open(CommonLanActivity.class, new Intent());
    // A new user has no phrases, so the title shows the count 0.
    await(() -> shown(a, a.getString(R.string.common_words_format, "0")) != null);
    click(a, R.id.tv_add);
    Dialog add = ShadowDialog.getLatestDialog();
    assertTrue(add instanceof AddCommonWordsDialog);
    ((EditText) add.findViewById(R.id.common_words_edit)).setText("欢迎来到房间");
    pause();
    add.findViewById(R.id.common_words_confirm).performClick();
    await(() -> shown(a, "欢迎来到房间") != null);
    // Phrases are stored per user in a map whose values are the texts.
    assertTrue(owners().words.get(me.userId).containsValue("欢迎来到房间"));

    pause();
    ((ViewGroup) shown(a, "欢迎来到房间").getParent()).findViewById(R.id.iv_delete).performClick();
    await(() -> shown(a, "欢迎来到房间") == null);
    // Deleting the only phrase leaves this user's map empty, not absent.
    assertTrue(owners().words.get(me.userId).isEmpty());
  }

  @Test
  public void noMoreThanTenQuickPhrases() throws Exception {
    loggedIn("13800001504", null);
    // Filling the list up to MAX_WORDS through the server; the title must then read 10, so that
    // constant and this count must match.
    for (int i = 0; i < RoomOwnerModule.MAX_WORDS; i++) {
      server.call("commonWords/addCommonWords", Map.of("message", "短语" + i), token());
    }
    CommonLanActivity a = open(CommonLanActivity.class, new Intent());
    await(() -> shown(a, a.getString(R.string.common_words_format, "10")) != null);
    // At the limit, the add button is disabled on the screen itself.
    assertFalse(a.findViewById(R.id.tv_add).isEnabled());
    Map<String, Object> eleventh = server.call("commonWords/addCommonWords", Map.of("message", "多一条"), token());
    // The server refuses an eleventh phrase on its own, answering success false.
    assertEquals(false, eleventh.get("success"));
  }

  @Test
  public void manageLocalSongsAndPickAnEffect() throws Exception {
    loggedIn("13800001505", null);
    String dir = AppDirUtils.getMusicDir();
    // Song files are named with ## between fields, and the last field marks whether the song is in
    // the play list.
    assertTrue(new File(dir + "晴天##周同学##7##noInList").createNewFile());
    MusicManagerActivity manager = open(MusicManagerActivity.class, new Intent());
    await(() -> shown(manager, "晴天") != null);
    pause();
    ((ViewGroup) shown(manager, "晴天").getParent()).findViewById(R.id.item_music_action).performClick();
    // The action renames the file so that its last field changes from noInList to inList.
    assertTrue(new File(dir + "晴天##周同学##7##inList").exists());

    MusicDeleteActivity delete = open(MusicDeleteActivity.class, new Intent());
    await(() -> shown(delete, "晴天") != null);
    pause();
    ((ViewGroup) shown(delete, "晴天").getParent()).findViewById(R.id.item_music_delete).performClick();
    // Deleting removes the row and the file itself.
    await(() -> shown(delete, "晴天") == null);
    assertFalse(new File(dir + "晴天##周同学##7##inList").exists());

    // The screen opens with the KTV effect preselected; picking the concert entry must return a
    // different value.
    MusicEffectActivity effect = open(MusicEffectActivity.class, new Intent().putExtra("musicEffect", EffectManager.ROOM_ACOUSTICS_KTV));
    await(() -> shown(effect, "演唱会") != null);
    pause();
    ((View) shown(effect, "演唱会").getParent()).performClick();
    await(effect::isFinishing);
    // The pick comes back as a serializable MusicEffectEntity under "effect" in the result intent.
    MusicEffectEntity picked = (MusicEffectEntity) shadowOf(effect).getResultIntent().getSerializableExtra("effect");
    assertEquals(EffectManager.ROOM_ACOUSTICS_VOCAL_CONCERT, picked.getValue());
  }

  @Test
  public void liveRecordsAndSettlement() throws Exception {
    AccountModule.User me = loggedIn("13800001506", null);
    // Type 302 is the personal live room that the setting screen creates.
    RoomModule.Room room = server.module(RoomModule.class).create(me.userId, 302, "我的直播间", null);
    owners().startSession(room.roomId);
    // The session started above is still open until this settlement screen loads.
    PersonalRoomSettleActivity settle = open(PersonalRoomSettleActivity.class, new Intent().putExtra("ROOM_ID", room.roomId));
    await(() -> ((TextView) settle.findViewById(R.id.room_settle_coin)).getText().length() > 0);
    assertTrue(((TextView) settle.findViewById(R.id.room_settle_duration_total)).getText().toString().startsWith("今日第1场"));
    // Loading the settlement has closed the latest session: its end time is now set.
    assertTrue(owners().sessions.get(owners().sessions.size() - 1).end > 0);

    LiveRecordActivity records = open(LiveRecordActivity.class, new Intent());
    // The records list shows the session by its room name.
    await(() -> shown(records, "我的直播间") != null);
  }

  @Test
  public void dispatchHallListsOrdersAndShowsOne() throws Exception {
    AccountModule.User me = loggedIn("13800001507", null);
    AccountModule.User boss = registered("13800001508", null);
    // token() belongs to the user logged in last, so this sets the nickname that the hall and the
    // detail show next to that user's id.
    server.call("user/modifyUserInfo", Map.of("nickName", "阿派"), token());
    RoomModule.Room room = server.module(RoomModule.class).create(me.userId, 100, "派单厅", null);
    // A dispatch order for 2 units at 10 each; the centre shows it as "x2" and the detail fee as 2
    // × 10 = 20.
    Map<String, Object> order = owners().addDispatchOrder(room.roomId, "王者陪玩", 2, 10, me.userId, boss.userId, me.userId);
    DispatchHallActivity hall = open(DispatchHallActivity.class, new Intent());
    await(() -> shown(hall, "王者陪玩") != null);
    // The title counts the orders in the hall: one.
    assertTrue(shown(hall, hall.getString(R.string.dispa_hall_title_format, "1")) != null);
    assertTrue(shown(hall, "阿派(ID:" + me.userId + ")") != null); // the playmate's name, as the profile has it

    // the order centre's records: the orders one served, paid for or posted; a row opens its detail
    OrderCenterActivity center = open(OrderCenterActivity.class, new Intent());
    pause();
    // The fourth tab lists the records that include this order.
    shown(center, center.getString(R.string.order_tab_4)).performClick();
    await(() -> shown(center, "王者陪玩 x2") != null);
    pause();
    ((View) shown(center, "王者陪玩 x2").getParent().getParent()).performClick(); // the row
    // The detail gets the order id as an extra and loads the rest itself.
    DispatchOrderDetailActivity detail = next(center, DispatchOrderDetailActivity.class);
    assertEquals(order.get("orderId"), detail.getIntent().getStringExtra("orderId"));
    await(() -> "王者陪玩".equals(((TextView) detail.findViewById(R.id.tv_skill_name)).getText().toString()));
    assertEquals(detail.getString(R.string.dispa_coin_name_format, "20"), ((TextView) detail.findViewById(R.id.tv_skill_fee)).getText().toString());
    assertEquals(detail.getString(R.string.room_id_format, room.roomId), ((TextView) detail.findViewById(R.id.tv_room)).getText().toString());
    assertEquals("阿派(ID:" + me.userId + ")", ((TextView) detail.findViewById(R.id.tv_service_name)).getText().toString());
  }

  @Test
  public void shareARoomToAFollowedFriend() throws Exception {
    // Two users are logged in on the server only; the app session is set up by hand below.
    Map<String, Object> me = login("13800001509"), friend = login("13800001510");
    server.call("user/modifyUserInfo", Map.of("nickName", "小友"), (String) friend.get("token"));
    cn.calrorix.hh.base.dao.User session = new cn.calrorix.hh.base.dao.User();
    session.setUserId((String) me.get("userId"));
    session.setToken((String) me.get("token"));
    // The app session is set by storing the user in GreenDao, setting the request token and
    // connecting IM, then waiting until IM reports the same user.
    cn.calrorix.hh.base.dao.GreenDaoManager.getInstance().updateLastLogin(session);
    com.laylib.security.lib.SecurityLib.instance.setToken(session.getToken());
    io.rong.imlib.RongIMClient.connect((String) me.get("imToken"), null);
    await(() -> session.getUserId().equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));
    // Following the friend puts them in the list that the share screen offers.
    server.call("relation/follow", Map.of("userId", (String) friend.get("userId")), session.getToken());
    RoomModule.Room room = server.module(RoomModule.class).create(session.getUserId(), 100, "分享房", null);

    // Only the id and name are filled into the RoomInfo passed to the share screen.
    cn.calrorix.hh.base.net.model.RoomInfo info = new com.google.gson.Gson().fromJson(
        "{\"roomId\":\"" + room.roomId + "\",\"roomName\":\"分享房\"}", cn.calrorix.hh.base.net.model.RoomInfo.class);
    RoomShareActivity share = open(RoomShareActivity.class, new Intent().putExtra("roomInfo", info));
    ((androidx.viewpager.widget.ViewPager) share.findViewById(R.id.vp_content)).setCurrentItem(1);
    // Page 1 of the pager lists the followed friend.
    await(() -> shown(share, "小友") != null);
    pause();
    shown(share, "小友").performClick();
    // The toast only says that the share was sent; the friend's IM inbox below shows that it
    // arrived.
    await(() -> share.getString(R.string.room_share_sent).equals(ShadowToast.getTextOfLatestToast()));

    Object got = server.call("im/fetch", Map.of(), (String) friend.get("imToken")).get("data");
    // The fetched messages are turned back into JSON and searched for the room id.
    assertTrue(new com.google.gson.Gson().toJson(got).contains(room.roomId));
  }

  @Test
  public void startALiveFromTheSettingScreen() throws Exception {
    AccountModule.User me = loggedIn("13800001511", null);
    server.module(BankModule.class).wallet(me.userId).realName = "李四";
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    PersonalRoomSettingActivity setting = open(PersonalRoomSettingActivity.class, new Intent());
    await(() -> "交友".equals(((TextView) setting.findViewById(R.id.room_setting_category)).getText().toString()));
    type(setting, R.id.room_setting_edit, "晚安电台");
    ((android.widget.CheckBox) setting.findViewById(R.id.room_setting_check)).setChecked(false);
    click(setting, R.id.room_setting_start_live);
    // With the agreement box unchecked, the screen shows the agreement toast and stays open
    // without calling the server.
    assertEquals(setting.getString(R.string.login_check_agreement), ShadowToast.getTextOfLatestToast());
    assertFalse(setting.isFinishing());

    ((android.widget.CheckBox) setting.findViewById(R.id.room_setting_check)).setChecked(true);
    click(setting, R.id.room_setting_start_live);
    await(setting::isFinishing);
    RoomModule.Room room = server.module(RoomModule.class).rooms.values().stream()
        .filter(r -> r.owner.equals(me.userId) && r.type == 302).findFirst().get();
    assertEquals("晚安电台", room.name);
    // The default category shown as 交友 is stored as category "1".
    assertEquals("1", room.categoryId);
    // Starting the live also opens a session for the new room, the last one in the list.
    assertEquals(room.roomId, owners().sessions.get(owners().sessions.size() - 1).roomId);
    Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(cn.calrorix.hh.mt.audio.PersonalRoomActivity.class.getName(), opened.getComponent().getClassName());
  }

  /** A user's login answer (userId, token, imToken), registering the phone if new. */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> login(String phone) {
    // The SMS code is sent first, so that codeFor can read back the code the server issued for
    // this phone.
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    // Only the "data" part of the login answer is returned; a failed login would leave it null.
    return (Map<String, Object>) server.call("account/login", Map.of("phone", phone, "code", accounts.codeFor(phone)), null).get("data");
  }

  /** The token of the user logged in last, as the app sends it. */
  private static String token() {
    // The token that the app's security library sends, that is, the token of the user the app
    // logged in last.
    return com.laylib.security.lib.SecurityLib.instance.getToken();
  }
}
