package cn.calrorix.hh.mt.audio;

import static cn.calrorix.hh.mt.audio.RoomJobsTest.enter;
import static cn.calrorix.hh.mt.audio.RoomJobsTest.publicScreen;
import static cn.calrorix.hh.mt.audio.RoomJobsTest.rooms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import cn.calrorix.hh.base.weight.FloatView;
import cn.calrorix.hh.mt.activity.MainActivity;
import com.imuxuan.floatingview.FloatingView;
import org.robolectric.Robolectric;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.utils.SpUtils;
import com.android.huayinyin.R;
import com.google.gson.Gson;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BankModule;
import server.RelationModule;
import server.RoomModule;

/** Voice rooms (jobs G2, G8): the room's emoji, a member's card, the gift panel, the online list, the gift list. */
@RunWith(RobolectricTestRunner.class)
public class RoomPartJobsTest extends ServerScreens {

  /** A room whose owner sits on seat 0 (entered through the server); the app's user logged in. */
  private static RoomModule.Room roomWithOwnerSeated(Map<String, Object> owner, Map<String, Object> me, String name) throws Exception {
    RoomModule.Room room = rooms().create((String) owner.get("userId"), 0, name, null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) owner.get("token"));
    server.call("im/joinChatRoom", Map.of("roomId", room.roomId), (String) owner.get("imToken"));
    logIn(me);
    return room;
  }

  /** The shown dialog that holds the view, if any. */
  private static Dialog shown(int id) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(id) != null) return d;
    }
    return null;
  }

  private static void layOut(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    v.layout(0, 0, 1080, v.getMeasuredHeight());
  }

  /** Whether a list (its rows laid out) shows the text. */
  private static boolean shows(View list, String text) {
    layOut(list);
    return texts(list).contains(text);
  }

  private static String texts(View v) {
    if (v instanceof TextView) return ((TextView) v).getText().toString() + "|";
    StringBuilder b = new StringBuilder();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return b.toString();
  }

  /** Taps the owner's seat: the owner's card opens. */
  private static Dialog ownerCard(RtcRoomActivity screen) throws InterruptedException {
    await(() -> screen.mSeatList != null && screen.mSeatList.get(0).getUser() != null);
    for (int tap = 0; tap < 5 && shown(R.id.audio_user_focus) == null; tap++) { // tapped again while nothing opened
      pause();
      screen.showSeat(0);
      for (int i = 0; i < 20 && shown(R.id.audio_user_focus) == null; i++) pause();
    }
    await(() -> shown(R.id.audio_user_focus) != null);
    return shown(R.id.audio_user_focus);
  }

  @Test
  public void seatedMemberSendsAnEmojiThatTheOtherMemberSees() throws Exception {
    Map<String, Object> owner = withProfile("13700000011", "房东");
    Map<String, Object> me = withProfile("13700000012", "笑笑");
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "表情房");
    server.call("im/fetch", Map.of(), (String) owner.get("imToken"));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    RtcRoomActivity screen = enter(room);
    pause();
    screen.showSeat(3);
    await(() -> ((String) me.get("userId")).equals(room.seats.get(3).userId));

    click(screen, R.id.bottom_emoji);
    await(() -> shown(R.id.emoji_grid) != null);
    ViewGroup grid = shown(R.id.emoji_grid).findViewById(R.id.emoji_grid);
    assertEquals("微笑", ((TextView) grid.getChildAt(0).findViewById(R.id.emoji_name)).getText().toString());
    grid.getChildAt(0).performClick();

    // the other member's IM gets the emoji; the public screen shows its line under the sender's name
    await(() -> new Gson().toJson(server.call("im/fetch", Map.of(), (String) owner.get("imToken")).get("data")).contains("smile.svga"));
    await(() -> publicScreen(screen).contains("笑笑："));
  }

  @Test
  public void memberOpensACardAndFollows() throws Exception {
    Map<String, Object> owner = withProfile("13700000013", "卡主");
    Map<String, Object> me = withProfile("13700000014", "粉丝");
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "名片房"));

    Dialog card = ownerCard(screen);
    assertEquals("卡主", ((TextView) card.findViewById(R.id.audio_user_name)).getText().toString());
    pause();
    card.findViewById(R.id.audio_user_focus).performClick();
    await(() -> server.module(RelationModule.class).follows.getOrDefault((String) me.get("userId"), Set.of()).contains((String) owner.get("userId")));
  }

  @Test
  public void memberSendsASeatUserAGiftFromThePanel() throws Exception {
    Map<String, Object> owner = withProfile("13700000015", "收礼");
    Map<String, Object> me = withProfile("13700000016", "送礼");
    BankModule bank = server.module(BankModule.class);
    bank.coins.put((String) me.get("userId"), 100L);
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "礼物房");
    // the session loads this server's gift catalogue and tags, as after a login
    GiftManager.getInstance().preloadGifts(RuntimeEnvironment.getApplication());
    GiftManager.getInstance().preloadGiftTags(RuntimeEnvironment.getApplication());
    await(() -> GiftManager.getInstance().getGiftList().stream().anyMatch(g -> "玫瑰".equals(g.getGiftName()))
        && !"".equals(SpUtils.get(RuntimeEnvironment.getApplication(), "GIFT_TAGS", "")));
    RtcRoomActivity screen = enter(room);

    Dialog card = ownerCard(screen);
    pause();
    card.findViewById(R.id.audio_user_gift).performClick();
    await(() -> screen.findViewById(R.id.gift_fragment_recycler) != null && !GiftManager.getInstance().getGiftList().isEmpty());
    RecyclerView gifts = screen.findViewById(R.id.gift_fragment_recycler);
    layOut(gifts);
    gifts.getChildAt(0).performClick(); // 玫瑰, 10 coins
    click(screen, R.id.gift_send);
    await(() -> bank.coins.get((String) me.get("userId")) == 90L);
    await(() -> room.seats.get(0).score == 10L);
    assertEquals(10L, (long) bank.coins.get((String) owner.get("userId")));
    // the room hears the owner's first rose lit its honour; then that the owner set up a gift list
    await(() -> publicScreen(screen).contains("收礼 点亮了荣誉：玫瑰"));
    await(() -> screen.findViewById(R.id.iv_gift_list).getVisibility() == View.GONE);
    server.call("room/setGiftListConfig", Map.of("roomId", room.roomId, "giftId", "1", "quantity", "3"), (String) owner.get("token"));
    await(() -> screen.findViewById(R.id.iv_gift_list).getVisibility() == View.VISIBLE);
  }

  @Test
  public void onlineListShowsTheOtherMember() throws Exception {
    Map<String, Object> owner = withProfile("13700000017", "在线房主");
    Map<String, Object> me = withProfile("13700000018", "看客");
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "在线房"));

    click(screen, R.id.top_no);
    await(() -> shown(R.id.online_list) != null);
    View list = shown(R.id.online_list).findViewById(R.id.online_list);
    await(() -> shows(list, "在线房主|") && shows(list, "看客|"));
  }

  @Test
  public void memberJoinsTheGiftListAndReadsItsRecord() throws Exception {
    Map<String, Object> owner = withProfile("13700000019", "榜主");
    Map<String, Object> me = withProfile("13700000020", "上榜");
    BankModule bank = server.module(BankModule.class);
    bank.coins.put((String) me.get("userId"), 100L);
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "榜单房");
    server.call("room/setGiftListConfig", Map.of("roomId", room.roomId, "giftId", "1", "quantity", "3"), (String) owner.get("token"));
    RtcRoomActivity screen = enter(room);

    // the list's gift (3 roses) for the seated owner, joined after the confirmation
    click(screen, R.id.bottom_custom);
    await(() -> shown(R.id.gift_list_join) != null);
    shown(R.id.gift_list_join).findViewById(R.id.gift_list_join).performClick();
    await(() -> shown(R.id.tv_join) != null);
    Dialog send = shown(R.id.tv_join);
    RecyclerView presents = send.findViewById(R.id.recycler_view);
    await(() -> presents.getAdapter() != null && presents.getAdapter().getItemCount() == 1);
    layOut(presents);
    pause();
    send.findViewById(R.id.tv_join).performClick();
    await(() -> shown(R.id.main_dialog_confirm) != null);
    shown(R.id.main_dialog_confirm).findViewById(R.id.main_dialog_confirm).performClick();
    await(() -> bank.coins.get((String) me.get("userId")) == 70L);
    await(() -> RuntimeEnvironment.getApplication().getString(R.string.join_success).equals(ShadowToast.getTextOfLatestToast()));
    await(() -> publicScreen(screen).contains("上榜 为 榜主 完成礼物榜：玫瑰x3"));

    // the record names the receiver, the sender and the gift
    click(screen, R.id.bottom_custom);
    await(() -> shown(R.id.gift_list_record) != null);
    shown(R.id.gift_list_record).findViewById(R.id.gift_list_record).performClick();
    await(() -> shown(R.id.refresh) != null);
    RecyclerView record = shown(R.id.refresh).findViewById(R.id.recycler_view);
    await(() -> shows(record, "榜主|"));
    assertEquals(30L, room.seats.get(0).score);
  }

  @Test
  public void backShrinksTheRoomToTheFloatingWindowWhoseTapEntersAgain() throws Exception {
    Map<String, Object> owner = withProfile("13700000021", "小窗房主");
    Map<String, Object> me = withProfile("13700000022", "小窗客");
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "小窗房");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RtcRoomActivity screen = enter(room);

    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(screen.isFinishing());
    await(() -> FloatingView.get().getView() instanceof FloatView);
    FloatingView.get().attach(main);
    View floating = FloatingView.get().getView();
    assertTrue(floating.getParent() != null);

    long now = SystemClock.uptimeMillis();
    floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AudioRoomActivity.class.getName(), again.getComponent().getClassName());
    assertEquals(room.roomId, again.getStringExtra("ROOM_ID"));
    // the room screen, once open again, takes the floating window away
    Robolectric.buildActivity(AudioRoomActivity.class, again).setup();
    await(() -> FloatingView.get().getView() == null);
  }

  @Test
  public void hostsSeatChangesReachTheOtherMember() throws Exception {
    Map<String, Object> guest = withProfile("13700000023", "座上客");
    Map<String, Object> me = withProfile("13700000024", "主持人");
    RoomModule.Room room = rooms().create((String) me.get("userId"), 0, "老板房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) guest.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "1"), (String) guest.get("token"));
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) me.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) me.get("token"));
    server.call("im/joinChatRoom", Map.of("roomId", room.roomId), (String) guest.get("imToken"));
    StringBuilder heard = new StringBuilder(); // what the guest's IM gets from the room
    java.util.function.Predicate<String> guestHears = type -> heard.append(new Gson().toJson(
        server.call("im/fetch", Map.of(), (String) guest.get("imToken")).get("data"))).indexOf(type) >= 0;
    logIn(me);
    RtcRoomActivity screen = enter(room);
    await(() -> screen.mSeatList != null && screen.mSeatList.get(0).getUser() != null);

    // the host makes seat 2 a boss seat from its seat menu: the room (this screen too) hears of it
    pause();
    screen.showSeat(2);
    String boss = screen.getString(R.string.set_boss_seat);
    await(() -> shown(R.id.options_list) != null && texts(shown(R.id.options_list).findViewById(R.id.options_list)).contains(boss + "|"));
    ViewGroup options = shown(R.id.options_list).findViewById(R.id.options_list);
    for (int i = 0; i < options.getChildCount(); i++) {
      if (boss.equals(((TextView) options.getChildAt(i)).getText().toString())) options.getChildAt(i).performClick();
    }
    await(() -> room.seats.get(2).boss == 1 && screen.mSeatList.get(2).getBossSeat() == 1 && guestHears.test("rtc:boss:seat"));

    // the heart value switched on from the room menu
    click(screen, R.id.bottom_menu);
    await(() -> shown(R.id.menu_room_tabs) != null);
    pause();
    View cardiac = shown(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs);
    for (int i = 0; i < ((ViewGroup) cardiac).getChildCount(); i++) {
      View tab = ((ViewGroup) cardiac).getChildAt(i);
      if (((TextView) tab).getText().toString().startsWith(screen.getString(R.string.cardiac))) tab.performClick();
    }
    await(() -> room.scoreEnabled == 1 && guestHears.test("rtc:change:se"));

    // the guest gives the host a rose: the room hears the host's seat value
    server.module(BankModule.class).coins.put((String) guest.get("userId"), 100L);
    server.call("room/sendGift", Map.of("roomId", room.roomId, "giftId", "1", "giftNum", "1", "userIds", (String) me.get("userId")), (String) guest.get("token"));
    await(() -> room.seats.get(0).score == 10L && guestHears.test("rtc:score:changed"));
  }
}
