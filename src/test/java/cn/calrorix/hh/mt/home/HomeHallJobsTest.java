/*
 * Robolectric tests that drive the home hall (MainActivity) and the headline chat screen
 * (HeadlineActivity) against the in-process `server`. Each test seeds accounts and rooms on the
 * server, builds a screen, waits for views by their text, taps, and then checks either the started
 * intent or what the server now holds. startSession logs the app in the way a real login does and
 * returns only after the IM connection and one later IM call have both answered. shown and
 * containing search the view tree depth-first, and startedOn clears the queue of started intents
 * before a tap so that it gathers only what that tap opened.
 */
package cn.calrorix.hh.mt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.mt.activity.DispatchHallActivity;
import cn.calrorix.hh.mt.activity.HeadlineActivity;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.SkillUserActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import com.android.huayinyin.R;
import io.rong.imlib.RongIMClient;
import com.google.gson.Gson;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AccountModule;
import server.RoomModule;
import x.lib.utils.XJSONUtils;

/** The home hall and the headline public chat. */
@RunWith(RobolectricTestRunner.class)
public class HomeHallJobsTest extends ServerScreens {

  /** The app's session for the user, started as after a login (IM connected, headline chat joined). */
  private static void startSession(Map<String, Object> data) throws InterruptedException {
    // The session is built from the map's "userId", "token" and "imToken" entries; any of them
    // that is not a String throws ClassCastException here.
    User user = new User();
    user.setUserId((String) data.get("userId"));
    user.setToken((String) data.get("token"));
    user.setImToken((String) data.get("imToken"));
    // The user is saved as the last login before BaseApp starts the session.
    GreenDaoManager.getInstance().updateLastLogin(user);
    BaseApp.getInstance().startSession(user);
    // Holds until RongIMClient reports this user as its current user, which happens only once the
    // connect has finished.
    await(() -> user.getUserId().equals(RongIMClient.getInstance().getCurrentUserId()));
    // IM calls run in order: once this one answers, the join of the headline chat has been made.
    AtomicBoolean joined = new AtomicBoolean();
    // Only onSuccess sets the flag, so if this call fails the following await never sees true.
    RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
      @Override
      public void onSuccess(Integer count) {
        joined.set(true);
      }

      @Override
      public void onError(RongIMClient.ErrorCode errorCode) {
      }
    });
    await(joined::get);
  }

  /** The first text view under root showing text, or null. */
  private static TextView shown(View root, String text) {
    // isShown is true only when the view and all its ancestors are visible and attached, so hidden
    // copies of the text are skipped. The text must match exactly: "大厅房" does not match "大厅房 2".
    if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return (TextView) root;
    // Children are checked in index order and the search returns at the first match, so a match
    // earlier in the tree wins over a later one.
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = shown(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The first text view under root whose text contains part, or null. */
  private static TextView containing(View root, String part) {
    // Unlike shown, visibility is not checked, and any text containing part counts. An empty part
    // matches the first text view reached.
    if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return (TextView) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = containing(((ViewGroup) root).getChildAt(i), part);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The messages of the headline chat (IM chat room "0") that the user can see. */
  private static List<?> headlineChat(String imToken) {
    // Returns the "data" entry of the im/history reply as seen with this IM token. It is null if
    // that entry is missing, and the cast throws if the entry is not a List.
    return (List<?>) server.call("im/history", Map.of("type", "CHATROOM", "targetId", "0"), imToken).get("data");
  }

  @Test
  public void homeTabListsServerRoomsAndATapOpensOne() throws Exception {
    String owner = registered("13800001101", null).userId;
    // The room is created by a second account, so the viewer who logs in next is not its owner.
    RoomModule.Room room = server.module(RoomModule.class).create(owner, 0, "大厅房", null);
    loggedIn("13800001102", null);

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View root = main.getWindow().getDecorView();
    await(() -> shown(root, "大厅房") != null);
    // The room's card shows its id as "ID " followed by roomId.
    assertNotNull(shown(root, "ID " + room.roomId));

    pause();
    ((View) shown(root, "大厅房").getParent()).performClick();
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    // getNextStartedActivity removes the intent from the queue that peek only looked at.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AudioRoomActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(room.roomId, started.getStringExtra("ROOM_ID"));
  }

  @Test
  public void headlineTextReachesAnotherUsersHeadlineScreen() throws Exception {
    Map<String, Object> a = withProfile("13800001201", "阿甲");
    // A joins chat room "0" only on the server side. Only B runs the app.
    server.call("im/joinChatRoom", Map.of("roomId", "0"), (String) a.get("imToken"));
    Map<String, Object> b = withProfile("13800001202", "阿乙");
    startSession(b);
    HeadlineActivity screen = Robolectric.buildActivity(HeadlineActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), HeadlineActivity.class)).setup().get();
    View root = screen.getWindow().getDecorView();

    // A's text, as A's headline screen sends it to chat room "0".
    MsgPacket<LiveTextMsg> packet = new MsgPacket<>();
    LiveTextMsg text = new LiveTextMsg("大家晚上好");
    text.setType("headline:msg:text");
    packet.setMsg(text);
    // Long.parseLong throws NumberFormatException if the server's userId is not numeric.
    packet.setSenderId(Long.parseLong((String) a.get("userId")));
    packet.setTargetId("0");
    LiveUserProfile profile = new LiveUserProfile();
    profile.setUserId((String) a.get("userId"));
    profile.setUserName("阿甲");
    packet.setSenderProfile(profile);
    // The server receives both the plain text as content and the whole packet as JSON in "extra",
    // which is the form the screen expects.
    server.call("im/send", Map.of("type", "CHATROOM", "targetId", "0", "content", "大家晚上好",
        "extra", XJSONUtils.toJson(packet)), (String) a.get("imToken"));
    await(() -> containing(root.findViewById(R.id.headline_recycler), "大家晚上好") != null);

    // B answers on the screen; it reaches A's chat room and becomes the home hall's headline.
    pause();
    type(screen, R.id.input_edit, "阿甲好");
    click(screen, R.id.input_send);
    // Turns A's view of the chat history into JSON and looks for the exact key-value pair, so B's
    // text must have arrived as a message whose content field is "阿甲好".
    await(() -> new Gson().toJson(headlineChat((String) a.get("imToken"))).contains("\"content\":\"阿甲好\""));
    await(() -> containing(root.findViewById(R.id.headline_recycler), "阿甲好") != null);
    @SuppressWarnings("unchecked")
    Map<String, Object> headline = (Map<String, Object>) server.call("headline/getHeadline", Map.of(), (String) b.get("token")).get("data");
    assertEquals("阿乙", headline.get("senderName"));
    assertEquals("阿甲好", headline.get("content"));
  }

  @Test
  public void blankHeadlineTextIsNotSent() throws Exception {
    Map<String, Object> c = withProfile("13800001301", "阿丙");
    startSession(c);
    HeadlineActivity screen = Robolectric.buildActivity(HeadlineActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), HeadlineActivity.class)).setup().get();
    // The size of the history before the attempt; a blank send must leave it unchanged.
    int before = headlineChat((String) c.get("imToken")).size();

    type(screen, R.id.input_edit, "   ");
    click(screen, R.id.input_send);
    pause();
    assertEquals(before, headlineChat((String) c.get("imToken")).size());
    // The send button stays enabled after the rejected blank send.
    assertTrue(screen.findViewById(R.id.input_send).isEnabled());
    // No row may contain the three spaces.
    assertNull(containing(screen.findViewById(R.id.headline_recycler), "   "));
  }

  @Test
  public void theHallsEntriesShowBlindDateRoomsAndOpenGamesAndTheDispatchHall() throws Exception {
    String owner = registered("13800001131", null).userId;
    RoomModule rooms = server.module(RoomModule.class);
    // Two rooms from the same owner, created with 100 and 101 as the second argument. The entry
    // filter must show only the one created with 101.
    rooms.create(owner, 100, "普通交友房", null);
    rooms.create(owner, 101, "相亲角", null);
    loggedIn("13800001132", null);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View root = main.getWindow().getDecorView();
    View entries = root.findViewById(R.id.include_entry_list);
    await(() -> shown(entries, "相亲") != null);

    pause();
    shown(entries, "相亲").performClick();
    // the party tab, with its blind-date rooms only
    await(() -> shown(root, "相亲角") != null && shown(root, "普通交友房") == null);

    click(main, R.id.main_tab2);
    await(() -> shown(entries, "派单厅") != null);
    // A set holding one name means every start the tap caused was this one screen, even if more
    // than one open main screen reacted to it.
    assertEquals(Set.of(DispatchHallActivity.class.getName()), startedOn(shown(entries, "派单厅")));
    assertEquals(Set.of(SkillUserActivity.class.getName()), startedOn(shown(entries, "游戏")));
  }

  /** The screens a tap starts (a main screen left open by an earlier test hears the same event). */
  private static Set<String> startedOn(View view) {
    // Takes every pending intent off the queue, so that what is read after the click comes only
    // from this click.
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // what earlier taps started
    }
    pause();
    view.performClick();
    Set<String> started = new HashSet<>();
    // Collects all intents that the click queued, and the set collapses duplicates of the same
    // screen.
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
      started.add(i.getComponent().getClassName());
    }
    return started;
  }
}
