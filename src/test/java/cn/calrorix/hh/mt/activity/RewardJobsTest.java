/*
 * Drives the reward screens under Robolectric against the in-process server that ServerScreens
 * supplies. Each test seeds a user, and sometimes module state, through `loggedIn`, `registered`,
 * `server.call` or direct module calls. It then builds an activity or shows a dialog on a `host()`
 * activity, taps views and checks both the shown text and the server modules' maps. Screens fill
 * themselves from server answers after they open, so every read of a label, list or toast goes
 * through `await` before any assertion. The private helpers share one contract: `token()` must be
 * read after a login, and `toast` compares the latest toast's text.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.mt.widget.dialog.SignInDialog;
import cn.calrorix.hh.mt.widget.dialog.TodayWishDialog;
import cn.calrorix.hh.mt.widget.dialog.WishCenterDialog;
import cn.calrorix.hh.mt.widget.dialog.WishRecordDialog;
import cn.calrorix.hh.mt.widget.dialog.YouthModeTipsDialog;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.shadows.ShadowDialog;
import com.android.huayinyin.R;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;
import server.BankModule;
import server.PropsModule;
import server.RewardModule;
import server.WishModule;

/** Sign-in, tasks, wishes and invites, as a user: open the screen, tap, read what it shows. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest extends ServerScreens {

  /**
   * Reads the token of the user record stored by the last login. Passing it to `server.call` makes
   * the call act as that user, so it must not run before `loggedIn`.
   */
  private static String token() {
    return GreenDaoManager.getInstance().getUserDao().getToken();
  }

  private static void toast(String text) throws InterruptedException {
    // `String.valueOf` turns a missing toast into the text "null". A `null` therefore just fails
    // the comparison and `await` keeps waiting instead of throwing.
    await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
  }

  private static String text(View root, int id) {
    // Assumes `id` exists under `root` and is a `TextView`. A missing id fails with a
    // `NullPointerException`, and a different view type fails with a `ClassCastException`.
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static void tap(View view) {
    // Every tap is preceded by `pause()`, in the same order the blacklist test in SettingJobsTest
    // uses by hand before its click.
    pause();
    view.performClick();
  }

  /** The screen the Me tab and the room menus sit on. */
  private static BaseActivity host() {
    // `setup()` takes the activity through create, start and resume, so dialogs built on it have a
    // live window. Each call builds a fresh activity.
    return Robolectric.buildActivity(BaseActivity.class).setup().get();
  }

  @SuppressWarnings("unchecked")
  private static long bagQuantity(String userId, String giftId) {
    // Looks through the user's bag entries, with an empty list when the user has none. Each entry
    // is a map whose "item" map carries `giftId` and whose "quantity" is any `Number`.
    for (Map<String, Object> e : server.module(PropsModule.class).bags.getOrDefault(userId, List.of())) {
      // Returns the first matching entry's quantity. `longValue()` accepts either Integer or Long
      // values.
      if (giftId.equals(((Map<String, Object>) e.get("item")).get("giftId"))) return ((Number) e.get("quantity")).longValue();
    }
    // Zero means the user has no bag or no entry for that gift.
    return 0;
  }

  @Test
  public void signInOnceADayPutsTheRewardInTheBackpack() throws Exception {
    // Each test uses its own phone number, so tests never share an account or its server state.
    AccountModule.User me = loggedIn("13800001701", null);
    Dialog dialog = new SignInDialog(host());
    dialog.show();
    View root = dialog.getWindow().getDecorView();
    // Waiting for the loaded streak of 0 first makes sure the tap lands on a dialog that already
    // has its data.
    await(() -> text(root, R.id.tv_sing_day).equals("已连续签到0天"));
    tap(root.findViewById(R.id.tv_sign_in));
    toast("签到成功，获得玫瑰×1");
    await(() -> text(root, R.id.tv_sing_day).equals("已连续签到1天"));
    assertEquals("今日已签到", text(root, R.id.tv_sign_in));
    // The sign-in reward lands as one unit of gift "1" in the user's bag.
    assertEquals(1, bagQuantity(me.userId, "1"));

    // The repeat sign-in must change nothing: the bag stays at 1 and the stored streak stays at 1.
    tap(root.findViewById(R.id.tv_sign_in)); // a second time the same day
    toast("今天已经签到过了");
    assertEquals(1, bagQuantity(me.userId, "1"));
    assertEquals(1, server.module(RewardModule.class).signs.get(me.userId).streak);
  }

  @Test
  public void finishedTaskRewardIsClaimedOnce() throws Exception {
    AccountModule.User me = loggedIn("13800001702", null);
    // Must be added before the claim. The reward read at 108 is `before + 5` only for a user in
    // `seniorUsers`.
    server.module(RewardModule.class).seniorUsers.add(me.userId); // senior day 1: 5 coins
    // Signing in through the server marks task 1 as finished, so its row offers the claim action
    // rather than the "not done" one.
    server.call("user/signIn", Map.of(), token()); // task 1: sign in today
    TaskCenterActivity a = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
    RecyclerView tasks = a.findViewById(R.id.task_recycler);
    // The list shows three task rows; row 0 is the daily sign-in task.
    await(() -> tasks.getChildCount() == 3);
    assertEquals("每日签到", text(tasks.getChildAt(0), R.id.tv_task_name));
    View claim = tasks.getChildAt(0).findViewById(R.id.tv_action);
    assertEquals("去领取", ((TextView) claim).getText().toString());
    // The balance is read before the claim, defaulting to 0 when the user has no coin entry yet,
    // so the check does not depend on the sign-in's own effects.
    long before = server.module(BankModule.class).coins.getOrDefault(me.userId, 0L);
    tap(claim);
    toast("领取成功，奖励已发放");
    // After a successful claim the row's action view stops being visible.
    await(() -> tasks.getChildAt(0).findViewById(R.id.tv_action).getVisibility() != View.VISIBLE);
    assertEquals(before + 5, (long) server.module(BankModule.class).coins.get(me.userId));
    // A second claim sent straight to the server is refused with the "already claimed" message,
    // and the balance check that follows proves no coins were added twice.
    assertEquals("奖励已领取", server.call("user/receiveTaskReward", Map.of("taskId", "1"), token()).get("msg"));
    assertEquals(before + 5, (long) server.module(BankModule.class).coins.get(me.userId));

    // Opens the record screen for the `STAR_DIAMOND` wallet, the wallet the comment below expects
    // to list both rewards.
    FinanceRecordActivity records = Robolectric.buildActivity(FinanceRecordActivity.class,
        new android.content.Intent().putExtra("walletType", BankModule.STAR_DIAMOND)).setup().get();
    tap(records.findViewById(R.id.finance_record_tv_recharge)); // 明细's income tab lists both rewards
    View pager = records.findViewById(R.id.finance_record_pager);
    java.util.ArrayList<View> found = new java.util.ArrayList<>();
    // `found` is cleared on every poll because `findViewsWithText` appends. Exactly 2 means one
    // sign-in reward row plus one task reward row.
    await(() -> {
      found.clear();
      pager.findViewsWithText(found, "签到奖励", View.FIND_VIEWS_WITH_TEXT);
      pager.findViewsWithText(found, "任务奖励", View.FIND_VIEWS_WITH_TEXT);
      return found.size() == 2;
    });
  }

  @Test
  public void unfinishedTaskIsNotClaimed() throws Exception {
    loggedIn("13800001703", null);
    TaskCenterActivity a = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
    RecyclerView tasks = a.findViewById(R.id.task_recycler);
    await(() -> tasks.getChildCount() == 3);
    // Row 1 belongs to a task this fresh user has not done, since no sign-in or other action was
    // seeded.
    View action = tasks.getChildAt(1).findViewById(R.id.tv_action);
    assertEquals("去完成", ((TextView) action).getText().toString());
    tap(action);
    toast("任务还未完成");
  }

  @Test
  public void wishTurnedOnIsFilledByGiftsAndListedAsDone() throws Exception {
    AccountModule.User me = loggedIn("13800001704", null);
    // The giver is only registered, not logged in. The nickname is set so the wish record can name
    // the biggest giver.
    AccountModule.User fan = registered("13800001705", null);
    fan.profile.put("nickName", "小蓝");
    VowCenterActivity a = Robolectric.buildActivity(VowCenterActivity.class).setup().get();
    RecyclerView wishes = a.findViewById(R.id.vow_recycler);
    await(() -> wishes.getChildCount() == 3);
    assertEquals("玫瑰", text(wishes.getChildAt(0), R.id.tv_gift_name));
    Switch on = wishes.getChildAt(0).findViewById(R.id.switch_wish);
    assertFalse(on.isChecked());
    // The switch starts off, so this tap turns wish 1 on.
    tap(on);
    toast("玫瑰 心愿已开启");
    WishModule module = server.module(WishModule.class);
    // The active wish is keyed by the receiver's id and points at task "1", the rose row.
    assertEquals("1", module.active.get(me.userId).wishTaskId);

    module.giftReceived(me.userId, fan.userId, "2", 3); // another gift: no count
    // Ten roses reach the wish's target of 10 shown as "10/10" below, so the wish leaves `active`.
    // The three gifts of kind "2" before it did not count.
    module.giftReceived(me.userId, fan.userId, "1", 10); // a room gift of roses fills it
    assertTrue(module.active.get(me.userId) == null);
    VowRecordActivity r = Robolectric.buildActivity(VowRecordActivity.class).setup().get();
    RecyclerView done = r.findViewById(R.id.vow_recycler);
    // the list's empty view stands first until the record arrives
    await(() -> done.getChildCount() == 1 && done.getChildAt(0).findViewById(R.id.tv_progress) != null);
    assertEquals("10/10", text(done.getChildAt(0), R.id.tv_progress));
    // The giver of the filling gifts is shown as the top giver.
    assertEquals("小蓝", text(done.getChildAt(0), R.id.tv_max_name));
  }

  @Test
  public void postersShowTheInviteCodeAndRecordsListTheInvited() throws Exception {
    AccountModule.User me = loggedIn("13800001706", null);
    server.call("account/sendSmsCode", Map.of("phone", "13800001707"), null);
    // Logging the second phone in with `inviteCode` set to the first user's id records it as
    // invited by that user.
    server.call("account/login", Map.of("phone", "13800001707", "code", accounts.codeFor("13800001707"), "inviteCode", me.userId), null);
    accounts.userByPhone("13800001707").profile.put("nickName", "新朋友");
    PosterActivity a = Robolectric.buildActivity(PosterActivity.class).setup().get();
    androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.poster_pager);
    // Waits until the adapter is attached and at least one poster page is laid out, so
    // `getChildAt(0)` exists.
    await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
    // Three posters are offered, and the first one prints the inviter's own user id as the code.
    assertEquals(3, pager.getAdapter().getCount());
    assertEquals("邀请码：" + me.userId, text(pager.getChildAt(0), R.id.tv_invite_code));

    click(a, x.lib.R.id.toolbar_edit); // 邀请记录
    // The toolbar action starts the record screen, and its started intent is replayed into a built
    // activity.
    InviteRecordActivity r = Robolectric.buildActivity(InviteRecordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    RecyclerView list = r.findViewById(R.id.invite_record_recycler);
    await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_name) != null);
    assertEquals("新朋友", text(list.getChildAt(0), R.id.tv_name));
    // The toolbar title carries the invited count, here 1.
    assertEquals("邀请好友(1)", text(r.findViewById(R.id.invite_record_toolbar), x.lib.R.id.toolbar_title));
  }

  @Test
  public void agentCodeIsBound() throws Exception {
    AccountModule.User me = loggedIn("13800001708", null);
    InvitationCodeActivity a = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
    // An empty submit only prompts for input and binds nothing.
    click(a, R.id.invitation_code_submit); // nothing typed yet
    toast("请输入代理码");
    type(a, R.id.invitation_code_edit, "A1001");
    click(a, R.id.invitation_code_submit);
    toast("绑定成功");
    // A successful bind closes the screen and stores the code in `agentOf` for this user.
    assertTrue(a.isFinishing());
    assertEquals("A1001", server.module(RewardModule.class).agentOf.get(me.userId));
  }

  @Test
  public void wishCentreInARoomTurnsTheWishOffAndListsFilledOnes() throws Exception {
    AccountModule.User me = loggedIn("13800001709", null);
    WishModule module = server.module(WishModule.class);
    // Wish 3 is switched on, filled at once by a single gift, and only then is wish 2 switched on.
    // This leaves one filled wish and one active wish.
    server.call("room/setWishTaskSwitch", Map.of("wishId", "3", "status", "1"), token());
    module.giftReceived(me.userId, registered("13800001710", null).userId, "3", 1); // a car fills wish 3
    server.call("room/setWishTaskSwitch", Map.of("wishId", "2", "status", "1"), token());
    WishCenterDialog dialog = new WishCenterDialog(host());
    dialog.show();
    RecyclerView wishes = dialog.findViewById(x.lib.R.id.recycler_view);
    // Needs at least two rows laid out and all three wishes in the adapter, so `getChildAt(1)`
    // refers to wish 2.
    await(() -> wishes.getChildCount() >= 2 && wishes.getAdapter().getItemCount() == 3);
    // Row 1 is wish 2, the one left switched on.
    Switch on = wishes.getChildAt(1).findViewById(R.id.switch_wish);
    assertTrue(on.isChecked());
    tap(on);
    toast("心愿已关闭");
    assertTrue(module.active.get(me.userId) == null);

    // The record button opens a second dialog, found as the latest one shown.
    tap(dialog.findViewById(R.id.tv_record));
    Dialog records = ShadowDialog.getLatestDialog();
    assertTrue(records instanceof WishRecordDialog);
    RecyclerView done = records.findViewById(x.lib.R.id.recycler_view);
    // the list's empty view stands first until the record arrives
    await(() -> done.getChildCount() == 1 && done.getChildAt(0).findViewById(R.id.tv_gift_name) != null);
    // Only the filled wish 3 appears in the record.
    assertEquals("跑车", text(done.getChildAt(0), R.id.tv_gift_name));
  }

  @Test
  public void todaysWishOfTheHostIsShownWithASendButton() throws Exception {
    // The first login switches wish 2 on for the host; the second login makes a different user
    // current for the rest of the test.
    AccountModule.User host = loggedIn("13800001711", null);
    server.call("room/setWishTaskSwitch", Map.of("wishId", "2", "status", "1"), token());
    AccountModule.User me = loggedIn("13800001712", null);
    // Two gifts of kind "2" against wish 2's target give the "2/5" progress checked below.
    server.module(WishModule.class).giftReceived(host.userId, me.userId, "2", 2);
    TodayWishDialog dialog = new TodayWishDialog(host(), host.userId, false);
    AtomicReference<WishEntity> chosen = new AtomicReference<>();
    dialog.show();
    // The listener is set after `show()`. The send tap hands the row's `WishEntity` to `chosen`.
    dialog.setOnSendClickListener(chosen::set);
    RecyclerView list = dialog.findViewById(x.lib.R.id.recycler_view);
    await(() -> list.getChildCount() == 1);
    assertEquals("2/5", text(list.getChildAt(0), R.id.tv_progress));
    tap(list.getChildAt(0).findViewById(R.id.tv_send));
    assertEquals("2", chosen.get().getGiftId());
    // Sending closes the dialog as well as reporting the chosen gift.
    assertFalse(dialog.isShowing());
  }

  @Test
  public void youthModeTipLeadsToYouthMode() throws Exception {
    org.robolectric.android.controller.ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
    // Setting up `MainActivity` shows the youth-mode tip, which is taken as the latest dialog.
    Dialog tip = ShadowDialog.getLatestDialog();
    assertTrue(tip instanceof YouthModeTipsDialog && tip.isShowing());
    tap(tip.findViewById(R.id.tv_come_in));
    assertFalse(tip.isShowing());
    // Tapping enter dismisses the tip and starts `YouthModeActivity`.
    assertEquals(YouthModeActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
    // The activity is taken down explicitly so it does not stay alive into later tests.
    launcher.pause().stop().destroy();
  }
}
