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
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.mt.activity.MainActivity;
import com.android.huayinyin.R;
import com.google.gson.Gson;
import com.laylib.security.lib.SecurityLib;
import io.rong.imlib.RongIMClient;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.RoomModule;

/** Managing a room (job G4): the room manager's editors and the room menu's owner switches, seen by another member. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageJobsTest extends ServerScreens {

  /** A registered user's login answer (userId, token, imToken). */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> user(String phone) {
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    return (Map<String, Object>) server.call("account/login", Map.of("phone", phone, "code", accounts.codeFor(phone)), null).get("data");
  }

  /** The app's session for the user, connected to IM. */
  private static void logIn(Map<String, Object> data) throws InterruptedException {
    User user = new User();
    user.setUserId((String) data.get("userId"));
    user.setToken((String) data.get("token"));
    user.setImToken((String) data.get("imToken"));
    GreenDaoManager.getInstance().updateLastLogin(user);
    SecurityLib.instance.setToken(user.getToken());
    RongIMClient.connect(user.getImToken(), null);
    await(() -> user.getUserId().equals(RongIMClient.getInstance().getCurrentUserId()));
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
    assertEquals("新房名", info.getRoomName());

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
}
