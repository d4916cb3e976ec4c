package cn.calrorix.hh.mt.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.base.manager.RoomRouter;
import java.util.ArrayList;
import java.util.List;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.widget.red.RedPacketView;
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

/** Voice rooms: entering a room through RoomRouter, then taking part in it. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest extends ServerScreens {

  static RoomModule rooms() {
    return server.module(RoomModule.class);
  }

  /** The room screen RoomRouter started, once it shows the room. */
  private static RtcRoomActivity roomScreen(String name) throws InterruptedException {
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AudioRoomActivity.class.getName(), started.getComponent().getClassName());
    RtcRoomActivity room = Robolectric.buildActivity(AudioRoomActivity.class, started).setup().get();
    await(() -> name.equals(((TextView) room.findViewById(R.id.top_name)).getText().toString()));
    awaitHearing(started.getStringExtra("ROOM_ID"));
    return room;
  }

  /** The chat input dialog on screen, if any. */
  private static Dialog chatDialog() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(R.id.text_msg_input_edit) != null) return d;
    }
    return null;
  }

  /** The room password dialog on screen, if any. */
  public static Dialog passwordDialog() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(R.id.input_room_pwd_edit) != null) return d;
    }
    return null;
  }

  /** The texts the room's public screen (its first list) shows. */
  static List<String> publicScreen(RtcRoomActivity room) {
    RecyclerView list = (RecyclerView) ((Fragment) RtcRoomActivity.getPubScreenMsgFragmentList(room).get(0)).getView();
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      TextView text = row.findViewById(R.id.pub_msg_text), name = row.findViewById(R.id.item_chat_name);
      if (text != null) texts.add(text.getText().toString());
      else texts.add(name.getText() + "：" + ((TextView) row.findViewById(R.id.item_chat_tv_message)).getText());
    }
    return texts;
  }

  /** A room the user is in, entered the way RoomRouter opens it. */
  static RtcRoomActivity enter(RoomModule.Room room) throws InterruptedException {
    RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    return roomScreen(room.name);
  }

  private static void typePassword(String password) throws InterruptedException {
    await(() -> passwordDialog() != null);
    Dialog dialog = passwordDialog();
    ((TextView) dialog.findViewById(R.id.input_room_pwd_edit)).setText(password);
    pause();
    dialog.findViewById(R.id.input_room_pwd_confirm).performClick();
  }

  @Test
  public void lockedRoomOpensOnItsPasswordOnly() throws Exception {
    Map<String, Object> owner = withProfile("13700000001", "房主");
    Map<String, Object> guest = withProfile("13700000002", "访客");
    RoomModule.Room room = rooms().create((String) owner.get("userId"), 0, "夜聊房", "2580");
    logIn(guest);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    main.getRoomInfo(room.roomId, null, false);
    typePassword("1111");
    await(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    assertTrue(room.members.isEmpty());

    main.getRoomInfo(room.roomId, null, false);
    typePassword("2580");
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    roomScreen("夜聊房");
    await(() -> room.members.contains((String) guest.get("userId")));
  }

  @Test
  public void memberTakesASeatAndChatsWithTheRoom() throws Exception {
    Map<String, Object> owner = withProfile("13700000003", "主持");
    Map<String, Object> me = withProfile("13700000004", "小麦");
    RoomModule.Room room = rooms().create((String) owner.get("userId"), 0, "唱歌房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    server.call("im/joinChatRoom", Map.of("roomId", room.roomId), (String) owner.get("imToken"));
    server.call("im/fetch", Map.of(), (String) owner.get("imToken"));
    logIn(me);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    RtcRoomActivity screen = enter(room);

    // a free seat: tapped, it is the member's (the room hears of it and every member shows it)
    pause();
    screen.showSeat(3);
    await(() -> ((String) me.get("userId")).equals(room.seats.get(3).userId));
    await(() -> screen.mSeatList.get(3).getUser() != null && "小麦".equals(screen.mSeatList.get(3).getUser().getUserName()));

    // a text on the public screen: shown here, and the other member's IM receives it
    click(screen, R.id.bottom_chat);
    await(() -> passwordDialog() == null && chatDialog() != null);
    Dialog input = chatDialog();
    ((TextView) input.findViewById(R.id.text_msg_input_edit)).setText("大家好");
    pause();
    input.findViewById(R.id.text_msg_input_send).performClick();
    await(() -> publicScreen(screen).contains("小麦：大家好")); // ChatProvider's line: the name, then the text
    await(() -> new Gson().toJson(server.call("im/fetch", Map.of(), (String) owner.get("imToken")).get("data")).contains("大家好"));

    // the mic: muted on sitting down, the button opens it and closes it again
    RoomModule.Seat seat = room.seats.get(3);
    View mic = screen.findViewById(R.id.bottom_mac);
    await(() -> seat.micSilenced == 1 && mic.getVisibility() == View.VISIBLE);
    awaitAnswers(); // the seat reloads that the room's notices started
    await(mic::isSelected); // shown muted
    click(screen, R.id.bottom_mac);
    await(() -> seat.micSilenced == 0);
    awaitAnswers(); // the seat reloads that the room's notices started
    await(() -> !mic.isSelected());
    click(screen, R.id.bottom_mac);
    await(() -> seat.micSilenced == 1);

    // leaving the room (confirmed, as the user holds a seat) frees the seat
    screen.DialogQuit();
    await(() -> quitDialog() != null);
    pause();
    quitDialog().findViewById(R.id.room_plain_ok).performClick();
    await(() -> seat.userId == null && !room.members.contains((String) me.get("userId")));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void memberGrabsARedPacketSentIntoTheRoom() throws Exception {
    Map<String, Object> sender = withProfile("13700000005", "红包主");
    Map<String, Object> me = withProfile("13700000006", "手快");
    RoomModule.Room room = rooms().create((String) sender.get("userId"), 0, "红包房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) sender.get("token"));
    BankModule bank = server.module(BankModule.class);
    bank.coins.put((String) sender.get("userId"), 100L);
    logIn(me);
    RtcRoomActivity screen = enter(room);

    server.call("room/sendRedPacket", Map.of("roomId", room.roomId, "coin", "60", "num", "2", "type", "1"), (String) sender.get("token"));
    RedPacketView rain = screen.findViewById(R.id.red_view);
    await(() -> rain.getVisibility() == View.VISIBLE && rain.getChildCount() > 0);
    rain.getChildAt(0).performClick();
    await(() -> bank.coins.getOrDefault((String) me.get("userId"), 0L) == 30L);
    assertEquals(40L, (long) bank.coins.get((String) sender.get("userId")));
  }

  /** The room's confirm dialog (leave, take a seat) on screen, if any (not the first-recharge offer, a plain dialog too). */
  private static Dialog quitDialog() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(R.id.room_plain_ok) != null && !(d instanceof cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog)) return d;
    }
    return null;
  }

  @Test
  public void lockedRoomOpenedFromTheHomeTabAsksForItsPassword() throws Exception {
    Map<String, Object> owner = withProfile("13700000007", "锁房主");
    Map<String, Object> guest = withProfile("13700000008", "敲门");
    RoomModule.Room room = rooms().create((String) owner.get("userId"), 0, "密室", "1234");
    logIn(guest);

    // the home tab's room cards open the room screen straight away (RoomRouter), which asks first
    RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    RtcRoomActivity screen = Robolectric.buildActivity(AudioRoomActivity.class, started).setup().get();
    typePassword("1234");
    await(() -> "密室".equals(((TextView) screen.findViewById(R.id.top_name)).getText().toString()));
    assertTrue(room.members.contains((String) guest.get("userId")));
  }

  @Test
  public void aRedPacketRainIsToldComingCountedDownAndGrabbed() throws Exception {
    Map<String, Object> owner = withProfile("13700000009", "雨房主");
    Map<String, Object> me = withProfile("13700000010", "撒雨人");
    RoomModule.Room room = rooms().create((String) owner.get("userId"), 0, "红包雨房", null);
    BankModule bank = server.module(BankModule.class);
    bank.coins.put((String) me.get("userId"), 100L);
    logIn(me);
    RtcRoomActivity screen = enter(room);

    // a rain of 60 coins in one packet, sent from the room menu
    click(screen, R.id.bottom_menu);
    await(() -> quitDialog() == null && menu() != null);
    pause();
    android.view.ViewGroup tabs = (android.view.ViewGroup) menu();
    for (int i = 0; i < tabs.getChildCount(); i++) {
      TextView tab = (TextView) tabs.getChildAt(i);
      if (tab.getText().toString().startsWith("红包雨")) tab.performClick();
    }
    await(() -> screen.getSupportFragmentManager().findFragmentByTag("redPack") != null
        && screen.getSupportFragmentManager().findFragmentByTag("redPack").getView() != null);
    View send = screen.getSupportFragmentManager().findFragmentByTag("redPack").getView();
    ((TextView) send.findViewById(R.id.red_send_coin)).setText("60");
    ((TextView) send.findViewById(R.id.red_send_num)).setText("1");
    pause();
    send.findViewById(R.id.red_send_ok).performClick();
    await(() -> bank.coins.get((String) me.get("userId")) == 40L);

    // the room hears it is coming, counts down to it, then it rains: a packet tapped is the member's
    await(() -> publicScreen(screen).contains("撒雨人的红包雨即将开始"));
    RedPacketView rain = screen.findViewById(R.id.red_view);
    await(() -> rain.getVisibility() == View.VISIBLE && rain.getChildCount() > 0);
    rain.getChildAt(0).performClick();
    await(() -> bank.coins.get((String) me.get("userId")) == 100L);
    assertTrue(rooms().redPackets.values().stream().allMatch(p -> p.grabbed.size() == p.num));
  }

  /** The room menu's room tabs on screen, if any. */
  private static View menu() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(R.id.menu_room_tabs) != null) return d.findViewById(R.id.menu_room_tabs);
    }
    return null;
  }
}

