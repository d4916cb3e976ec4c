/*
 * Robolectric tests for the favourite-rooms list, the broadcast wall and search. They seed state
 * straight into the server's modules, drive the real screens, and then check both the screens and
 * the server's room data. connectIm logs a user in through the server's SMS and login calls and
 * connects RongIMClient for screens that need IM, while row waits for a RecyclerView to lay out a
 * given position.
 */
package cn.calrorix.hh.mt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.mt.activity.CollectActivity;
import cn.calrorix.hh.mt.activity.RelaAndBroadWallActivity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import android.view.ViewGroup;
import im.ImManager;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.audio.RoomJobsTest;
import com.android.huayinyin.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import server.AccountModule;
import server.RoomModule;

/** The home tab and discovery: search, the broadcast wall, favourite rooms. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerScreens {

  private static RoomModule rooms() {
    return server.module(RoomModule.class);
  }

  /** Connects the app's IM as the user (a fresh IM session), as the room screen needs. */
  @SuppressWarnings("unchecked")
  private static void connectIm(AccountModule.User user) throws InterruptedException {
    // A code must be requested before login, and accounts.codeFor then supplies the code the
    // server issued for this phone.
    server.call("account/sendSmsCode", Map.of("phone", user.phone), null);
    Map<String, Object> data = (Map<String, Object>) server.call("account/login",
        Map.of("phone", user.phone, "code", accounts.codeFor(user.phone)), null).get("data");
    cn.calrorix.hh.base.dao.User session = new cn.calrorix.hh.base.dao.User();
    session.setUserId(user.userId);
    session.setToken((String) data.get("token"));
    session.setImToken((String) data.get("imToken"));
    cn.calrorix.hh.base.dao.GreenDaoManager.getInstance().updateLastLogin(session);
    // SecurityLib and RongIMClient are given the fresh tokens directly; BaseApp's session start is
    // not called here.
    com.laylib.security.lib.SecurityLib.instance.setToken(session.getToken());
    // The connect is given a null callback, so the await that follows is the only check that the
    // connection finished.
    io.rong.imlib.RongIMClient.connect(session.getImToken(), null);
    await(() -> user.userId.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));
  }

  /** The view of the list's row at position, once the list shows it. */
  private static View row(RecyclerView list, int position) throws InterruptedException {
    // findViewHolderForAdapterPosition returns null until the row has been laid out, which is why
    // the lookup is repeated after the wait.
    await(() -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void favouriteRoomsListedAndCancelled() throws Exception {
    String owner = registered("13800000101", null).userId;
    // Two rooms are created but only one is favourited, so the other acts as a control whose fans
    // must stay unchanged.
    RoomModule.Room kept = rooms().create(owner, 0, "收藏房", null);
    RoomModule.Room other = rooms().create(owner, 0, "路过房", null);
    AccountModule.User me = loggedIn("13800000102", null);
    // Favourited from the room's top bar.
    connectIm(me);
    AudioRoomActivity roomScreen = Robolectric.buildActivity(AudioRoomActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), AudioRoomActivity.class).putExtra("ROOM_ID", kept.roomId)).setup().get();
    await(() -> "收藏房".equals(((TextView) roomScreen.findViewById(R.id.top_name)).getText().toString()));
    click(roomScreen, R.id.top_collection);
    // The favourite is checked on the server's room itself: my id joins that room's fans set.
    await(() -> kept.fans.contains(me.userId));

    CollectActivity screen = Robolectric.buildActivity(CollectActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
    RecyclerView list = screen.findViewById(R.id.common_recycler);
    await(() -> list.findViewById(R.id.item_room_name) != null);
    View first = row(list, 0);
    assertEquals("收藏房", ((TextView) first.findViewById(R.id.item_room_name)).getText().toString());
    // Exactly one row, because only the first room was favourited.
    assertEquals(1, list.getAdapter().getItemCount());

    pause();
    first.findViewById(R.id.tv_cancel_collect).performClick();
    await(() -> !kept.fans.contains(me.userId));
    // Passes once the adapter is empty or no row shows a room name any more.
    await(() -> list.getAdapter().getItemCount() == 0
        || list.findViewById(R.id.item_room_name) == null);
    assertFalse(other.fans.contains(me.userId));
    // Cancelling a favourite leaves the room itself on the server.
    assertTrue(rooms().rooms.containsKey(kept.roomId));
  }

  @Test
  public void broadcastWallItemOpensItsRoom() throws Exception {
    String owner = registered("13800000201", null).userId;
    RoomModule.Room room = rooms().create(owner, 0, "广播房", null);
    AccountModule.User fan = loggedIn("13800000202", null);
    fan.profile.put("nickName", "阿福");
    // Records 520 coins spent in this room by the fan, which is the figure the wall reports.
    room.spent.put(fan.userId, 520L);

    RelaAndBroadWallActivity screen = Robolectric.buildActivity(RelaAndBroadWallActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), RelaAndBroadWallActivity.class)).setup().get();
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    View first = row(list, 0);
    // The wall entry is built from three pieces of seeded data: the fan's nickname, the room name
    // and the amount spent.
    assertEquals("阿福 在「广播房」送出 520 金币的礼物",
        ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

    pause();
    first.findViewById(R.id.tv_action).performClick();
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AudioRoomActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(room.roomId, started.getStringExtra("ROOM_ID"));
  }

  @Test
  public void searchFindsUsersAndRoomsAndARoomOpens() throws Exception {
    AccountModule.User cat = registered("13800000301", null);
    cat.profile.put("nickName", "小猫咪");
    RoomModule.Room room = rooms().create(cat.userId, 0, "猫窝", null);
    loggedIn("13800000302", null);
    SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("where", 1)).setup().get();
    View root = screen.getWindow().getDecorView();

    type(screen, R.id.search_edit, "猫");
    click(screen, R.id.search_search);
    // The single character "猫" matches the user's nickname "小猫咪" and the room name "猫窝", so both
    // kinds of result must appear.
    await(() -> withText(root, "小猫咪") != null && withText(root, "猫窝") != null);
    // The search term is also saved to the search history.
    assertTrue(ImManager.getInstance().getSearchHistory(screen, "").contains("猫"));

    pause();
    ((View) withText(root, "猫窝").getParent().getParent()).performClick();
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AudioRoomActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(room.roomId, started.getStringExtra("ROOM_ID"));
  }

  @Test
  public void searchHistoryShowsTheNewestSearchFirstOnTheNextVisit() throws Exception {
    loggedIn("13800000303", null);
    // The history is stored as a JSON array string.
    ImManager.getInstance().saveSearchHistory(RuntimeEnvironment.getApplication(), "[\"猫\",\"狗\"]"); // two earlier searches, 狗 the last
    Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("where", 1);
    SearchActivity first = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    type(first, R.id.search_edit, "鱼");
    click(first, R.id.search_search);

    SearchActivity next = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    ViewGroup flow = next.findViewById(R.id.search_history_flow);
    await(() -> withText(flow, "鱼") != null);
    // After searching for 鱼 the next screen lists the tags newest first: 鱼, then 狗, then 猫.
    assertTrue(tagIndex(flow, "鱼") < tagIndex(flow, "狗") && tagIndex(flow, "狗") < tagIndex(flow, "猫"));
  }

  private static int tagIndex(ViewGroup flow, String text) {
    // Gives the index of the first child that holds the text anywhere below it, or -1 if none
    // does. For flow children [鱼, 狗, 猫], asking for 狗 returns 1.
    for (int i = 0; i < flow.getChildCount(); i++) if (withText(flow.getChildAt(i), text) != null) return i;
    return -1;
  }

  @Test
  public void emptySearchAsksNothing() throws Exception {
    AccountModule.User dog = registered("13800000401", null);
    dog.profile.put("nickName", "大狗");
    loggedIn("13800000402", null);
    SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("where", 0)).setup().get();
    View root = screen.getWindow().getDecorView();

    // A key of only spaces is treated as empty.
    type(screen, R.id.search_edit, "  ");
    click(screen, R.id.search_search);
    pause();
    // Two pauses give any request the screen might have started time to come back before the
    // checks below.
    pause();
    RecyclerView results = screen.findViewById(R.id.search_recycler);
    assertEquals(0, results.getAdapter().getItemCount());
    assertTrue(withText(root, "大狗") == null);
    // The server turns away a blank searchKey on its own side, answering with its prompt message.
    assertEquals("请输入搜索内容", server.call("search/searchUser", Map.of("searchKey", " "), null).get("msg"));
  }

  @Test
  public void aLockedRoomFoundBySearchAsksForItsPassword() throws Exception {
    AccountModule.User owner = registered("13800000501", null);
    // The last argument to create is the room's password.
    RoomModule.Room room = rooms().create(owner.userId, 0, "秘密基地", "8888");
    loggedIn("13800000502", null);
    SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("where", 1)).setup().get();
    View root = screen.getWindow().getDecorView();
    type(screen, R.id.search_edit, "秘密");
    click(screen, R.id.search_search);
    await(() -> withText(root, "秘密基地") != null);

    pause();
    ((View) withText(root, "秘密基地").getParent().getParent()).performClick();
    await(() -> RoomJobsTest.passwordDialog() != null);
    // Until the password is confirmed, no screen has been started.
    org.junit.Assert.assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    ((TextView) RoomJobsTest.passwordDialog().findViewById(R.id.input_room_pwd_edit)).setText("8888");
    pause();
    RoomJobsTest.passwordDialog().findViewById(R.id.input_room_pwd_confirm).performClick();
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    assertEquals(room.roomId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("ROOM_ID"));
  }
}

