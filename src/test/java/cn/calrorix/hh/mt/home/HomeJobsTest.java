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
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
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

/** The home tab and discovery (jobs E4, E5): the broadcast wall, favourite rooms. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerScreens {

  private static RoomModule rooms() {
    return server.module(RoomModule.class);
  }

  /** The view of the list's row at position, once the list shows it. */
  private static View row(RecyclerView list, int position) throws InterruptedException {
    await(() -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void favouriteRoomsListedAndCancelled() throws Exception {
    String owner = registered("13800000101", null).userId;
    RoomModule.Room kept = rooms().create(owner, 0, "收藏房", null);
    RoomModule.Room other = rooms().create(owner, 0, "路过房", null);
    AccountModule.User me = loggedIn("13800000102", null);
    kept.fans.add(me.userId);

    CollectActivity screen = Robolectric.buildActivity(CollectActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
    RecyclerView list = screen.findViewById(R.id.common_recycler);
    View first = row(list, 0);
    assertEquals("收藏房", ((TextView) first.findViewById(R.id.item_room_name)).getText().toString());
    assertEquals(1, list.getAdapter().getItemCount());

    pause();
    first.findViewById(R.id.tv_cancel_collect).performClick();
    await(() -> !kept.fans.contains(me.userId));
    await(() -> list.getAdapter().getItemCount() == 0
        || list.findViewById(R.id.item_room_name) == null);
    assertFalse(other.fans.contains(me.userId));
    assertTrue(rooms().rooms.containsKey(kept.roomId));
  }

  @Test
  public void broadcastWallItemOpensItsRoom() throws Exception {
    String owner = registered("13800000201", null).userId;
    RoomModule.Room room = rooms().create(owner, 0, "广播房", null);
    AccountModule.User fan = loggedIn("13800000202", null);
    fan.profile.put("nickName", "阿福");
    room.spent.put(fan.userId, 520L);

    RelaAndBroadWallActivity screen = Robolectric.buildActivity(RelaAndBroadWallActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), RelaAndBroadWallActivity.class)).setup().get();
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    View first = row(list, 0);
    assertEquals("阿福 在「广播房」送出 520 金币的礼物",
        ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

    pause();
    first.findViewById(R.id.tv_action).performClick();
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(AudioRoomActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(room.roomId, started.getStringExtra("ROOM_ID"));
  }
}
