/*
 * Robolectric tests that drive the voice room screens against the in-process server reached
 * through server.call and server.module. Each test sets up server state first: users, rooms,
 * seats, coins, gift lists and wishes. Only then does it open a screen, so the screen loads that
 * state when it starts. The test then taps views and checks both the server's model and the
 * screen. The helpers share one approach: dialogs and panels are found among Robolectric's shown
 * dialogs or the screen's fragments. They are laid out at a fixed size so their rows exist, and
 * their texts are flattened into one string that each TextView ends with a bar, which the
 * assertions search.
 */
package cn.calrorix.hh.mt.audio;

import static cn.calrorix.hh.mt.audio.RoomJobsTest.enter;
import static cn.calrorix.hh.mt.audio.RoomJobsTest.publicScreen;
import static cn.calrorix.hh.mt.audio.RoomJobsTest.rooms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** Voice rooms: the room's emoji, a member's card, the gift panel, the online list, the gift list. */
@RunWith(RobolectricTestRunner.class)
public class RoomPartJobsTest extends ServerScreens {

  /** A room whose owner sits on seat 0 (entered through the server); the app's user logged in. */
  private static RoomModule.Room roomWithOwnerSeated(Map<String, Object> owner, Map<String, Object> me, String name) throws Exception {
    // Type 0 and a null last argument give a plain room. The owner then enters, takes seat 0 and
    // joins the IM chat room, in that order, so the seat is taken by a member who is already
    // inside.
    RoomModule.Room room = rooms().create((String) owner.get("userId"), 0, name, null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) owner.get("token"));
    server.call("im/joinChatRoom", Map.of("roomId", room.roomId), (String) owner.get("imToken"));
    // The owner's calls above each carry the owner's own token, so logging the viewer in last
    // makes only the app's session the viewer's.
    logIn(me);
    return room;
  }

  /** The shown dialog that holds the view, if any. */
  private static Dialog shown(int id) {
    // Each dialog is filtered by isShowing, so one shown earlier and since dismissed is skipped.
    // When several dialogs hold the id, the first one found wins.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(id) != null) return d;
    }
    // Null when no showing dialog holds the view, which lets callers use the result directly in
    // await conditions.
    return null;
  }

  private static void layOut(View v) {
    // The width is exactly 1080 and the height at most 1920, then the view is placed at its
    // measured height. Without this pass a RecyclerView creates no row views, so texts() would
    // find nothing. For example, a list measuring 600 tall ends up at 0..1080 by 0..600.
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    v.layout(0, 0, 1080, v.getMeasuredHeight());
  }

  /** Whether a list (its rows laid out) shows the text. */
  private static boolean shows(View list, String text) {
    layOut(list);
    return texts(list).contains(text);
  }

  private static String texts(View v) {
    // A TextView gives its text followed by a bar. Because a TextView is not a ViewGroup, its
    // insides are not searched. Two rows reading a and b flatten to "a|b|", so "|b|" or a trailing
    // "b|" matches a whole text rather than part of a longer one. A null or other non-group view
    // gives "".
    if (v instanceof TextView) return ((TextView) v).getText().toString() + "|";
    StringBuilder b = new StringBuilder();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return b.toString();
  }

  /** Taps the owner's seat: the owner's card opens. */
  private static Dialog ownerCard(RtcRoomActivity screen) throws InterruptedException {
    // Seat 0 must be loaded with its user before the tap; until then showSeat(0) has no member
    // whose card it could open.
    await(() -> screen.mSeatList != null && screen.mSeatList.get(0).getUser() != null);
    // Up to five taps are made. After each tap the loop pauses up to 20 times, and it stops as
    // soon as a card holding the follow button is shown, so a slow first answer does not lead to
    // extra taps.
    for (int tap = 0; tap < 5 && shown(R.id.audio_user_focus) == null; tap++) { // tapped again while nothing opened
      pause();
      screen.showSeat(0);
      for (int i = 0; i < 20 && shown(R.id.audio_user_focus) == null; i++) pause();
    }
    // The last wait covers a card that arrives after the fifth tap's pauses have run out.
    await(() -> shown(R.id.audio_user_focus) != null);
    return shown(R.id.audio_user_focus);
  }

  @Test
  public void seatedMemberSendsAnEmojiThatTheOtherMemberSees() throws Exception {
    Map<String, Object> owner = withProfile("13700000011", "房东");
    Map<String, Object> me = withProfile("13700000012", "笑笑");
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "表情房");
    server.call("im/fetch", Map.of(), (String) owner.get("imToken"));
    // The permission is granted on the application shadow before the screen is built, so any
    // RECORD_AUDIO check made when the member takes seat 3 already passes.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    RtcRoomActivity screen = enter(room);
    pause();
    // As a member and not the owner, tapping the empty seat 3 takes it, as the wait below checks
    // on both the server's seat and the screen's seat list.
    screen.showSeat(3);
    // the seat shows once the room's message of it arrives: the member hears the room from then on
    await(() -> ((String) me.get("userId")).equals(room.seats.get(3).userId) && screen.mSeatList.get(3).getUser() != null);

    click(screen, R.id.bottom_emoji);
    await(() -> shown(R.id.emoji_grid) != null);
    // The dialog is looked up again and the grid is taken from inside it, because shown() returns
    // the dialog and not the view.
    ViewGroup grid = shown(R.id.emoji_grid).findViewById(R.id.emoji_grid);
    // The first cell's name is checked before the tap, so the emoji sent below is known to be that
    // one.
    assertEquals("微笑", ((TextView) grid.getChildAt(0).findViewById(R.id.emoji_name)).getText().toString());
    grid.getChildAt(0).performClick();
    // it plays on the sender's seat
    View face = screen.findViewById(R.id.room_seat_3).findViewById(R.id.seat_frame);
    // The frame checked belongs to seat 3, the seat the sender took above.
    await(() -> face.getVisibility() == View.VISIBLE);

    // the other member's IM gets the emoji; the public screen shows its line under the sender's name
    await(() -> new Gson().toJson(server.call("im/fetch", Map.of(), (String) owner.get("imToken")).get("data")).contains("smile.svga"));
    // The public screen line starts with the sender's name and a full-width colon.
    await(() -> publicScreen(screen).contains("笑笑："));

    // the owner starts a countdown on the member's seat: the seat counts it down
    server.call("room/setSeatCountdown", Map.of("roomId", room.roomId, "seatNo", "3", "seconds", "30"), (String) owner.get("token"));
    TextView timer = screen.findViewById(R.id.room_seat_3).findViewById(R.id.seat_timer);
    // The text is read as a number no greater than 30, so a timer that has already ticked down to
    // 29 or less still passes.
    await(() -> timer.getVisibility() == View.VISIBLE && Integer.parseInt(timer.getText().toString()) <= 30);
  }

  @Test
  public void memberOpensACardAndFollows() throws Exception {
    Map<String, Object> owner = withProfile("13700000013", "卡主");
    Map<String, Object> me = withProfile("13700000014", "粉丝");
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "名片房"));
    // roomInfo must be loaded before its profile is touched; this profile is the viewer's own.
    await(() -> screen.roomInfo != null);
    // The medal is set on the viewer's profile before the card opens. The final assertion then
    // shows that loading the owner's card did not overwrite it.
    screen.roomInfo.getProfile().setMedalId("401"); // the viewer wears a medal

    Dialog card = ownerCard(screen);
    assertEquals("卡主", ((TextView) card.findViewById(R.id.audio_user_name)).getText().toString());
    // The pause comes before the tap so the card has finished loading the owner's data.
    pause();
    card.findViewById(R.id.audio_user_focus).performClick();
    // follows maps a follower's id to the set of ids they follow. getOrDefault with an empty set
    // keeps the condition false, rather than failing, before the first follow is recorded.
    await(() -> server.module(RelationModule.class).follows.getOrDefault((String) me.get("userId"), Set.of()).contains((String) owner.get("userId")));
    // contentEquals compares the string resource with the button's CharSequence text, which
    // becomes the focused label once the follow goes through.
    await(() -> screen.getString(R.string.focused).contentEquals(((TextView) screen.mAudioUserDialog.findViewById(R.id.audio_user_focus)).getText()));
    // the owner's card left the viewer's own medal as it was
    assertEquals("401", screen.roomInfo.getProfile().getMedalId());
  }

  @Test
  public void memberSendsASeatUserAGiftFromThePanel() throws Exception {
    Map<String, Object> owner = withProfile("13700000015", "收礼");
    Map<String, Object> me = withProfile("13700000016", "送礼");
    BankModule bank = server.module(BankModule.class);
    // 100 coins are enough for one 10-coin rose and leave 90 to check.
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
    // The panel's recycler and a non-empty catalogue must both be ready before the first row is
    // read.
    await(() -> screen.findViewById(R.id.gift_fragment_recycler) != null && !GiftManager.getInstance().getGiftList().isEmpty());
    RecyclerView gifts = screen.findViewById(R.id.gift_fragment_recycler);
    // Laying the recycler out creates its rows; getChildAt(0) would be null before this.
    layOut(gifts);
    gifts.getChildAt(0).performClick(); // 玫瑰, 10 coins, its effect animation 1001 of the server's catalogue
    click(screen, R.id.gift_send);
    // the effect plays on the receiver's seat
    View seat = screen.findViewById(R.id.room_seat_0);
    ViewGroup effect = seat.findViewById(R.id.fl_gift_anim);
    await(() -> effect.getChildAt(0).getVisibility() == View.VISIBLE);
    // The sender's balance drops by the price: 100 - 10 = 90.
    await(() -> bank.coins.get((String) me.get("userId")) == 90L);
    // The receiver's seat 0 score goes up by the same 10.
    await(() -> room.seats.get(0).score == 10L);
    // The owner's balance was never set, and the gift credits the full 10 coins to it.
    assertEquals(10L, (long) bank.coins.get((String) owner.get("userId")));

    // the seat's heart value: who gave it, and how much
    pause();
    seat.findViewById(R.id.seat_value_view).performClick();
    // A score row reads rank, sender name and amount, separated by ideographic spaces and closed
    // by the bar texts() adds.
    await(() -> shown(R.id.score_top) != null && shows(shown(R.id.score_top).findViewById(R.id.score_top), "1　送礼　10|"));
    // the room hears the owner's first rose lit its honour; then that the owner set up a gift list
    await(() -> publicScreen(screen).contains("收礼 点亮了荣誉：玫瑰"));
    // Before any gift list is configured the icon stays gone, so the later VISIBLE check proves
    // that configuring the list from the server reaches an already open screen.
    await(() -> screen.findViewById(R.id.iv_gift_list).getVisibility() == View.GONE);
    // The list is for gift 1 in a quantity of 3.
    server.call("room/setGiftListConfig", Map.of("roomId", room.roomId, "giftId", "1", "quantity", "3"), (String) owner.get("token"));
    await(() -> screen.findViewById(R.id.iv_gift_list).getVisibility() == View.VISIBLE);
  }

  @Test
  public void onlineListShowsTheOtherMember() throws Exception {
    Map<String, Object> owner = withProfile("13700000017", "在线房主");
    Map<String, Object> me = withProfile("13700000018", "看客");
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "在线房"));

    // The top_no view opens the online list dialog.
    click(screen, R.id.top_no);
    await(() -> shown(R.id.online_list) != null);
    View list = shown(R.id.online_list).findViewById(R.id.online_list);
    // Each name is matched as the end of a whole text, and both the seated owner and the viewer
    // must be listed.
    await(() -> shows(list, "在线房主|") && shows(list, "看客|"));
  }

  @Test
  public void memberJoinsTheGiftListAndReadsItsRecord() throws Exception {
    Map<String, Object> owner = withProfile("13700000019", "榜主");
    Map<String, Object> me = withProfile("13700000020", "上榜");
    BankModule bank = server.module(BankModule.class);
    bank.coins.put((String) me.get("userId"), 100L);
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "榜单房");
    // The list is configured before the screen opens, so the screen reads it on load and shows the
    // bottom_custom slot.
    server.call("room/setGiftListConfig", Map.of("roomId", room.roomId, "giftId", "1", "quantity", "3"), (String) owner.get("token"));
    RtcRoomActivity screen = enter(room);

    // the list's gift (3 roses) for the seated owner, joined after the confirmation (the slot shows once loaded)
    await(() -> screen.findViewById(R.id.bottom_custom).getVisibility() == View.VISIBLE);
    click(screen, R.id.bottom_custom);
    await(() -> shown(R.id.gift_list_join) != null);
    shown(R.id.gift_list_join).findViewById(R.id.gift_list_join).performClick();
    await(() -> shown(R.id.tv_join) != null);
    Dialog send = shown(R.id.tv_join);
    RecyclerView presents = send.findViewById(R.id.recycler_view);
    // The send dialog lists exactly one present, the list's gift; it is laid out before the join
    // tap so that row exists.
    await(() -> presents.getAdapter() != null && presents.getAdapter().getItemCount() == 1);
    layOut(presents);
    pause();
    send.findViewById(R.id.tv_join).performClick();
    await(() -> shown(R.id.main_dialog_confirm) != null);
    shown(R.id.main_dialog_confirm).findViewById(R.id.main_dialog_confirm).performClick();
    // Three roses at 10 coins each: 100 - 30 = 70.
    await(() -> bank.coins.get((String) me.get("userId")) == 70L);
    await(() -> RuntimeEnvironment.getApplication().getString(R.string.join_success).equals(ShadowToast.getTextOfLatestToast()));
    // The public screen line names the sender, the receiver and the gift times the quantity.
    await(() -> publicScreen(screen).contains("上榜 为 榜主 完成礼物榜：玫瑰x3"));

    // the record names the receiver, the sender and the gift
    click(screen, R.id.bottom_custom);
    await(() -> shown(R.id.gift_list_record) != null);
    shown(R.id.gift_list_record).findViewById(R.id.gift_list_record).performClick();
    await(() -> shown(R.id.refresh) != null);
    RecyclerView record = shown(R.id.refresh).findViewById(R.id.recycler_view);
    // The record's rows are laid out and searched for the receiver's name as a whole text.
    await(() -> shows(record, "榜主|"));
    // The owner's seat 0 score equals the 30 coins of the three roses.
    assertEquals(30L, room.seats.get(0).score);
  }

  @Test
  public void backShrinksTheRoomToTheFloatingWindowWhoseTapEntersAgain() throws Exception {
    Map<String, Object> owner = withProfile("13700000021", "小窗房主");
    Map<String, Object> me = withProfile("13700000022", "小窗客");
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "小窗房");
    // MainActivity is built before the room so the floating window has an activity to attach to
    // once the room shrinks.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RtcRoomActivity screen = enter(room);

    // The back key is delivered straight to onKeyDown; the screen finishes itself instead of
    // staying open.
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(screen.isFinishing());
    await(() -> FloatingView.get().getView() instanceof FloatView);
    // Attaching puts the floating window into the main activity's views, which the non-null parent
    // then confirms.
    FloatingView.get().attach(main);
    View floating = FloatingView.get().getView();
    assertTrue(floating.getParent() != null);

    // Down and up share one timestamp and the point (5,5), so the window reads them as a tap and
    // not as a drag.
    long now = SystemClock.uptimeMillis();
    floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    // The tap starts an activity, whose intent the shadow application records and returns here.
    Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The intent targets AudioRoomActivity and carries the room's id under ROOM_ID.
    assertEquals(AudioRoomActivity.class.getName(), again.getComponent().getClassName());
    assertEquals(room.roomId, again.getStringExtra("ROOM_ID"));
    // the room screen, once open again, takes the floating window away
    Robolectric.buildActivity(AudioRoomActivity.class, again).setup();
    await(() -> FloatingView.get().getView() == null);
  }

  @Test
  public void theBlindDateHostMovesTheDateOnStageByStage() throws Exception {
    Map<String, Object> host = withProfile("13700000025", "红娘");
    // The room is created with type 101, and the host takes no seat.
    RoomModule.Room room = rooms().create((String) host.get("userId"), 101, "相亲房", null);
    logIn(host);
    // The router chooses the screen from the room's type and starts it. The test then builds
    // LoveRoomActivity from the intent it started.
    cn.calrorix.hh.base.manager.RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    LoveRoomActivity screen = Robolectric.buildActivity(LoveRoomActivity.class, started).setup().get();
    TextView stage = screen.findViewById(R.id.room_col_stage);
    // The stage control shows its first label once the room has loaded.
    await(() -> stage.getVisibility() == View.VISIBLE && "开始相亲".contentEquals(stage.getText()));
    awaitHearing(room.roomId); // the stage moves on the room's message of it

    click(screen, R.id.room_col_stage);
    // The tap moves the server's loveStage from 0 to 1. The label then changes only after the
    // room's message arrives, which is why awaitHearing runs before the tap.
    await(() -> room.loveStage == 1);
    await(() -> "嘉宾介绍".contentEquals(stage.getText()));
  }

  @Test
  public void theMorePanelOffersTheRoomsActionsAndShareOpensTheSharePanel() throws Exception {
    Map<String, Object> owner = withProfile("13700000026", "更多房主");
    Map<String, Object> me = withProfile("13700000027", "更多客");
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "更多房"));

    click(screen, R.id.top_more);
    await(() -> screen.findViewById(R.id.more_share) != null);
    // For a member of an ordinary room, all four entries are shown.
    for (int id : new int[] {R.id.more_report, R.id.more_share, R.id.more_zoom, R.id.more_quit}) {
      assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
    }
    // The quit entry reads 退出房间 for a member.
    assertEquals("退出房间", ((TextView) screen.findViewById(R.id.more_quit)).getText().toString());
    click(screen, R.id.more_share);
    // The latest dialog must be a ShareDialog that is still showing.
    await(() -> ShadowDialog.getLatestDialog() instanceof cn.calrorix.hh.mt.widget.dialog.ShareDialog && ShadowDialog.getLatestDialog().isShowing());

    // a personal room's host, not on air, closes the room there (no report, no shrinking)
    RoomModule.Room personal = personalRoomWithItsHostSeated(owner, "个播房");
    // The app's user becomes the personal room's owner before its screen opens, so the screen
    // treats the viewer as the host.
    logIn(owner);
    PersonalRoomActivity host = openPersonal(personal);
    // The host's id must load before the more panel is opened, since the panel's entries differ
    // for the host.
    await(() -> host.mHostUserId != null);
    click(host, R.id.top_more);
    await(() -> host.findViewById(R.id.more_quit) != null);
    // For the host the quit entry reads 关闭房间, and the report and zoom entries are gone.
    assertEquals("关闭房间", ((TextView) host.findViewById(R.id.more_quit)).getText().toString());
    assertEquals(View.GONE, host.findViewById(R.id.more_report).getVisibility());
    assertEquals(View.GONE, host.findViewById(R.id.more_zoom).getVisibility());
    click(host, R.id.more_quit);
    // Closing removes the room from the server's rooms map and finishes the host's screen.
    await(() -> !rooms().rooms.containsKey(personal.roomId) && host.isFinishing());
  }

  @Test
  public void aMemberQueuesForTheMicAndTheHostSeatsThem() throws Exception {
    Map<String, Object> host = withProfile("13700000028", "麦序主");
    Map<String, Object> me = withProfile("13700000029", "排麦人");
    RoomModule.Room room = roomWithOwnerSeated(host, me, "排麦房");
    // micFree is set to 0 directly on the server's room before the screen opens. The member then
    // queues from the panel instead of taking a seat.
    room.micFree = 0;
    cn.calrorix.hh.base.manager.RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    // The screen is kept as a controller so it can be recreated later, and it is built from the
    // router's own intent so its extras match a real open.
    org.robolectric.android.controller.ActivityController<AudioRoomActivity> turning = Robolectric.buildActivity(AudioRoomActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    await(() -> "排麦房".equals(((TextView) turning.get().findViewById(R.id.top_name)).getText().toString()));
    awaitHearing(room.roomId);
    click(turning.get(), R.id.room_col_queue);
    // The queue panel is a fragment, so it is found through shownFragmentView and not through the
    // shown dialogs.
    await(() -> shownFragmentView(turning.get(), R.id.room_plain_ok) != null);
    // the screen turns with the panel open: the panel comes back for the same room
    RtcRoomActivity screen = turning.recreate().get();

    // the member joins the queue from its panel, which then offers to leave it
    // the panel names its action once it has the queue
    await(() -> shownFragmentView(screen, R.id.room_plain_ok) != null && "我要上麦".contentEquals(((TextView) shownFragmentView(screen, R.id.room_plain_ok)).getText()));
    // The same view is kept across the taps, since its label switches between joining and leaving
    // the queue.
    TextView action = shownFragmentView(screen, R.id.room_plain_ok);
    pause();
    // Join, leave, then join again: each step waits for both the server's queue and the label, and
    // the member ends up queued for the host.
    action.performClick();
    await(() -> room.queue.contains((String) me.get("userId")));
    await(() -> "取消排麦".contentEquals(action.getText()));
    pause();
    action.performClick();
    await(() -> room.queue.isEmpty() && "我要上麦".contentEquals(action.getText()));
    pause();
    action.performClick();
    await(() -> room.queue.contains((String) me.get("userId")));

    // the host puts the member on the first free seat: the member's panel closes
    server.call("room/userToSeat", Map.of("roomId", room.roomId, "userId", (String) me.get("userId")), (String) host.get("token"));
    // Seating the member also removes them from the queue.
    await(() -> ((String) me.get("userId")).equals(room.seats.get(1).userId) && room.queue.isEmpty());
    // The panel closes once its member is seated, so its view is no longer found.
    await(() -> shownFragmentView(screen, R.id.room_plain_ok) == null);
  }

  @Test
  public void theHostSeatsAQueuedMemberFromThePanelAndAnotherFromTheirCard() throws Exception {
    Map<String, Object> host = withProfile("13700000030", "抱麦主");
    Map<String, Object> first = withProfile("13700000031", "排第一");
    Map<String, Object> other = withProfile("13700000032", "听众");
    // The host only creates the room here and takes no seat on the server.
    RoomModule.Room room = rooms().create((String) host.get("userId"), 0, "抱麦房", null);
    room.micFree = 0;
    for (Map<String, Object> member : java.util.List.of(first, other)) {
      server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) member.get("token"));
    }
    // Seat number -1 asks for no particular seat; with micFree at 0 the request puts the member in
    // the queue.
    server.call("room/requestSeat", Map.of("roomId", room.roomId, "seatNo", "-1"), (String) first.get("token"));
    // Locking seat 1 on the server's model makes the expected seats 2 and then 3, as the waits
    // below check.
    room.seats.get(1).locked = 1;
    logIn(host);
    RtcRoomActivity screen = enter(room);

    // the queue panel lists who waits; a tap seats them on the first free unlocked seat
    click(screen, R.id.room_col_queue);
    await(() -> shownFragmentView(screen, R.id.room_plain_list) != null);
    ViewGroup queue = shownFragmentView(screen, R.id.room_plain_list);
    // The single row shows the queued member's name and the 抱上麦 action, separated by an
    // ideographic space.
    await(() -> queue.getChildCount() == 1 && "排第一　抱上麦".contentEquals(((TextView) queue.getChildAt(0)).getText()));
    pause();
    queue.getChildAt(0).performClick();
    // The tap seats the first member on seat 2, since seat 1 is locked.
    await(() -> ((String) first.get("userId")).equals(room.seats.get(2).userId));
    // The row goes once its member is seated.
    await(() -> queue.getChildCount() == 0);

    // a member's card (a name tapped on the public screen): 上麦 takes the next free seat
    pause();
    // The card is opened directly for the member, as a name tapped on the public screen would open
    // it.
    screen.showUserProfile((String) other.get("userId"), 1, false);
    await(() -> shown(R.id.audio_user_seat) != null && shown(R.id.audio_user_seat).isShowing());
    pause();
    shown(R.id.audio_user_seat).findViewById(R.id.audio_user_seat).performClick();
    // Seat 3 is the next free unlocked seat, with 1 locked and 2 taken.
    await(() -> ((String) other.get("userId")).equals(room.seats.get(3).userId));
  }

  /** The view of the screen's mic queue panel (not the first-recharge offer, which shows the same plain ids), if shown. */
  private static <T extends View> T shownFragmentView(RtcRoomActivity screen, int id) {
    // Only fragments of the queue panel's type count, and only while added with a view. This keeps
    // the first-recharge offer, which uses the same ids, from matching.
    for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof cn.calrorix.hh.mt.widget.dialog.BlindWheatDialog && f.isAdded() && f.getView() != null && f.getView().findViewById(id) != null) {
        // The view is returned as whatever type the caller assigns it to, so a wrong type fails
        // with a ClassCastException at the caller.
        return f.getView().findViewById(id);
      }
    }
    return null;
  }

  /** Taps the room menu's entry with the text. */
  private static void menu(RtcRoomActivity screen, String entry) throws InterruptedException {
    // The menu dialog must show its tools before it can be laid out.
    click(screen, R.id.bottom_menu);
    await(() -> shown(R.id.menu_tools) != null);
    pause();
    // The whole decor view is laid out so that entries held in lists have their rows before
    // withText searches them.
    View menu = shown(R.id.menu_tools).getWindow().getDecorView();
    layOut(menu);
    withText(menu, entry).performClick();
  }

  /** The shown plain panel (dialog_room_plain) with the title, laid out, or null. */
  private static Dialog panel(String title) {
    // Titles are compared whole, not as substrings.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      TextView t = d.findViewById(R.id.room_plain_title);
      if (d.isShowing() && t != null && title.equals(t.getText().toString())) {
        // The dialog is laid out before it is returned, so a following texts() call sees its rows.
        layOut(d.getWindow().getDecorView());
        return d;
      }
    }
    return null;
  }

  /** Whether the panel with the title is shown with the text among its texts. */
  private static boolean panelShows(String title, String text) {
    // panel() runs twice here: once to check the panel exists and once to read its texts. Each
    // call lays it out again.
    return panel(title) != null && texts(panel(title).getWindow().getDecorView()).contains(text);
  }

  /** The shown member card whose view shows a text holding this, or null (a slow answer to an earlier tap opens a card too). */
  private static Dialog cardWith(int id, String text) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      // A dialog counts as a member card only if it holds the follow button. If it has no view
      // with the id, texts(null) gives "", so the check fails without an exception.
      if (d.isShowing() && d.findViewById(R.id.audio_user_focus) != null && texts(d.findViewById(id)).contains(text)) return d;
    }
    return null;
  }

  @Test
  public void hostsSeatChangesReachTheOtherMember() throws Exception {
    Map<String, Object> guest = withProfile("13700000023", "座上客");
    Map<String, Object> me = withProfile("13700000024", "主持人");
    // The app's user owns this room; the guest takes seat 1 and the host seat 0, both through the
    // server before the screen opens.
    RoomModule.Room room = rooms().create((String) me.get("userId"), 0, "老板房", null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) guest.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "1"), (String) guest.get("token"));
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) me.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) me.get("token"));
    server.call("im/joinChatRoom", Map.of("roomId", room.roomId), (String) guest.get("imToken"));
    // Each guestHears call appends that fetch's JSON before searching, so a type heard in any
    // earlier fetch still counts.
    StringBuilder heard = new StringBuilder(); // what the guest's IM gets from the room
    java.util.function.Predicate<String> guestHears = type -> heard.append(new Gson().toJson(
        server.call("im/fetch", Map.of(), (String) guest.get("imToken")).get("data"))).indexOf(type) >= 0;
    logIn(me);
    RtcRoomActivity screen = enter(room);
    // Seat 0 must be loaded before seat 2's menu is opened.
    await(() -> screen.mSeatList != null && screen.mSeatList.get(0).getUser() != null);

    // the host makes seat 2 a boss seat from its seat menu: the room (this screen too) hears of it
    pause();
    screen.showSeat(2);
    String boss = screen.getString(R.string.set_boss_seat);
    // The boss entry must appear as a whole text in the options list before its row is searched
    // for.
    await(() -> shown(R.id.options_list) != null && texts(shown(R.id.options_list).findViewById(R.id.options_list)).contains(boss + "|"));
    ViewGroup options = shown(R.id.options_list).findViewById(R.id.options_list);
    for (int i = 0; i < options.getChildCount(); i++) {
      // The text of each row is compared and the matching row is tapped.
      if (boss.equals(((TextView) options.getChildAt(i)).getText().toString())) options.getChildAt(i).performClick();
    }
    // Three checks: the server marks seat 2 as boss, the screen's seat list does too, and the
    // guest's IM hears rtc:boss:seat.
    await(() -> room.seats.get(2).boss == 1 && screen.mSeatList.get(2).getBossSeat() == 1 && guestHears.test("rtc:boss:seat"));

    // the heart value switched on from the room menu
    click(screen, R.id.bottom_menu);
    await(() -> shown(R.id.menu_room_tabs) != null);
    pause();
    View cardiac = shown(R.id.menu_room_tabs).findViewById(R.id.menu_room_tabs);
    for (int i = 0; i < ((ViewGroup) cardiac).getChildCount(); i++) {
      View tab = ((ViewGroup) cardiac).getChildAt(i);
      // The match is on the start of the text, so a tab whose text continues past the heart value
      // label still matches.
      if (((TextView) tab).getText().toString().startsWith(screen.getString(R.string.cardiac))) tab.performClick();
    }
    // The server turns scores on and the guest hears rtc:change:se.
    await(() -> room.scoreEnabled == 1 && guestHears.test("rtc:change:se"));

    // the guest gives the host a rose: the room hears the host's seat value
    server.module(BankModule.class).coins.put((String) guest.get("userId"), 100L);
    // The guest sends a single gift 1 to the host through the server. The host's seat 0 then
    // scores 10, and the guest hears rtc:score:changed.
    server.call("room/sendGift", Map.of("roomId", room.roomId, "giftId", "1", "giftNum", "1", "userIds", (String) me.get("userId")), (String) guest.get("token"));
    await(() -> room.seats.get(0).score == 10L && guestHears.test("rtc:score:changed"));
  }

  @Test
  public void theWishBarAndTheHostsCardShowTheHostsWish() throws Exception {
    Map<String, Object> owner = withProfile("13700000043", "许愿");
    Map<String, Object> me = withProfile("13700000044", "还愿");
    // The owner turns on wish 1 before the room exists, so the screen finds it when it loads.
    server.call("room/setWishTaskSwitch", Map.of("wishId", "1", "status", "1"), (String) owner.get("token"));
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "心愿房"));

    // The bar shows the rose wish's progress: 0 received out of 10.
    await(() -> texts(screen.findViewById(R.id.view_flipper_wish)).contains("玫瑰 0/10|"));
    ownerCard(screen);
    // The host's card shows the wish count as a whole text.
    await(() -> cardWith(R.id.audio_user_wish, "心愿 1|") != null);
  }

  /** A personal room (302) whose owner has entered and sits on seat 0, its host. */
  private static RoomModule.Room personalRoomWithItsHostSeated(Map<String, Object> owner, String name) throws Exception {
    // Unlike roomWithOwnerSeated, no one joins IM and no one is logged in, so the caller chooses
    // the app's user.
    RoomModule.Room room = rooms().create((String) owner.get("userId"), 302, name, null);
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) owner.get("token"));
    server.call("room/takeSeat", Map.of("roomId", room.roomId, "seatNo", "0"), (String) owner.get("token"));
    return room;
  }

  /** The personal room's screen, as its router opens it. */
  private static PersonalRoomActivity openPersonal(RoomModule.Room room) {
    cn.calrorix.hh.base.manager.RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    // The personal room's screen is built from the intent the router started.
    return Robolectric.buildActivity(PersonalRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
  }

  @Test
  public void aGiftTowardsThePersonalHostsWishMovesTheWishBar() throws Exception {
    Map<String, Object> owner = withProfile("13700000091", "个播许愿");
    Map<String, Object> me = withProfile("13700000092", "个播还愿");
    server.call("room/setWishTaskSwitch", Map.of("wishId", "1", "status", "1"), (String) owner.get("token"));
    RoomModule.Room room = personalRoomWithItsHostSeated(owner, "个播心愿房");
    logIn(me);
    PersonalRoomActivity screen = openPersonal(room);
    await(() -> texts(screen.findViewById(R.id.view_flipper_wish)).contains("玫瑰 0/10|"));
    // The screen must hear the room before the gift is sent, or the bar would miss the gift's
    // message.
    awaitHearing(room.roomId);

    // a rose for the host: the bar shows the wish's progress
    server.module(BankModule.class).coins.put((String) me.get("userId"), 100L);
    server.call("room/sendGift", Map.of("roomId", room.roomId, "giftId", "1", "giftNum", "1", "userIds", (String) owner.get("userId")), (String) me.get("token"));
    // One rose moves the wish from 0/10 to 1/10.
    await(() -> texts(screen.findViewById(R.id.view_flipper_wish)).contains("玫瑰 1/10|"));
  }

  @Test
  public void theCardsGiftPavilionAndFameAndTheHeartListShowTheGiftsReceived() throws Exception {
    Map<String, Object> owner = withProfile("13700000050", "馆主");
    Map<String, Object> me = withProfile("13700000051", "赠礼");
    server.module(BankModule.class).coins.put((String) me.get("userId"), 100L);
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "展馆房");
    // The viewer is entered on the server too, so the gift below is sent from inside the room.
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) me.get("token"));
    // A single gift 1 goes straight to the owner, giving one lit gift for the wall and a fame
    // entry.
    server.call("room/sendGiftToUser", Map.of("roomId", room.roomId, "userId", (String) owner.get("userId"), "giftId", "1"), (String) me.get("token"));
    RtcRoomActivity screen = enter(room);

    ownerCard(screen);
    await(() -> cardWith(R.id.audio_user_pavilion, "礼物墙 1|") != null && cardWith(R.id.audio_user_fame, "玫瑰") != null);
    pause();
    cardWith(R.id.audio_user_pavilion, "礼物墙 1|").findViewById(R.id.audio_user_pavilion).performClick();
    await(() -> panelShows("馆主的礼物馆", "|玫瑰|"));
    // The panel's texts start with its title, then the lit count: 1 out of the total.
    assertTrue(texts(panel("馆主的礼物馆").getWindow().getDecorView()).startsWith("馆主的礼物馆|已点亮 1/"));
    panel("馆主的礼物馆").dismiss();
    // Open member cards are dismissed, because ownerCard only taps while no card is shown and
    // would otherwise return the old card.
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.audio_user_focus) != null) d.dismiss();

    ownerCard(screen);
    await(() -> cardWith(R.id.audio_user_fame, "玫瑰") != null);
    pause();
    cardWith(R.id.audio_user_fame, "玫瑰").findViewById(R.id.audio_user_fame).performClick();
    await(() -> panelShows("名人堂", "|玫瑰|"));
    withText(panel("名人堂").getWindow().getDecorView(), "查看名人墙").performClick();
    // The activity is started from the screen, so it is read from the screen's shadow and not the
    // application's.
    Intent wall = shadowOf(screen).getNextStartedActivity();
    assertEquals(cn.calrorix.hh.mt.activity.FameWallActivity.class.getName(), wall.getComponent().getClassName());
    // The fame wall receives the owner's id as its userId extra.
    assertEquals(owner.get("userId"), wall.getStringExtra("userId"));

    // the owner's heart-rate list from the room menu: the seat's score from the gift
    logIn(owner);
    RtcRoomActivity own = enter(room);
    menu(own, own.getString(R.string.convene_heart_rate_list));
    // A row reads the seat number with 麦, the name and the score of 10 from the single rose.
    await(() -> panelShows(own.getString(R.string.room_heart_rate_list), "|0麦 馆主 10|"));
  }


  @Test
  public void theMessagesPanelShowsTheUsersConversationsAndCountsTheUnread() throws Exception {
    Map<String, Object> owner = withProfile("13700000052", "私信房主");
    Map<String, Object> me = withProfile("13700000053", "收信");
    // The private message is sent before the viewer enters, so it is already unread when the room
    // opens.
    server.call("im/send", Map.of("type", "PRIVATE", "targetId", (String) me.get("userId"), "content", "房里见"), (String) owner.get("imToken"));
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "私信房"));

    click(screen, R.id.bottom_msg);
    await(() -> shown(R.id.room_messages_list) != null && shows(shown(R.id.room_messages_list).getWindow().getDecorView(), "房里见"));
    // The conversation row shows the unread count in brackets, then a newline and the last
    // message, all in one text.
    assertTrue(texts(shown(R.id.room_messages_list).getWindow().getDecorView()).contains("(1)\n房里见"));
    // The bottom badge shows the same single unread message.
    await(() -> "1".equals(((TextView) screen.findViewById(R.id.bottom_msg_count)).getText().toString()));
  }

  @Test
  public void aPrivateMessageArrivingInTheRoomShowsOnItsBadge() throws Exception {
    Map<String, Object> owner = withProfile("13700000093", "来信房主");
    Map<String, Object> me = withProfile("13700000094", "房中人");
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "来信房");
    // The MainActivity is built before the room opens and is not kept.
    Robolectric.buildActivity(MainActivity.class).setup();
    RtcRoomActivity screen = enter(room);
    TextView badge = screen.findViewById(R.id.bottom_msg_count);
    // With nothing unread the badge starts hidden; only the message sent while the screen is open
    // shows it.
    assertEquals(View.GONE, badge.getVisibility());

    server.call("im/send", Map.of("type", "PRIVATE", "targetId", (String) me.get("userId"), "content", "在房里吗"), (String) owner.get("imToken"));
    await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
  }

  @Test
  public void theWelcomeButtonSendsTheQuickWelcomeWordsTheOwnerSet() throws Exception {
    Map<String, Object> owner = withProfile("13700000054", "迎客");
    Map<String, Object> guest = withProfile("13700000055", "来客");
    // The owner is also passed as the viewer, so the owner is the app's user and can set the quick
    // words.
    RoomModule.Room room = roomWithOwnerSeated(owner, owner, "迎客房");
    RtcRoomActivity screen = enter(room);
    await(() -> screen.mSeatList != null && screen.mSeatList.get(0).getUser() != null);

    menu(screen, screen.getString(R.string.room_menu_quick_word));
    await(() -> shown(R.id.quick_word_input) != null);
    Dialog words = shown(R.id.quick_word_input);
    ((android.widget.EditText) words.findViewById(R.id.quick_word_input)).setText(" ");
    pause();
    words.findViewById(R.id.quick_word_ok).performClick();
    assertEquals(screen.getString(R.string.room_quick_word_empty), ShadowToast.getTextOfLatestToast());
    ((android.widget.EditText) words.findViewById(R.id.quick_word_input)).setText("欢迎新朋友");
    pause();
    words.findViewById(R.id.quick_word_ok).performClick();

    // A guest enters through the server, and the welcome button appears in the room's enter area.
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) guest.get("token"));
    await(() -> withText(screen.findViewById(R.id.room_enter), screen.getString(R.string.room_welcome)) != null
        && withText(screen.findViewById(R.id.room_enter), screen.getString(R.string.room_welcome)).isShown());
    pause();
    withText(screen.findViewById(R.id.room_enter), screen.getString(R.string.room_welcome)).performClick();
    // The welcome line addresses the guest with an @ and then the words the owner saved.
    await(() -> publicScreen(screen).stream().anyMatch(t -> t.contains("@来客 欢迎新朋友")));
  }

  @Test
  public void theChatBoxOffersTheUsersQuickPhrasesAndTheirManagement() throws Exception {
    Map<String, Object> owner = withProfile("13700000056", "常用房主");
    Map<String, Object> me = withProfile("13700000057", "常用");
    // The phrase is saved for the viewer through the server before the room opens, so the chat box
    // lists it.
    server.call("commonWords/addCommonWords", Map.of("message", "大家好呀"), (String) me.get("token"));
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "常用语房"));

    click(screen, R.id.bottom_chat);
    // The phrases are ready once the edit entry shows.
    await(() -> shown(R.id.text_msg_common_words) != null && shows(shown(R.id.text_msg_common_words).getWindow().getDecorView(), "编辑常用语|"));
    View phrases = shown(R.id.text_msg_common_words).getWindow().getDecorView();
    assertTrue(texts(phrases).contains("大家好呀|"));
    pause();
    ((View) withText(phrases, "大家好呀").getParent()).performClick();
    await(() -> publicScreen(screen).stream().anyMatch(t -> t.contains("大家好呀")));

    click(screen, R.id.bottom_chat);
    await(() -> shown(R.id.text_msg_common_words) != null && shows(shown(R.id.text_msg_common_words).getWindow().getDecorView(), "编辑常用语|"));
    pause();
    ((View) withText(shown(R.id.text_msg_common_words).getWindow().getDecorView(), "编辑常用语").getParent()).performClick();
    assertEquals(cn.calrorix.hh.mt.activity.CommonLanActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theMusicPanelOpensTheUsersSongsAndTheirManagement() throws Exception {
    Map<String, Object> owner = withProfile("13700000058", "音乐房主");
    Map<String, Object> me = withProfile("13700000059", "听歌");
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "音乐房");
    cn.calrorix.hh.base.manager.RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    // The screen is kept as a controller so it can be recreated with the music panel open.
    org.robolectric.android.controller.ActivityController<AudioRoomActivity> turning = Robolectric.buildActivity(AudioRoomActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    RtcRoomActivity screen = turning.get();
    await(() -> "音乐房".equals(((TextView) screen.findViewById(R.id.top_name)).getText().toString()));
    awaitHearing(room.roomId);

    menu(screen, screen.getString(R.string.room_menu_music));
    await(() -> shown(R.id.music_mine) != null);
    pause();
    shown(R.id.music_mine).findViewById(R.id.music_mine).performClick();
    Intent mine = shadowOf(screen).getNextStartedActivity();
    assertEquals(cn.calrorix.hh.mt.activity.MyMusicActivity.class.getName(), mine.getComponent().getClassName());
    // The music screen is built from the started intent to check that both of its tabs show.
    View songs = Robolectric.buildActivity(cn.calrorix.hh.mt.activity.MyMusicActivity.class, mine).setup().get().getWindow().getDecorView();
    await(() -> shows(songs, "我的上传|") && shows(songs, "最近下载|"));
    pause();
    // The panel is still shown after the music screen started, so its manage entry can be tapped.
    shown(R.id.music_manage).findViewById(R.id.music_manage).performClick();
    assertEquals(cn.calrorix.hh.mt.activity.MusicManagerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    // the screen turns with the panel open: the panel, whose player stayed with the old screen, closes
    turning.recreate();
    awaitAnswers();
    assertNull(shown(R.id.music_mine));
  }

  @Test
  public void theRoomOffersTheFirstRechargeWhileTheOfferRuns() throws Exception {
    Map<String, Object> owner = withProfile("13700000060", "首充房主");
    Map<String, Object> me = withProfile("13700000061", "新人");
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "首充房"));

    // The first-recharge offer is found by its title, since it uses the same plain panel ids as
    // the queue panel.
    await(() -> panel(screen.getString(R.string.room_first_charge)) != null);
  }

}
