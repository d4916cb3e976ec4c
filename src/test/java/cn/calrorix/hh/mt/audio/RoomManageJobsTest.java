package cn.calrorix.hh.mt.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.mt.activity.MainActivity;
import com.android.huayinyin.R;
import com.google.gson.Gson;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BankModule;
import server.RoomModule;
import server.RoomOwnerModule;

/** Managing a room (job G4): the room manager's editors and the room menu's owner switches, seen by another member. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageJobsTest extends ServerScreens {

  /** A registered user's login answer (userId, token, imToken). */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> user(String phone) {
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    return (Map<String, Object>) server.call("account/login", Map.of("phone", phone, "code", accounts.codeFor(phone)), null).get("data");
  }

  /** The room screen RoomRouter opened, once it shows the room's name. */
  private static RtcRoomActivity enter(RoomModule.Room room, String name) throws InterruptedException {
    RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    RtcRoomActivity screen = Robolectric.buildActivity(AudioRoomActivity.class, started).setup().get();
    await(() -> name.equals(((TextView) screen.findViewById(R.id.top_name)).getText().toString()));
    return screen;
  }

  private static <T extends View> T find(View v, Class<T> type) {
    if (type.isInstance(v)) return type.cast(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        T found = find(((ViewGroup) v).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The shown text view whose text starts with this, or null. */
  private static TextView startingWith(View v, String text) {
    if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return (TextView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView found = startingWith(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static Dialog dialogWith(int id) {
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
    return null;
  }

  @Test
  public void ownerRenamesTheRoomAndAMemberSeesIt() throws Exception {
    Map<String, Object> owner = user("13800001521"), guest = user("13800001522");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "旧房名", null);
    logIn(owner);
    Object detail = server.call("room/getRoomDetail", Map.of("roomId", room.roomId), (String) owner.get("token")).get("data");
    RoomInfo info = new Gson().fromJson(new Gson().toJson(((Map<?, ?>) detail).get("room")), RoomInfo.class);

    AudioManagerActivity manager = Robolectric.buildActivity(AudioManagerActivity.class, new Intent().putExtra("roomInfo", info)).setup().get();
    await(() -> startingWith(manager.findViewById(R.id.manager_manager), "0人") != null);
    click(manager, R.id.manager_name);
    Intent edit = shadowOf(manager).getNextStartedActivity();
    assertEquals(SetRoomNameActivity.class.getName(), edit.getComponent().getClassName());
    Activity editor = Robolectric.buildActivity(SetRoomNameActivity.class, edit).setup().get();
    find(editor.getWindow().getDecorView(), EditText.class).setText("新房名");
    pause();
    find(editor.getWindow().getDecorView(), Button.class).performClick();
    assertTrue(editor.isFinishing());
    shadowOf(manager).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    await(() -> "新房名".equals(room.name));
    await(() -> "新房名".equals(info.getRoomName()));

    logIn(guest);
    enter(room, "新房名");
  }

  @Test
  public void ownerLocksTheRoomAndAMemberIsAskedForThePassword() throws Exception {
    Map<String, Object> owner = user("13800001523"), guest = user("13800001524");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "上锁房", null);
    logIn(owner);
    RtcRoomActivity screen = enter(room, "上锁房");
    await(() -> room.members.contains((String) owner.get("userId")));
    click(screen, R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_room_tabs) != null);
    pause();
    startingWith(dialogWith(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs), screen.getString(R.string.room_locked)).performClick();
    await(() -> dialogWith(R.id.room_password_input) != null);
    Dialog password = dialogWith(R.id.room_password_input);
    ((EditText) password.findViewById(R.id.room_password_input)).setText("12");
    pause();
    password.findViewById(R.id.room_password_ok).performClick();
    assertEquals(screen.getString(R.string.room_password_rule), ShadowToast.getTextOfLatestToast());
    ((EditText) password.findViewById(R.id.room_password_input)).setText("2580");
    pause();
    password.findViewById(R.id.room_password_ok).performClick();
    await(() -> "2580".equals(room.password));

    logIn(guest);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.getRoomInfo(room.roomId, null, false);
    await(() -> dialogWith(R.id.input_room_pwd_edit) != null);
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
  }

  @Test
  public void ownerSetsUpTheTurntableAndSpinsItInTheRoom() throws Exception {
    Map<String, Object> owner = user("13800001525");
    String me = (String) owner.get("userId");
    RoomModule.Room room = server.module(RoomModule.class).create(me, 100, "转盘房", null);
    server.module(BankModule.class).coins.put(me, 100L);
    logIn(owner);

    // the config screen offers the default entries to a room not yet set up; confirming saves them
    cn.calrorix.hh.mt.activity.BigTurntableActivity config = Robolectric.buildActivity(cn.calrorix.hh.mt.activity.BigTurntableActivity.class,
        new Intent().putExtra("roomId", room.roomId)).setup().get();
    androidx.recyclerview.widget.RecyclerView entries = config.findViewById(R.id.recycler_view);
    await(() -> entries.getAdapter().getItemCount() == 8);
    click(config, R.id.toolbar_edit);
    await(config::isFinishing);
    RoomOwnerModule owners = server.module(RoomOwnerModule.class);
    assertEquals(8, owners.turntables.get(room.roomId).size());

    // the host (seat 0) opens the big adventure from the room menu and spins it
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) owner.get("token"));
    RtcRoomActivity screen = enter(room, "转盘房");
    await(() -> screen.mSeatList.size() > 0 && screen.mSeatList.get(0).getUser() != null);
    click(screen, R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_room_tabs) != null);
    pause();
    startingWith(dialogWith(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs), screen.getString(R.string.big_adventure)).performClick();
    await(() -> screen.findViewById(R.id.fragment_lucky) != null && screen.findViewById(R.id.fragment_lucky).isShown());
    View lucky = screen.findViewById(R.id.fragment_lucky);
    pause();
    startingWith(lucky, "开始").performClick();
    await(() -> owners.draws.get(room.roomId) != null);
    assertEquals(100L - RoomOwnerModule.DRAW_PRICE, (long) server.module(BankModule.class).coins.get(me));
    String reward = (String) owners.draws.get(room.roomId).get("itemValue");
    await(() -> startingWith(lucky, reward) != null);
  }

  @Test
  public void ownerStartsAndStopsAPk() throws Exception {
    Map<String, Object> owner = user("13800001526");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "PK房", null);
    logIn(owner);
    androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
    cn.calrorix.hh.mt.fragment.PkInterRoomPlayFragment pk = cn.calrorix.hh.mt.fragment.PkInterRoomPlayFragment.newInstance(room.roomId, null, 0, false, false);
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pk).commitNow();
    androidx.recyclerview.widget.RecyclerView times = host.findViewById(R.id.recycler_view);
    await(() -> times.getAdapter().getItemCount() == 4 && times.getChildCount() == 4);

    // no topic: nothing starts
    pause();
    host.findViewById(R.id.tv_start_pk).performClick();
    // a length picked, the cross-room match switched on, then the PK started
    pause();
    times.getChildAt(1).performClick();
    assertEquals(600000, pk.duration);
    ((android.widget.CheckBox) host.findViewById(R.id.checkbox)).setChecked(true);
    await(() -> Integer.valueOf(1).equals(server.module(RoomOwnerModule.class).crossMatch.get(room.roomId)));
    ((EditText) host.findViewById(R.id.edt_pk_topic)).setText("谁唱得好");
    pause();
    host.findViewById(R.id.tv_start_pk).performClick();
    await(() -> host.getString(R.string.pk_stop).equals(((TextView) host.findViewById(R.id.tv_start_pk)).getText().toString()));
    Map<String, Object> battle = server.module(RoomOwnerModule.class).battles.get(room.roomId).get(0);
    assertEquals("谁唱得好", battle.get("topic"));
    assertEquals(600L, battle.get("duration"));

    // stopped, once confirmed
    pause();
    host.findViewById(R.id.tv_start_pk).performClick();
    await(() -> ShadowDialog.getLatestDialog() instanceof cn.calrorix.hh.base.dialog.MainDialog && ShadowDialog.getLatestDialog().isShowing());
    cn.calrorix.hh.base.dialog.MainDialog confirm = (cn.calrorix.hh.base.dialog.MainDialog) ShadowDialog.getLatestDialog();
    pause();
    confirm.findViewById(R.id.main_dialog_confirm).performClick();
    await(() -> Integer.valueOf(2).equals(battle.get("battleStatus")));
    await(() -> !pk.isOpenPk);
  }

  @Test
  public void aVoiceEffectPickedInTheMusicPanelReachesTheVoiceEngine() throws Exception {
    Map<String, Object> owner = user("13800001527");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "音效房", null);
    logIn(owner);
    RtcRoomActivity screen = enter(room, "音效房");
    click(screen, R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_tools) != null);
    pause();
    startingWith(dialogWith(R.id.menu_tools).findViewById(R.id.menu_tools), screen.getString(R.string.room_menu_music)).performClick();
    await(() -> dialogWith(R.id.music_effect) != null);
    pause();
    dialogWith(R.id.music_effect).findViewById(R.id.music_effect).performClick();
    Intent pick = shadowOf(screen).getNextStartedActivity();
    assertEquals(cn.calrorix.hh.mt.activity.MusicEffectActivity.class.getName(), pick.getComponent().getClassName());
    Activity effects = Robolectric.buildActivity(cn.calrorix.hh.mt.activity.MusicEffectActivity.class, pick).setup().get();
    await(() -> startingWith(effects.getWindow().getDecorView(), "演唱会") != null);
    pause();
    ((View) startingWith(effects.getWindow().getDecorView(), "演唱会").getParent()).performClick();
    await(effects::isFinishing);
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(effects).getResultIntent());
    java.lang.reflect.Field preset = io.agora.rtc2.RtcEngine.class.getDeclaredField("audioEffectPreset");
    preset.setAccessible(true);
    await(() -> {
      try {
        return preset.getInt(io.agora.rtc2.RtcEngine.create(null, null, null)) == cn.calrorix.hh.mt.rtc.EffectManager.ROOM_ACOUSTICS_VOCAL_CONCERT;
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    });
  }

  @Test
  public void ownerSeesTheAdminsListAndTakesTheRoleBack() throws Exception {
    Map<String, Object> owner = user("13800001528"), admin = user("13800001529");
    String adminId = (String) admin.get("userId");
    server.call("user/modifyUserInfo", Map.of("nickName", "小管"), (String) admin.get("token"));
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "管理房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    server.call("room/setRoomRole", Map.of("roomId", room.roomId, "userId", adminId, "role", "3"), (String) owner.get("token"));
    room.silenced.add(adminId);
    logIn(owner);
    Object detail = server.call("room/getRoomDetail", Map.of("roomId", room.roomId), (String) owner.get("token")).get("data");
    RoomInfo info = new Gson().fromJson(new Gson().toJson(((Map<?, ?>) detail).get("room")), RoomInfo.class);

    AudioManagerActivity manager = Robolectric.buildActivity(AudioManagerActivity.class, new Intent().putExtra("roomInfo", info)).setup().get();
    await(() -> startingWith(manager.findViewById(R.id.manager_manager), "1人") != null);
    click(manager, R.id.manager_manager);
    await(() -> dialogWith(R.id.room_manager_remove) != null);
    Dialog admins = dialogWith(R.id.room_manager_remove);
    assertEquals("小管", ((TextView) admins.findViewById(R.id.room_manager_name)).getText().toString());
    pause();
    admins.findViewById(R.id.room_manager_remove).performClick();
    await(() -> room.role(adminId) == RoomModule.MEMBER);
    await(() -> startingWith(manager.findViewById(R.id.manager_manager), "0人") != null);
    await(() -> startingWith(admins.findViewById(R.id.room_plain_list), manager.getString(R.string.room_no_data)) != null);
    // the silenced list is its own: the user is still silenced
    assertTrue(room.silenced.contains(adminId));
  }

}
