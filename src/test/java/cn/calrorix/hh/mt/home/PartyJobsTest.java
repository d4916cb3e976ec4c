/*
 * Drives MainActivity's party tab against the in-process server's RoomModule. Each test seeds
 * rooms as one registered owner, logs in as a second user, opens tab 6 and watches what the screen
 * does. The checks are: rows sorted by heat, with a tap starting AudioRoomActivity for that room;
 * the match reminder naming the type-101 room and opening LoveRoomActivity; and the hot-room
 * button toasting when the only room was created with "1234".
 */
package cn.calrorix.hh.mt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.audio.LoveRoomActivity;
import cn.calrorix.hh.mt.widget.dialog.MatchReminderDialog;
import com.android.huayinyin.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.RoomModule;

/** The party tab (tab 6, HotFragment with PartyFragment): its rooms, the match reminder, a tap with no room. */
@RunWith(RobolectricTestRunner.class)
public class PartyJobsTest extends ServerScreens {

  /**
   * Looks the module up on the shared server on each call, so the tests edit the same room data
   * the app reads.
   */
  private static RoomModule rooms() {
    return server.module(RoomModule.class);
  }

  /**
   * Peeking does not consume, so it is used for the wait; getNext then pops the start, leaving the
   * queue ready for the next call.
   */
  private static Intent nextStarted() throws InterruptedException {
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void partyTabListsRoomsAndOpensOne() throws Exception {
    String owner = registered("13800000601", null).userId;
    RoomModule.Room quiet = rooms().create(owner, 0, "安静小屋", null);
    RoomModule.Room busy = rooms().create(owner, 0, "热闹派对", null);
    // Only busy is given a heat, 900, so the heat-first order must put it above quiet.
    busy.heat = 900;
    // The viewer is a different user from the owner of the rooms.
    loggedIn("13800000602", null);

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(main, R.id.main_tab6);
    // the home tab lists the same rooms: read the party tab's own list
    await(() -> main.getSupportFragmentManager().findFragmentByTag("tab6") != null
        && main.getSupportFragmentManager().findFragmentByTag("tab6").getView() != null);
    View root = main.getSupportFragmentManager().findFragmentByTag("tab6").requireView();
    await(() -> withText(root, "热闹派对") != null && withText(root, "安静小屋") != null);
    // Hottest first.
    View busyRow = (View) withText(root, "热闹派对").getParent().getParent();
    View quietRow = (View) withText(root, "安静小屋").getParent().getParent();
    ViewGroup list = (ViewGroup) busyRow.getParent();
    assertTrue(list.indexOfChild(busyRow) < list.indexOfChild(quietRow));

    pause();
    quietRow.performClick();
    Intent started = nextStarted();
    assertEquals(AudioRoomActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(quiet.roomId, started.getStringExtra("ROOM_ID"));
  }

  @Test
  public void matchReminderAfterLeavingRoomsOpensTheBlindDateRoom() throws Exception {
    String owner = registered("13800000701", null).userId;
    // Type 101 is the room the reminder must name; the type-0 room beside it must not be picked.
    RoomModule.Room love = rooms().create(owner, 101, "相亲角", null);
    rooms().create(owner, 0, "闲聊房", null);
    loggedIn("13800000702", null);

    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    click(main, R.id.main_tab6);
    await(() -> withText(main.getWindow().getDecorView(), "相亲角") != null);
    // The user left two rooms and comes back to the tab.
    Dialog[] shown = new Dialog[1];
    await(() -> {
      for (Dialog d : ShadowDialog.getShownDialogs()) {
        if (d instanceof MatchReminderDialog && d.isShowing()) shown[0] = d;
      }
      if (shown[0] != null) return true;
      SpUtils.put(main, "OUT_AUDIO_ROOM_NUMBER", 2);
      controller.pause().resume();
      return false;
    });
    Dialog dialog = shown[0];
    assertEquals("相亲角", ((TextView) dialog.findViewById(R.id.match_reminder_name)).getText().toString());
    assertEquals(0, (int) (Integer) SpUtils.get(main, "OUT_AUDIO_ROOM_NUMBER", 0));

    // The go button must both close the dialog and start the room.
    dialog.findViewById(R.id.match_reminder_go).performClick();
    assertFalse(dialog.isShowing());
    Intent started = nextStarted();
    assertEquals(LoveRoomActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(love.roomId, started.getStringExtra("ROOM_ID"));
  }

  @Test
  public void hotRoomButtonWithNoOpenRoomSaysSo() throws Exception {
    // Clearing first leaves the locked room as the only one, so no open room can be found.
    rooms().rooms.clear();
    String owner = registered("13800000801", null).userId;
    rooms().create(owner, 0, "上锁房", "1234");
    loggedIn("13800000802", null);

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(main, R.id.main_tab6);
    await(() -> main.findViewById(R.id.root_room1) != null);
    View hotRoom = main.findViewById(R.id.root_room1).findViewById(R.id.hot_room);
    // Taps before the list has come do nothing; once it has, the tap is answered.
    await(() -> {
      hotRoom.performClick();
      return "房间未找到".equals(ShadowToast.getTextOfLatestToast());
    });
    // Peeking, unlike nextStarted, does not wait, so this checks that nothing was started by the
    // time the toast came.
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
  }
}
