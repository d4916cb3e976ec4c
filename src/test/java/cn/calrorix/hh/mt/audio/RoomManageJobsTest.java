/*
 * Robolectric tests that drive the app's room screens against an in-process fake server. In each
 * test, accounts and rooms are made through `server.call` or directly in `server` modules. The app
 * then logs in and the test taps through the real activities and dialogs. Each step is checked in
 * two ways: by reading the module objects (`RoomModule.Room` fields, `RoomOwnerModule` maps,
 * `BankModule` coins) and by waiting for text or views to appear on screen. The private helpers
 * find views and dialogs by walking view trees, because the test reaches widgets by content rather
 * than by holding references. Module state is shared across tests, so a test that depends on a
 * clean map clears it first.
 */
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
import android.widget.NumberPicker;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.MainActivity;
import com.android.huayinyin.R;
import com.google.gson.Gson;
import io.rong.imlib.RongIMClient;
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

/** Managing a room: the room manager's editors and the room menu's owner switches, seen by another member. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageJobsTest extends ServerScreens {

  /** A registered user's login answer (userId, token, imToken). */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> user(String phone) {
    // The SMS code is requested before the login call, and the login passes whatever
    // `accounts.codeFor` returns for the same phone number.
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    // Only the login response's `data` map is kept; the tests later read `userId`, `token` and
    // `imToken` from it.
    return (Map<String, Object>) server.call("account/login", Map.of("phone", phone, "code", accounts.codeFor(phone)), null).get("data");
  }

  /** The app's session for the user as after a login (BaseApp.startSession), once it keeps the setting it loads. */
  private static void session(Map<String, Object> data, String setting) throws InterruptedException {
    // `logIn` runs first so that `startSession` reads this user from the GreenDao user DAO. The
    // wait has two parts: the Rong client must report this user as current, and `SpUtils` must
    // hold a non-empty value under the given key.
    logIn(data);
    BaseApp.getInstance().startSession(GreenDaoManager.getInstance().getUserDao());
    await(() -> data.get("userId").equals(RongIMClient.getInstance().getCurrentUserId())
        && !"".equals(SpUtils.get(RuntimeEnvironment.getApplication(), setting, "")));
  }

  /** The room screen RoomRouter opened, once it shows the room's name. */
  private static RtcRoomActivity enter(RoomModule.Room room, String name) throws InterruptedException {
    // `openRoom` only starts an activity on the application. The test takes that started intent
    // and builds `AudioRoomActivity` from it, so whatever extras `RoomRouter` put in the intent
    // reach the screen.
    RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    RtcRoomActivity screen = Robolectric.buildActivity(AudioRoomActivity.class, started).setup().get();
    // Waiting for `top_name` to equal the expected name proves that the room detail loaded. In the
    // rename test, it also proves that the member sees the new name, not the old one.
    await(() -> name.equals(((TextView) screen.findViewById(R.id.top_name)).getText().toString()));
    awaitHearing(room.roomId);
    return screen;
  }

  /**
   * This is a depth-first, pre-order search that checks the root itself first. It returns the
   * first view of the type in child order, or null if the tree has none.
   */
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
    // This uses the same depth-first order as `find`. Because `Button` extends `TextView`, buttons
    // match as well. Matching on a prefix lets callers find menu entries and lines whose text
    // carries extra formatted text after a known start.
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
    // `getShownDialogs` also lists dialogs that were shown earlier and since dismissed, so the
    // `isShowing` check keeps only open ones. The first dialog in list order that contains the id
    // is returned.
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
    return null;
  }

  @Test
  public void ownerRenamesTheRoomAndAMemberSeesIt() throws Exception {
    // Both accounts are registered before anyone logs in, so the guest's token already exists when
    // the guest takes over the app later.
    Map<String, Object> owner = user("13800001521"), guest = user("13800001522");
    // The room is created directly in the module with type 100. This bypasses the app, so only the
    // owner id, type and name are set.
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "旧房名", null);
    logIn(owner);
    // `RoomInfo` is built by writing the detail's `room` map back to JSON and parsing it. This
    // gives the manager screen the same fields the app would get from the server.
    Object detail = server.call("room/getRoomDetail", Map.of("roomId", room.roomId), (String) owner.get("token")).get("data");
    RoomInfo info = new Gson().fromJson(new Gson().toJson(((Map<?, ?>) detail).get("room")), RoomInfo.class);

    AudioManagerActivity manager = Robolectric.buildActivity(AudioManagerActivity.class, new Intent().putExtra("roomInfo", info)).setup().get();
    // `manager_manager` shows the admin count. Here `0人` means none, while the admins test expects
    // `1人` after one role-3 user is added. Waiting for it shows that the manager screen finished
    // loading.
    await(() -> startingWith(manager.findViewById(R.id.manager_manager), "0人") != null);
    click(manager, R.id.manager_name);
    // The manager starts the name editor, but Robolectric does not run it, so the test builds
    // `SetRoomNameActivity` itself from the captured intent.
    Intent edit = shadowOf(manager).getNextStartedActivity();
    assertEquals(SetRoomNameActivity.class.getName(), edit.getComponent().getClassName());
    Activity editor = Robolectric.buildActivity(SetRoomNameActivity.class, edit).setup().get();
    find(editor.getWindow().getDecorView(), EditText.class).setText("新房名");
    pause();
    find(editor.getWindow().getDecorView(), Button.class).performClick();
    // Saving finishes the editor at once, before any result is delivered.
    assertTrue(editor.isFinishing());
    // This hands the editor's result back to the manager as if the editor had returned. Without
    // it, the manager never learns the new name.
    shadowOf(manager).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    // Both checks are needed: `room.name` shows that the server saved the rename, and `info` shows
    // that the `RoomInfo` object the test built was updated.
    await(() -> "新房名".equals(room.name));
    await(() -> "新房名".equals(info.getRoomName()));

    // The guest logs in after the owner's flow. `enter` then succeeds only if the room screen
    // shows the new name to this second user.
    logIn(guest);
    enter(room, "新房名");
  }

  @Test
  public void theLockDialogComesBackWhenTheScreenTurns() throws Exception {
    Map<String, Object> owner = user("13800001525");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "转屏房", null);
    logIn(owner);
    RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    // The `ActivityController` is kept instead of just the activity, so that `recreate()` can
    // later simulate a configuration change such as a screen rotation.
    org.robolectric.android.controller.ActivityController<AudioRoomActivity> turning =
        Robolectric.buildActivity(AudioRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    await(() -> "转屏房".equals(((TextView) turning.get().findViewById(R.id.top_name)).getText().toString()));
    awaitHearing(room.roomId);
    click(turning.get(), R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_room_tabs) != null);
    pause();
    // Menu entries are matched by the prefix of the `room_locked` string, so a label with a suffix
    // still matches.
    startingWith(dialogWith(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs), turning.get().getString(R.string.room_locked)).performClick();
    await(() -> dialogWith(R.id.room_password_input) != null);
    // After `recreate`, the next wait must find a showing password dialog again. The typing and
    // the click then go to the dialog that exists after the rotation.
    turning.recreate();
    await(() -> dialogWith(R.id.room_password_input) != null);
    Dialog password = dialogWith(R.id.room_password_input);
    ((EditText) password.findViewById(R.id.room_password_input)).setText("2580");
    pause();
    password.findViewById(R.id.room_password_ok).performClick();
    // The saved password proves that the dialog shown after recreation is still wired to the room.
    await(() -> "2580".equals(room.password));
  }

  @Test
  public void ownerLocksTheRoomAndAMemberIsAskedForThePassword() throws Exception {
    Map<String, Object> owner = user("13800001523"), guest = user("13800001524");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "上锁房", null);
    logIn(owner);
    RtcRoomActivity screen = enter(room, "上锁房");
    // The owner must be counted as a member on the server before locking, so the room is locked
    // from inside.
    await(() -> room.members.contains((String) owner.get("userId")));
    click(screen, R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_room_tabs) != null);
    pause();
    startingWith(dialogWith(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs), screen.getString(R.string.room_locked)).performClick();
    await(() -> dialogWith(R.id.room_password_input) != null);
    Dialog password = dialogWith(R.id.room_password_input);
    ((EditText) password.findViewById(R.id.room_password_input)).setText("12");
    pause();
    // The two-character input fails the password rule. This is checked right after the click,
    // through the latest toast, with no wait.
    password.findViewById(R.id.room_password_ok).performClick();
    assertEquals(screen.getString(R.string.room_password_rule), ShadowToast.getTextOfLatestToast());
    ((EditText) password.findViewById(R.id.room_password_input)).setText("2580");
    pause();
    // The same dialog stays open after a rejected input, so the valid four digits are typed into
    // it.
    password.findViewById(R.id.room_password_ok).performClick();
    await(() -> "2580".equals(room.password));
    // the room hears of the lock: its public screen says so and the lock icon stays
    await(() -> RoomJobsTest.publicScreen(screen).contains(screen.getString(R.string.locked_room)));
    // `top_locked` must stay visible after the public-screen message arrives.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.top_locked).getVisibility());

    logIn(guest);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The guest asks for the room's info through `MainActivity` with no extra data and false for
    // the last flag.
    main.getRoomInfo(room.roomId, null, false);
    await(() -> dialogWith(R.id.input_room_pwd_edit) != null);
    // Earlier started intents were taken by `getNextStartedActivity` in `enter`. A null peek
    // therefore means that no room screen was opened for the guest while the password dialog was
    // showing.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
  }

  @Test
  public void ownerSetsUpTheTurntableAndSpinsItInTheRoom() throws Exception {
    Map<String, Object> owner = user("13800001525");
    String me = (String) owner.get("userId");
    RoomModule.Room room = server.module(RoomModule.class).create(me, 100, "转盘房", null);
    // Starting from 100 coins lets the later balance checks subtract `DRAW_PRICE` once per spin.
    server.module(BankModule.class).coins.put(me, 100L);
    logIn(owner);

    // the config screen offers the default entries to a room not yet set up; confirming saves them
    cn.calrorix.hh.mt.activity.BigTurntableActivity config = Robolectric.buildActivity(cn.calrorix.hh.mt.activity.BigTurntableActivity.class,
        new Intent().putExtra("roomId", room.roomId)).setup().get();
    androidx.recyclerview.widget.RecyclerView entries = config.findViewById(R.id.recycler_view);
    // A room with no turntable yet is offered 8 entries, and the server later stores exactly those
    // 8.
    await(() -> entries.getAdapter().getItemCount() == 8);
    click(config, R.id.toolbar_edit);
    // `toolbar_edit` saves the entries and closes the config screen, so reaching `isFinishing`
    // means the save was sent.
    await(config::isFinishing);
    RoomOwnerModule owners = server.module(RoomOwnerModule.class);
    assertEquals(8, owners.turntables.get(room.roomId).size());

    // the host (seat 0) opens the big adventure from the room menu and spins it
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) owner.get("token"));
    RtcRoomActivity screen = enter(room, "转盘房");
    // The screen must have placed the owner on seat 0 before the menu is used. Otherwise the
    // host-only entry could be checked too early.
    await(() -> screen.mSeatList.size() > 0 && screen.mSeatList.get(0).getUser() != null);
    click(screen, R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_room_tabs) != null);
    pause();
    startingWith(dialogWith(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs), screen.getString(R.string.big_adventure)).performClick();
    // The panel counts as open only when `fragment_lucky` exists and `isShown` is true. `isShown`
    // also requires every ancestor to be visible.
    await(() -> screen.findViewById(R.id.fragment_lucky) != null && screen.findViewById(R.id.fragment_lucky).isShown());
    View lucky = screen.findViewById(R.id.fragment_lucky);
    pause();
    startingWith(lucky, "开始").performClick();
    await(() -> owners.draws.get(room.roomId) != null);
    // One draw costs exactly one `DRAW_PRICE`. For example, if the price were 10, the balance
    // would go from 100 to 90.
    assertEquals(100L - RoomOwnerModule.DRAW_PRICE, (long) server.module(BankModule.class).coins.get(me));
    String reward = (String) owners.draws.get(room.roomId).get("itemValue");
    // The reward text the server picked must appear inside the turntable panel, which shows the
    // panel used the server's draw.
    await(() -> startingWith(lucky, reward) != null);

    // spun again after the first spin (room/getLuckyDraw): another draw, paid for, which the turntable turns to
    Object first = owners.draws.get(room.roomId).get("drawId");
    pause();
    startingWith(lucky, "开始").performClick();
    await(() -> !first.equals(owners.draws.get(room.roomId).get("drawId")));
    // After two spins the balance must be 100 minus twice `DRAW_PRICE`, so each spin is charged
    // once and the second spin is not free.
    assertEquals(100L - 2 * RoomOwnerModule.DRAW_PRICE, (long) server.module(BankModule.class).coins.get(me));
    await(() -> screen.findViewById(R.id.iv_cake).getVisibility() == View.VISIBLE);
    await(() -> startingWith(lucky, (String) owners.draws.get(room.roomId).get("itemValue")) != null);
  }

  @Test
  public void ownerStartsAndStopsAPk() throws Exception {
    Map<String, Object> owner = user("13800001526");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "PK房", null);
    RtcRoomActivity screen = hosting(room, owner);

    // the host opens the PK panel from the room menu: its play tab
    cn.calrorix.hh.mt.widget.dialog.PkTabDialog panel = pkPanel(screen);
    androidx.recyclerview.widget.RecyclerView times = panel.requireView().findViewById(R.id.recycler_view);
    // Both the adapter's item count and the laid-out child count must reach 4, or `getChildAt(1)`
    // below could return null.
    await(() -> times.getAdapter() != null && times.getAdapter().getItemCount() == 4 && times.getChildCount() == 4);
    cn.calrorix.hh.mt.fragment.PkInterRoomPlayFragment pk =
        (cn.calrorix.hh.mt.fragment.PkInterRoomPlayFragment) panel.getChildFragmentManager().findFragmentByTag("play");

    // no topic: nothing starts
    pause();
    // With no topic entered, this click must not start a battle. The later wait on `room.battleIn`
    // is the first time one is expected.
    panel.requireView().findViewById(R.id.tv_start_pk).performClick();
    // a length picked, the cross-room match switched on, then the PK started
    pause();
    times.getChildAt(1).performClick();
    // The second duration row is 600000 ms, which the server records as 600 seconds. The app
    // therefore divides by 1000 when it sends the value.
    assertEquals(600000, pk.duration);
    ((android.widget.CheckBox) panel.requireView().findViewById(R.id.checkbox)).setChecked(true);
    // Ticking the box reaches the server at once: `crossMatch` for the room becomes 1 before any
    // PK starts.
    await(() -> Integer.valueOf(1).equals(server.module(RoomOwnerModule.class).crossMatch.get(room.roomId)));
    ((EditText) panel.requireView().findViewById(R.id.edt_pk_topic)).setText("谁唱得好");
    pause();
    panel.requireView().findViewById(R.id.tv_start_pk).performClick();
    await(() -> room.battleIn != null);
    // The test keeps this server-side map. The later status check reads the same object, so it
    // relies on the server updating this entry in place.
    Map<String, Object> battle = server.module(RoomOwnerModule.class).battles.get(room.roomId).get(0);
    assertEquals("谁唱得好", battle.get("topic"));
    assertEquals(600L, battle.get("duration"));
    // the room hears the PK began: the panel closes
    await(() -> !panel.isAdded());

    // the panel again, while the PK is on: its record tab lists it, its play tab stops it once confirmed
    cn.calrorix.hh.mt.widget.dialog.PkTabDialog open = pkPanel(screen);
    pause();
    open.requireView().findViewById(R.id.pk_tab_record).performClick();
    await(() -> open.getChildFragmentManager().findFragmentByTag("record") != null
        && startingWith(open.requireView().findViewById(R.id.pk_tab_content), "谁唱得好") != null);
    pause();
    open.requireView().findViewById(R.id.pk_tab_play).performClick();
    TextView stop = open.requireView().findViewById(R.id.tv_start_pk);
    // While a PK runs, the play tab's start button becomes a stop button labelled with `pk_stop`.
    await(() -> stop.isShown() && screen.getString(R.string.pk_stop).equals(stop.getText().toString()));
    pause();
    stop.performClick();
    // Stopping asks for confirmation first. Only the confirm button inside the
    // `main_dialog_confirm` dialog ends the battle.
    await(() -> dialogWith(R.id.main_dialog_confirm) != null);
    pause();
    dialogWith(R.id.main_dialog_confirm).findViewById(R.id.main_dialog_confirm).performClick();
    // A `battleStatus` of 2 together with a null `battleIn` means the server ended the battle and
    // the room no longer refers to it.
    await(() -> Integer.valueOf(2).equals(battle.get("battleStatus")) && room.battleIn == null);
    // the room hears it ended (still in its chat room after the PK began): its result on the public screen
    String result = screen.getString(R.string.pk_result, screen.getString(R.string.pk_result_draw));
    await(() -> RoomJobsTest.publicScreen(screen).contains(result));
  }

  /** The room's screen, its owner (the app's user) on seat 0: its host. */
  private static RtcRoomActivity hosting(RoomModule.Room room, Map<String, Object> owner) throws InterruptedException {
    // Seat 0 is taken on the server before `logIn` and `enter`, so the screen opens with the owner
    // already on the host seat.
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) owner.get("token"));
    logIn(owner);
    RtcRoomActivity screen = enter(room, room.name);
    // The returned screen has a user on seat 0 in `mSeatList`, which the host-only PK flows rely
    // on.
    await(() -> screen.mSeatList.size() > 0 && screen.mSeatList.get(0).getUser() != null);
    return screen;
  }

  /** The room menu's PK entry tapped by the host: the PK panel it shows, once its play tab is there. */
  private static cn.calrorix.hh.mt.widget.dialog.PkTabDialog pkPanel(RtcRoomActivity screen) throws InterruptedException {
    click(screen, R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_room_tabs) != null);
    pause();
    // The PK entry is matched by its label prefix, and the dialog is fetched again because the
    // menu dialog is re-shown on each tap.
    startingWith(dialogWith(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs), screen.getString(R.string.pk_hao_to_play)).performClick();
    // The panel counts as ready only when the `pkTab` fragment is a `PkTabDialog` whose child
    // `play` fragment is attached. Tests can then read the play tab's views and fields at once.
    await(() -> screen.getSupportFragmentManager().findFragmentByTag("pkTab") instanceof cn.calrorix.hh.mt.widget.dialog.PkTabDialog
        && ((androidx.fragment.app.Fragment) screen.getSupportFragmentManager().findFragmentByTag("pkTab")).getChildFragmentManager().findFragmentByTag("play") != null);
    return (cn.calrorix.hh.mt.widget.dialog.PkTabDialog) screen.getSupportFragmentManager().findFragmentByTag("pkTab");
  }

  @Test
  public void aVoiceEffectPickedInTheMusicPanelReachesTheVoiceEngine() throws Exception {
    Map<String, Object> owner = user("13800001527");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "音效房", null);
    logIn(owner);
    RtcRoomActivity screen = enter(room, "音效房");
    click(screen, R.id.bottom_menu);
    // The music entry lives in the menu's tools section, so the wait looks for `menu_tools` rather
    // than `menu_room_tabs`.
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
    // The picked effect comes back to the room screen only through this result, in the same way as
    // the rename flow.
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(effects).getResultIntent());
    // `audioEffectPreset` is read by reflection from the engine object. The check is what the
    // voice engine received, not what the UI shows.
    java.lang.reflect.Field preset = io.agora.rtc2.RtcEngine.class.getDeclaredField("audioEffectPreset");
    preset.setAccessible(true);
    await(() -> {
      try {
        // The instance returned by `RtcEngine.create(null, null, null)` is read here, and its
        // preset must equal `ROOM_ACOUSTICS_VOCAL_CONCERT`.
        return preset.getInt(io.agora.rtc2.RtcEngine.create(null, null, null)) == cn.calrorix.hh.mt.rtc.EffectManager.ROOM_ACOUSTICS_VOCAL_CONCERT;
      } catch (IllegalAccessException e) {
        // The checked exception is wrapped so the lambda can throw it, and any reflection failure
        // fails the test.
        throw new AssertionError(e);
      }
    });
  }

  /** The member card of the user on the seat, tapped (again while nothing opened). */
  private static Dialog card(RtcRoomActivity screen, int seat) throws InterruptedException {
    // The seat must hold a user before tapping, or `showSeat` would have no member card to show.
    await(() -> screen.mSeatList != null && screen.mSeatList.size() > seat && screen.mSeatList.get(seat).getUser() != null);
    // The seat is tapped up to 5 times, with up to 20 pauses after each tap. This gives at most
    // 100 pauses before the final wait, and the loops stop as soon as the card is showing.
    for (int tap = 0; tap < 5 && dialogWith(R.id.audio_user_kick_room) == null; tap++) {
      pause();
      screen.showSeat(seat);
      for (int i = 0; i < 20 && dialogWith(R.id.audio_user_kick_room) == null; i++) pause();
    }
    await(() -> dialogWith(R.id.audio_user_kick_room) != null);
    return dialogWith(R.id.audio_user_kick_room);
  }

  @Test
  public void ownerKicksAMemberOutForFiveMinutes() throws Exception {
    Map<String, Object> owner = withProfile("13800001531", "踢人房主"), guest = withProfile("13800001532", "捣乱");
    String guestId = (String) guest.get("userId");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "踢人房", null);
    // The guest enters, sits on seat 1 and joins the chat room through server calls only, so the
    // owner's screen is the only one running.
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) guest.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "1"), (String) guest.get("token"));
    server.call("im/joinChatRoom", Map.of("roomId", room.roomId), (String) guest.get("imToken"));
    logIn(owner);
    RtcRoomActivity screen = enter(room, "踢人房");

    Dialog card = card(screen, 1);
    pause();
    card.findViewById(R.id.audio_user_kick_room).performClick();
    await(() -> dialogWith(R.id.options_list) != null);
    pause();
    ((ViewGroup) dialogWith(R.id.options_list).findViewById(R.id.options_list)).getChildAt(0).performClick(); // 踢出5分钟
    // The kick removes the guest from both the member list and seat 1.
    await(() -> !room.members.contains(guestId) && room.seats.get(1).userId == null);
    long left = room.kicked.get(guestId) - System.currentTimeMillis();
    // Five minutes is 300000 ms. The lower bound of 240000 ms allows up to a minute of elapsed
    // test time between the kick and this check.
    assertTrue(left > 240_000 && left <= 300_000);
    // the room hears of it: the guest's screen (which then closes) and the public screen
    assertTrue(new Gson().toJson(server.call("im/fetch", Map.of(), (String) guest.get("imToken")).get("data")).contains("live:user:black"));
    await(() -> RoomJobsTest.publicScreen(screen).contains("捣乱 被 踢人房主 踢出了房间"));
    // coming back is refused until the five minutes are over
    assertEquals("你已被踢出房间", server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) guest.get("token")).get("msg"));
  }

  @Test
  public void ownerSilencesAMemberFromTheCardForAnHour() throws Exception {
    Map<String, Object> owner = withProfile("13800001533", "禁言房主"), guest = withProfile("13800001534", "话多");
    String guestId = (String) guest.get("userId");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "禁言房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) guest.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "1"), (String) guest.get("token"));
    // The owner's session waits until the `FORBIDDEN` setting has been stored, before the silence
    // options are opened.
    session(owner, "FORBIDDEN");
    RtcRoomActivity screen = enter(room, "禁言房");

    Dialog card = card(screen, 1);
    pause();
    card.findViewById(R.id.audio_user_silence).performClick();
    await(() -> dialogWith(R.id.options_list) != null);
    pause();
    // The option is picked by its exact text, not by position, unlike the kick flow.
    withText(dialogWith(R.id.options_list).findViewById(R.id.options_list), "1小时").performClick();
    await(() -> room.silenced.containsKey(guestId));
    long left = room.silenced.get(guestId) - System.currentTimeMillis();
    // One hour is 3600000 ms. The lower bound of 3500000 ms allows for test time passing between
    // the pick and this check.
    assertTrue(left > 3_500_000 && left <= 3_600_000);
    await(() -> RoomJobsTest.publicScreen(screen).contains("话多 被禁言"));

    // the member can't talk in the room
    logIn(guest);
    RtcRoomActivity mine = enter(room, "禁言房");
    server.call("im/fetch", Map.of(), (String) owner.get("imToken"));
    click(mine, R.id.bottom_chat);
    await(() -> dialogWith(R.id.text_msg_input_edit) != null);
    Dialog input = dialogWith(R.id.text_msg_input_edit);
    ((TextView) input.findViewById(R.id.text_msg_input_edit)).setText("我还要说");
    pause();
    input.findViewById(R.id.text_msg_input_send).performClick();
    // The send attempt ends with a failure toast.
    await(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
    // The message must also never reach the owner's IM queue.
    assertTrue(!new Gson().toJson(server.call("im/fetch", Map.of(), (String) owner.get("imToken")).get("data")).contains("我还要说"));
  }

  @Test
  public void theHourRankListsTheRoomsByThisHoursGifts() throws Exception {
    Map<String, Object> owner = withProfile("13800001536", "房主"), fan = withProfile("13800001537", "粉丝");
    RoomModule rooms = server.module(RoomModule.class);
    // Two rooms share the owner, so the rank has to list a room other than the one on screen.
    RoomModule.Room top = rooms.create((String) owner.get("userId"), 100, "榜首房", null), mine = rooms.create((String) owner.get("userId"), 100, "我的房", null);
    server.module(BankModule.class).coins.put((String) fan.get("userId"), 100L);
    server.call("room/enterRoom", Map.of("roomId", top.roomId), (String) fan.get("token"));
    // Gift 1 from the fan, who starts with 100 coins, gives `榜首房` this hour's gifts. `我的房` gets
    // none.
    server.call("room/sendGiftToUser", Map.of("roomId", top.roomId, "giftId", "1", "userId", (String) owner.get("userId")), (String) fan.get("token"));
    logIn(owner);
    RtcRoomActivity screen = enter(mine, "我的房");

    await(() -> screen.findViewById(R.id.room_rank_hours).getVisibility() == View.VISIBLE);
    click(screen, R.id.room_rank_hours);
    // The rank text is looked up in `mCustomView`, and `榜首房` must be listed first.
    await(() -> startingWith(screen.mCustomView, "第1名 榜首房") != null);
  }

  @Test
  public void theHostOfADispatchRoomSeesTodaysOrderCount() throws Exception {
    Map<String, Object> host = user("13800001538");
    String me = (String) host.get("userId");
    // Type 201 makes this a dispatch room; the other tests use type 100.
    RoomModule.Room room = server.module(RoomModule.class).create(me, 201, "派单房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) host.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) host.get("token"));
    // Two orders are added for the room, so the header's order count must read `2`.
    server.module(RoomOwnerModule.class).addDispatchOrder(room.roomId, "陪玩", 1, 10, me, me, me);
    server.module(RoomOwnerModule.class).addDispatchOrder(room.roomId, "陪玩", 2, 10, me, me, me);
    logIn(host);
    RtcRoomActivity screen = enter(room, "派单房");

    await(() -> "2".equals(((TextView) screen.findViewById(R.id.tv_dispatch_order_num)).getText().toString()));
  }

  @Test
  public void ownerPicksABackgroundThatTheRoomShows() throws Exception {
    Map<String, Object> owner = user("13800001539");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "背景房", null);
    logIn(owner);
    RtcRoomActivity screen = enter(room, "背景房");
    await(() -> room.members.contains((String) owner.get("userId")));

    // The manager is given the screen's own `mRoomInfo`. The later checks on that object show the
    // room screen reacting to the change.
    AudioManagerActivity manager = Robolectric.buildActivity(AudioManagerActivity.class, new Intent().putExtra("roomInfo", screen.mRoomInfo)).setup().get();
    click(manager, R.id.manager_bg);
    Intent pick = shadowOf(manager).getNextStartedActivity();
    assertEquals(RoomBgActivity.class.getName(), pick.getComponent().getClassName());
    Activity backgrounds = Robolectric.buildActivity(RoomBgActivity.class, pick).setup().get();
    await(() -> startingWith(backgrounds.getWindow().getDecorView(), "森林") != null);
    pause();
    ((View) startingWith(backgrounds.getWindow().getDecorView(), "森林")).performClick();
    await(backgrounds::isFinishing);
    // The server stores the picked background as id `2`, and the screen's URL must end in
    // `bg/forest.png`.
    assertEquals("2", room.backgroundId);
    // the room hears of it and shows it
    await(() -> screen.mRoomInfo.getBackgroundUrl() != null && screen.mRoomInfo.getBackgroundUrl().endsWith("bg/forest.png"));
    // A child in `mBackgroundFrame` shows that the background was actually put on screen, not just
    // stored in `mRoomInfo`.
    await(() -> screen.mBackgroundFrame.getChildCount() > 0);
  }

  @Test
  public void ownerEndsTheRoomsLiveAndReadsItsSettlement() throws Exception {
    Map<String, Object> owner = user("13800001540");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "直播房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    // The room is made live on the server before the screen opens, so the menu offers the
    // close-live entry.
    server.call("room/setLive", Map.of("roomId", room.roomId, "live", "1"), (String) owner.get("token"));
    logIn(owner);
    RtcRoomActivity screen = enter(room, "直播房");

    // the room is live: the menu offers to end it, which asks first
    click(screen, R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_room_tabs) != null);
    pause();
    startingWith(dialogWith(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs), screen.getString(R.string.close_live_title)).performClick();
    // Ending the live first asks for confirmation. `live` drops to 0 only after `room_plain_ok` is
    // tapped.
    await(() -> dialogWith(R.id.room_plain_ok) != null);
    pause();
    dialogWith(R.id.room_plain_ok).findViewById(R.id.room_plain_ok).performClick();
    await(() -> room.live == 0);

    // the live's settlement opens for the room
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent settle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(cn.calrorix.hh.mt.activity.PersonalRoomSettleActivity.class.getName(), settle.getComponent().getClassName());
    // The settlement is for this room, passed through the `ROOM_ID` extra.
    assertEquals(room.roomId, settle.getStringExtra("ROOM_ID"));
    Activity summary = Robolectric.buildActivity(cn.calrorix.hh.mt.activity.PersonalRoomSettleActivity.class, settle).setup().get();
    // Only the owner was in the room, so the settlement counts one speaker.
    await(() -> "发言人数:1".equals(((TextView) summary.findViewById(R.id.room_settle_chat)).getText().toString()));
  }

  @Test
  public void aPkWithCrossRoomMatchesOnIsFoughtWithAnotherRoom() throws Exception {
    Map<String, Object> owner = user("13800001528"), other = user("13800001529");
    server.module(RoomOwnerModule.class).crossMatch.clear(); // the rooms of the tests before took cross-room matches too
    RoomModule rooms = server.module(RoomModule.class);
    RoomModule.Room mine = rooms.create((String) owner.get("userId"), 100, "主场房", null);
    RoomModule.Room theirs = rooms.create((String) other.get("userId"), 100, "客场房", null);
    // The other room's owner enters, joins its chat room and turns on cross-room matching, all
    // through the server. That room is then a candidate to be matched.
    server.call("room/enterRoom", Map.of("roomId", theirs.roomId), (String) other.get("token"));
    server.call("im/joinChatRoom", Map.of("roomId", theirs.roomId), (String) other.get("imToken"));
    server.call("room/setBattleCrossMatchEnabled", Map.of("roomId", theirs.roomId, "enabled", "1"), (String) other.get("token"));
    RtcRoomActivity screen = hosting(mine, owner);

    // the host's PK, cross-room matches on, is with the other room: both rooms hear it began
    cn.calrorix.hh.mt.widget.dialog.PkTabDialog panel = pkPanel(screen);
    androidx.recyclerview.widget.RecyclerView times = panel.requireView().findViewById(R.id.recycler_view);
    await(() -> times.getAdapter() != null && times.getAdapter().getItemCount() == 4);
    ((android.widget.CheckBox) panel.requireView().findViewById(R.id.checkbox)).setChecked(true);
    // The host's own switch must reach the server before starting, or the PK would stay within one
    // room.
    await(() -> Integer.valueOf(1).equals(server.module(RoomOwnerModule.class).crossMatch.get(mine.roomId)));
    ((EditText) panel.requireView().findViewById(R.id.edt_pk_topic)).setText("跨房对决");
    pause();
    panel.requireView().findViewById(R.id.tv_start_pk).performClick();
    // `==` checks identity: both rooms must hold the same battle object, and the panel must have
    // closed.
    await(() -> mine.battleCross != null && mine.battleCross == theirs.battleCross && !panel.isAdded());
    // The other room hears the battle through an IM message of type `rtc:battle:roomcross:status`
    // in its owner's queue.
    await(() -> new Gson().toJson(server.call("im/fetch", Map.of(), (String) other.get("imToken")).get("data")).contains("rtc:battle:roomcross:status"));
    // the PK entry now shows the battle with the other room
    click(screen, R.id.bottom_menu);
    await(() -> dialogWith(R.id.menu_room_tabs) != null);
    pause();
    startingWith(dialogWith(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs), screen.getString(R.string.pk_hao_to_play)).performClick();
    // The expected entry is formatted with the other room's name and an empty second argument, and
    // it is matched by prefix, so whatever fills that second place on screen does not matter.
    String battle = screen.getString(R.string.room_pk_cross, "客场房", "");
    await(() -> dialogWith(R.id.room_plain_title) != null && startingWith(dialogWith(R.id.room_plain_title).getWindow().getDecorView(), battle) != null);

    // the other room's owner ends it: this room hears the result
    server.call("room/stopBattle", Map.of("roomId", theirs.roomId), (String) other.get("token"));
    String result = screen.getString(R.string.pk_cross_result, screen.getString(R.string.pk_result_draw));
    await(() -> mine.battleCross == null && RoomJobsTest.publicScreen(screen).contains(result));
  }

  @Test
  public void ownerSeesTheAdminsListAndTakesTheRoleBack() throws Exception {
    Map<String, Object> owner = user("13800001541"), admin = user("13800001542");
    String adminId = (String) admin.get("userId");
    server.call("user/modifyUserInfo", Map.of("nickName", "小管"), (String) admin.get("token"));
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "管理房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    // Role 3 makes the second user an admin, which the manager screen counts as `1人`.
    server.call("room/setRoomRole", Map.of("roomId", room.roomId, "userId", adminId, "role", "3"), (String) owner.get("token"));
    // The admin is also silenced until `Long.MAX_VALUE`, so the silence cannot expire during the
    // test. This lets the end check that removing the role leaves it.
    room.silenced.put(adminId, Long.MAX_VALUE);
    logIn(owner);
    Object detail = server.call("room/getRoomDetail", Map.of("roomId", room.roomId), (String) owner.get("token")).get("data");
    RoomInfo info = new Gson().fromJson(new Gson().toJson(((Map<?, ?>) detail).get("room")), RoomInfo.class);

    AudioManagerActivity manager = Robolectric.buildActivity(AudioManagerActivity.class, new Intent().putExtra("roomInfo", info)).setup().get();
    await(() -> startingWith(manager.findViewById(R.id.manager_manager), "1人") != null);
    click(manager, R.id.manager_manager);
    await(() -> dialogWith(R.id.room_manager_remove) != null);
    Dialog admins = dialogWith(R.id.room_manager_remove);
    // The list shows the admin's nickname as set through `modifyUserInfo`.
    assertEquals("小管", ((TextView) admins.findViewById(R.id.room_manager_name)).getText().toString());
    pause();
    admins.findViewById(R.id.room_manager_remove).performClick();
    // Removing the role sets it back to `MEMBER` on the server. The count then goes to `0人`, and
    // the open list shows the no-data text.
    await(() -> room.role(adminId) == RoomModule.MEMBER);
    await(() -> startingWith(manager.findViewById(R.id.manager_manager), "0人") != null);
    await(() -> startingWith(admins.findViewById(R.id.room_plain_list), manager.getString(R.string.room_no_data)) != null);
    // the silenced list is its own: the user is still silenced
    assertTrue(room.silenced.containsKey(adminId));
  }

  @Test
  public void ownerSeesTheRoomsTagAndPicksAnother() throws Exception {
    Map<String, Object> owner = user("13800001543");
    RoomModule.Room room = server.module(RoomModule.class).create((String) owner.get("userId"), 100, "标签房", null);
    // The room's category is set directly on the module to `2`, before the detail is fetched.
    room.categoryId = "2";
    // The session must have stored `RTC_ROOM_CATEGORY` before the manager opens, since the tag row
    // is checked right after it is built.
    session(owner, "RTC_ROOM_CATEGORY");
    Object detail = server.call("room/getRoomDetail", Map.of("roomId", room.roomId), (String) owner.get("token")).get("data");
    RoomInfo info = new Gson().fromJson(new Gson().toJson(((Map<?, ?>) detail).get("room")), RoomInfo.class);

    AudioManagerActivity manager = Robolectric.buildActivity(AudioManagerActivity.class, new Intent().putExtra("roomInfo", info)).setup().get();
    // Category `2` is shown as `点唱`.
    assertTrue(withText(manager.findViewById(R.id.manager_tag), "点唱") != null);
    click(manager, R.id.manager_tag);
    NumberPicker wheel = find(manager.getWindow().getDecorView(), NumberPicker.class);
    // The wheel's value is set to the index of `电台` among its displayed values, which selects that
    // tag.
    wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf("电台"));
    withText(manager.getWindow().getDecorView(), "确定").performClick();
    // Confirming stores `电台` on the server as category `3`, and the tag row then shows the new
    // name.
    await(() -> "3".equals(room.categoryId));
    assertTrue(withText(manager.findViewById(R.id.manager_tag), "电台") != null);
  }

}
