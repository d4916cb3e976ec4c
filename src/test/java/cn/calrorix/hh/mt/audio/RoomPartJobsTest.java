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

  /** Taps the room menu's entry with the text. */
  private static void menu(RtcRoomActivity screen, String entry) throws InterruptedException {
    click(screen, R.id.bottom_menu);
    await(() -> shown(R.id.menu_tools) != null);
    pause();
    View menu = shown(R.id.menu_tools).getWindow().getDecorView();
    layOut(menu);
    find(menu, entry).performClick();
  }

  /** The shown plain panel (dialog_room_plain) with the title, laid out, or null. */
  private static Dialog panel(String title) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      TextView t = d.findViewById(R.id.room_plain_title);
      if (d.isShowing() && t != null && title.equals(t.getText().toString())) {
        layOut(d.getWindow().getDecorView());
        return d;
      }
    }
    return null;
  }

  /** Whether the panel with the title is shown with the text among its texts. */
  private static boolean panelShows(String title, String text) {
    return panel(title) != null && texts(panel(title).getWindow().getDecorView()).contains(text);
  }

  /** The shown member card whose view shows a text holding this, or null (a slow answer to an earlier tap opens a card too). */
  private static Dialog cardWith(int id, String text) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(R.id.audio_user_focus) != null && texts(d.findViewById(id)).contains(text)) return d;
    }
    return null;
  }

  /** The shown text view with exactly this text, or null. */
  private static TextView find(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void theWishBarAndTheHostsCardShowTheHostsWish() throws Exception {
    Map<String, Object> owner = withProfile("13700000023", "许愿");
    Map<String, Object> me = withProfile("13700000024", "还愿");
    server.call("room/setWishTaskSwitch", Map.of("wishId", "1", "status", "1"), (String) owner.get("token"));
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "心愿房"));

    await(() -> texts(screen.findViewById(R.id.view_flipper_wish)).contains("玫瑰 0/10|"));
    ownerCard(screen);
    await(() -> cardWith(R.id.audio_user_wish, "心愿 1|") != null);
  }

  @Test
  public void theCardsGiftPavilionAndFameAndTheHeartListShowTheGiftsReceived() throws Exception {
    Map<String, Object> owner = withProfile("13700000025", "馆主");
    Map<String, Object> me = withProfile("13700000026", "赠礼");
    server.module(BankModule.class).coins.put((String) me.get("userId"), 100L);
    RoomModule.Room room = roomWithOwnerSeated(owner, me, "展馆房");
    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) me.get("token"));
    server.call("room/sendGiftToUser", Map.of("roomId", room.roomId, "userId", (String) owner.get("userId"), "giftId", "1"), (String) me.get("token"));
    RtcRoomActivity screen = enter(room);

    ownerCard(screen);
    await(() -> cardWith(R.id.audio_user_pavilion, "礼物墙 1|") != null && cardWith(R.id.audio_user_fame, "玫瑰") != null);
    pause();
    cardWith(R.id.audio_user_pavilion, "礼物墙 1|").findViewById(R.id.audio_user_pavilion).performClick();
    await(() -> panelShows("馆主的礼物馆", "|玫瑰|"));
    assertTrue(texts(panel("馆主的礼物馆").getWindow().getDecorView()).startsWith("馆主的礼物馆|已点亮 1/"));
    panel("馆主的礼物馆").dismiss();
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.audio_user_focus) != null) d.dismiss();

    ownerCard(screen);
    await(() -> cardWith(R.id.audio_user_fame, "玫瑰") != null);
    pause();
    cardWith(R.id.audio_user_fame, "玫瑰").findViewById(R.id.audio_user_fame).performClick();
    await(() -> panelShows("名人堂", "|玫瑰|"));
    find(panel("名人堂").getWindow().getDecorView(), "查看名人墙").performClick();
    Intent wall = shadowOf(screen).getNextStartedActivity();
    assertEquals(cn.calrorix.hh.mt.activity.FameWallActivity.class.getName(), wall.getComponent().getClassName());
    assertEquals(owner.get("userId"), wall.getStringExtra("userId"));

    // the owner's heart-rate list from the room menu: the seat's score from the gift
    logIn(owner);
    RtcRoomActivity own = enter(room);
    menu(own, own.getString(R.string.convene_heart_rate_list));
    await(() -> panelShows(own.getString(R.string.room_heart_rate_list), "|0麦 馆主 10|"));
  }


  @Test
  public void theMessagesPanelShowsTheUsersConversationsAndCountsTheUnread() throws Exception {
    Map<String, Object> owner = withProfile("13700000027", "私信房主");
    Map<String, Object> me = withProfile("13700000028", "收信");
    server.call("im/send", Map.of("type", "PRIVATE", "targetId", (String) me.get("userId"), "content", "房里见"), (String) owner.get("imToken"));
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "私信房"));

    click(screen, R.id.bottom_msg);
    await(() -> shown(R.id.room_messages_list) != null && shows(shown(R.id.room_messages_list).getWindow().getDecorView(), "房里见"));
    assertTrue(texts(shown(R.id.room_messages_list).getWindow().getDecorView()).contains("(1)\n房里见"));
    await(() -> "1".equals(((TextView) screen.findViewById(R.id.bottom_msg_count)).getText().toString()));
  }

  @Test
  public void theWelcomeButtonSendsTheQuickWelcomeWordsTheOwnerSet() throws Exception {
    Map<String, Object> owner = withProfile("13700000029", "迎客");
    Map<String, Object> guest = withProfile("13700000030", "来客");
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

    server.call("room/enterRoom", Map.of("roomId", room.roomId), (String) guest.get("token"));
    await(() -> find(screen.findViewById(R.id.room_enter), screen.getString(R.string.room_welcome)) != null
        && find(screen.findViewById(R.id.room_enter), screen.getString(R.string.room_welcome)).isShown());
    pause();
    find(screen.findViewById(R.id.room_enter), screen.getString(R.string.room_welcome)).performClick();
    await(() -> publicScreen(screen).stream().anyMatch(t -> t.contains("@来客 欢迎新朋友")));
  }

  @Test
  public void theChatBoxOffersTheUsersQuickPhrasesAndTheirManagement() throws Exception {
    Map<String, Object> owner = withProfile("13700000031", "常用房主");
    Map<String, Object> me = withProfile("13700000032", "常用");
    server.call("commonWords/addCommonWords", Map.of("message", "大家好呀"), (String) me.get("token"));
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "常用语房"));

    click(screen, R.id.bottom_chat);
    await(() -> shown(R.id.text_msg_common_words) != null && shows(shown(R.id.text_msg_common_words).getWindow().getDecorView(), "编辑常用语|"));
    View phrases = shown(R.id.text_msg_common_words).getWindow().getDecorView();
    assertTrue(texts(phrases).contains("大家好呀|"));
    pause();
    ((View) find(phrases, "大家好呀").getParent()).performClick();
    await(() -> publicScreen(screen).stream().anyMatch(t -> t.contains("大家好呀")));

    click(screen, R.id.bottom_chat);
    await(() -> shown(R.id.text_msg_common_words) != null && shows(shown(R.id.text_msg_common_words).getWindow().getDecorView(), "编辑常用语|"));
    pause();
    ((View) find(shown(R.id.text_msg_common_words).getWindow().getDecorView(), "编辑常用语").getParent()).performClick();
    assertEquals(cn.calrorix.hh.mt.activity.CommonLanActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theMusicPanelOpensTheUsersSongsAndTheirManagement() throws Exception {
    Map<String, Object> owner = withProfile("13700000033", "音乐房主");
    Map<String, Object> me = withProfile("13700000034", "听歌");
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "音乐房"));

    menu(screen, screen.getString(R.string.room_menu_music));
    await(() -> shown(R.id.music_mine) != null);
    pause();
    shown(R.id.music_mine).findViewById(R.id.music_mine).performClick();
    Intent mine = shadowOf(screen).getNextStartedActivity();
    assertEquals(cn.calrorix.hh.mt.activity.MyMusicActivity.class.getName(), mine.getComponent().getClassName());
    View songs = Robolectric.buildActivity(cn.calrorix.hh.mt.activity.MyMusicActivity.class, mine).setup().get().getWindow().getDecorView();
    await(() -> shows(songs, "我的上传|") && shows(songs, "最近下载|"));
    pause();
    shown(R.id.music_manage).findViewById(R.id.music_manage).performClick();
    assertEquals(cn.calrorix.hh.mt.activity.MusicManagerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theRoomOffersTheFirstRechargeWhileTheOfferRuns() throws Exception {
    Map<String, Object> owner = withProfile("13700000035", "首充房主");
    Map<String, Object> me = withProfile("13700000036", "新人");
    RtcRoomActivity screen = enter(roomWithOwnerSeated(owner, me, "首充房"));

    await(() -> panel(screen.getString(R.string.room_first_charge)) != null);
  }

}
