/*
 * Drives the guard flow end to end against the in-process server. A logged-in user opens another
 * user's guard screen and confirms the plan the guard dialog has preselected. The test then reads
 * balances from BankModule and guards from LoveModule. A paid guard must appear in the guard
 * screen's own list, and also, through the toolbar's edit action, in the non-expired tab of the
 * payer's guard list. A balance below the plan price must leave coins and guards untouched and end
 * in a toast.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.RelationScreens;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.mt.adapter.GuardListAdapter;
import cn.calrorix.hh.mt.adapter.MyGuardAdapter;
import cn.calrorix.hh.mt.fragment.MyGuardFragment;
import com.android.huayinyin.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BankModule;
import server.LoveModule;

/** Guarding a user: the guard dialog opens a guard paid from the wallet; it shows on both lists. */
@RunWith(RobolectricTestRunner.class)
public class GuardJobTest extends RelationScreens {

  /** The guard screen of the user, as the intimacy page opens it. */
  private static GuardActivity guardScreen(Map<String, Object> user, String name) {
    // The guard screen takes its target under the extra key "userId", unlike the intimacy page,
    // which reads "USER_ID".
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardActivity.class);
    intent.putExtra("userId", id(user));
    intent.putExtra("USER_NAME", name);
    return Robolectric.buildActivity(GuardActivity.class, intent).setup().get();
  }

  /** Opens the guard dialog and confirms its first plan once the plans have loaded. */
  private static void openGuard(GuardActivity screen) throws InterruptedException {
    click(screen, R.id.tv_open_guard);
    // Confirming early would submit no plan, so the wait ends only once the dialog holds the plan
    // group and one of its buttons is checked. RadioGroup reports -1 while none is checked.
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.open_guard_plans) != null
        && ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.open_guard_plans)).getCheckedRadioButtonId() != -1);
    Dialog dialog = ShadowDialog.getLatestDialog();
    pause();
    dialog.findViewById(R.id.open_guard_confirm).performClick();
  }

  @Test
  public void guardOpenedFromTheGuardScreenIsPaidAndListed() throws Exception {
    Map<String, Object> a = withProfile("13930000001", "守护者", "1");
    Map<String, Object> b = withProfile("13930000002", "被守护", "2");
    BankModule bank = server.module(BankModule.class);
    bank.coins.put(id(a), 1000L);
    logIn(a);

    GuardActivity screen = guardScreen(b, "被守护");
    openGuard(screen);
    GuardListAdapter guards = (GuardListAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
    // The list fills asynchronously after payment, so its size is polled rather than read once.
    await(() -> guards.getData().size() == 1);
    assertEquals("守护者", guards.getData().get(0).getUserName());
    // The first plan costs 520 coins here: the payer drops from 1000 to 480, and the guarded
    // user's balance then reads 520.
    assertEquals(480L, (long) bank.coins.get(id(a)));
    assertEquals(520L, (long) bank.coins.get(id(b)));

    click(screen, R.id.toolbar_edit);
    Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    MyGuardListActivity mine = Robolectric.buildActivity(MyGuardListActivity.class, next).setup().get();
    MyGuardFragment current = null;
    // The fragment whose expire flag is false is the current-guards list; if several match, the
    // last one found is used.
    for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
      if (f instanceof MyGuardFragment && !((MyGuardFragment) f).expire) current = (MyGuardFragment) f;
    }
    MyGuardAdapter adapter = current.adapter;
    await(() -> adapter.getData().size() == 1);
    GuardEntity guarded = adapter.getData().get(0);
    assertEquals("被守护", guarded.getUserName());
    // The guard must last more than six days past now, that is 6 × 24 × 3,600,000 = 518,400,000
    // ms.
    assertTrue(guarded.getExpireTime() > System.currentTimeMillis() + 6L * 24 * 3600_000);
  }

  @Test
  public void guardBeyondTheBalanceIsRefused() throws Exception {
    Map<String, Object> a = withProfile("13930000003", "没钱守护", "1");
    Map<String, Object> b = withProfile("13930000004", "没被守护", "2");
    // 100 coins is below the 520 the first plan cost in the other test, so the server has to
    // refuse the payment.
    server.module(BankModule.class).coins.put(id(a), 100L);
    logIn(a);

    GuardActivity screen = guardScreen(b, "没被守护");
    openGuard(screen);
    await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(100L, (long) server.module(BankModule.class).coins.get(id(a)));
    // No guard record may name the payer as guardian, so the refusal leaves no guard behind.
    assertTrue(server.module(LoveModule.class).guards.stream().noneMatch(g -> g.guardian.equals(id(a))));
  }
}
