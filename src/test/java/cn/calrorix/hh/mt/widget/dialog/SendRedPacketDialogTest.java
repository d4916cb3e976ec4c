/*
 * Shows SendRedPacketDialog over a bare FragmentActivity for a logged-in user holding 100 coins,
 * enters 3 coins for 5 shares and taps send. The refusal toast, the dialog still being added and
 * the unchanged balance together show that nothing was sent.
 */
package cn.calrorix.hh.mt.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import cn.calrorix.hh.ServerScreens;
import com.android.huayinyin.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;
import server.BankModule;

/** The red packet dialog refuses a packet whose coins can't give every share one coin, and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketDialogTest extends ServerScreens {

  @Test
  public void fewerCoinsThanSharesIsRefused() throws Exception {
    AccountModule.User user = loggedIn("13800000301", null);
    // 100 coins covers the 3 asked, so the refusal can only come from the share rule: 3 coins
    // cannot give 5 shares one coin each.
    server.module(BankModule.class).coins.put(user.userId, 100L);
    FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    SendRedPacketDialog dialog = SendRedPacketDialog.newInstance("1", List.of(), SendRedPacketDialog.Companion.getRedPacket());
    dialog.show(room.getSupportFragmentManager(), "redPack");
    // Idling runs the pending fragment transaction, so requireView has a view to return.
    shadowOf(Looper.getMainLooper()).idle();

    View view = dialog.requireView();
    ((EditText) view.findViewById(R.id.red_send_coin)).setText("3");
    ((EditText) view.findViewById(R.id.red_send_num)).setText("5");
    pause();
    view.findViewById(R.id.red_send_ok).performClick();
    // Runs the work the click posted, so the toast exists before it is read.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(room.getString(R.string.room_red_too_little), ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isAdded());
    assertEquals(100L, (long) server.module(BankModule.class).coins.get(user.userId));
  }
}
