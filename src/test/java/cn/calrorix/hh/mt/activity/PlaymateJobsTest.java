/*
 * Drives the playmate, order and family screens the way a user would under Robolectric, against
 * the server object from ServerScreens, then checks both what the screens show and what the server
 * modules recorded. Setup goes through server calls or module fields, such as registering, logging
 * in, approving a skill or granting coins. Each test then builds every screen from the Intent the
 * previous screen started, since nothing launches activities on its own here. The static helpers
 * find texts and list rows by walking the view tree, wait for toasts and press the latest dialog's
 * confirm button. Tests share the static server state and a static counter that pushes the
 * main-looper clock further forward for each test.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.ServerScreens;
import com.android.huayinyin.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;
import server.BankModule;
import server.FamilyModule;
import server.SkillModule;

/** The playmate and family jobs, as a user: open the screen, tap, read what it shows. */
@RunWith(RobolectricTestRunner.class)
public class PlaymateJobsTest extends ServerScreens {

  private static int testsRun;

  /** The clock starts anew for each test: each test starts later than the one before ended, past its fast-click window. */
  @Before
  public void pastLastTestsClicks() {
    // Pre-increment: the first test idles 10 minutes, the second 20, the third 30. Each start
    // therefore lands past the previous test's end as long as no test runs its own clock more than
    // ten minutes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10L * ++testsRun));
  }

  /**
   * Looks the module up on the shared server at each call, so it reflects whatever state the
   * current test left there.
   */
  private static SkillModule skills() {
    return server.module(SkillModule.class);
  }

  private static FamilyModule families() {
    return server.module(FamilyModule.class);
  }

  /** The texts a view shows, its children's included. */
  private static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    // A TextView counts when it is on screen, or when it has no parent or is not attached to a
    // window, which lets toast views and detached rows be read. A hidden view in an attached
    // window is skipped, and a parent's text comes before its children's.
    if (v instanceof TextView && (v.isShown() || v.getParent() == null || !v.isAttachedToWindow())) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  private static boolean shows(Activity a, String text) {
    // Substring match over every collected text of the window, not an equality test.
    return texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
  }

  private static String text(Activity a, int id) {
    // Throws ClassCastException if the id names a view that is not a TextView, and
    // NullPointerException if the activity has no view with that id.
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Taps the list row that shows the text. */
  private static void tapRow(Activity a, String text) throws InterruptedException {
    // The row may appear only after the server answers, so the wait comes first.
    await(() -> row(a.getWindow().getDecorView(), text) != null);
    pause();
    // The row is looked up again after the pause rather than reusing the one found while waiting,
    // so the click goes to whatever row shows the text at tap time.
    row(a.getWindow().getDecorView(), text).performClick();
  }

  /**
   * Returns the whole RecyclerView child whose texts contain the text, not the matching TextView,
   * and stops at the first hit in depth-first order. Inside a RecyclerView only its current
   * children are checked and the search goes no deeper, so a list nested in a row matches as part
   * of the outer row. A RecyclerView with no match yields null and the search moves on to its
   * siblings.
   */
  private static View row(View v, String text) {
    if (v instanceof RecyclerView) {
      RecyclerView list = (RecyclerView) v;
      for (int i = 0; i < list.getChildCount(); i++) {
        if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) return list.getChildAt(i);
      }
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = row(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void toast(String text) throws InterruptedException {
    // Passes when the latest toast's text equals the wanted text exactly, or, for a toast built
    // with a custom view, when one of that view's texts equals it. String.valueOf turns a missing
    // toast into "null" instead of throwing. Because && binds tighter than ||, the view check is
    // only the second alternative.
    await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
        || ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
        && texts(ShadowToast.getLatestToast().getView()).contains(text));
  }

  private static void confirmDialog() {
    // getLatestDialog() gives null when no dialog was shown, and then the click throws, so callers
    // use this only after an action that opens the confirm dialog.
    pause();
    ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_confirm).performClick();
  }

  private static <T extends Activity> T next(Activity from, Class<T> type) {
    // getNextStartedActivity consumes the recorded Intent. With nothing started it returns null
    // and the getComponent call throws.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    // setup() takes the activity through create, start and resume with the same Intent the app
    // sent, so its extras reach the new screen.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** A playmate certified for a skill by the operator's review (skill 1: 王者荣耀, level 青铜). */
  private static AccountModule.User playmate(String phone, String nick) {
    // Order matters: the login yields the token the audit call needs, and approve comes only after
    // the audit is filed. Skill tag "11" is the level this helper gives every playmate.
    AccountModule.User u = registered(phone, null);
    u.profile.put("nickName", nick);
    // The token is read from the data map of the login answer.
    String token = (String) ((Map<?, ?>) server.call("account/login", Map.of("phone", phone,
        "code", code(phone)), null).get("data")).get("token");
    server.call("skill/addSkillAudit", Map.of("skillId", "1", "skillTagId", "11", "skillIntro", "带你上分"), token);
    skills().approve(u.userId, "1");
    return u;
  }

  private static String code(String phone) {
    // The SMS code has to be requested before codeFor can return it for this phone.
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    return accounts.codeFor(phone);
  }

  @Test
  public void applyForASkillWithAVoiceSampleAndAFamily() throws Exception {
    AccountModule.User me = loggedIn("13800000701", null);
    CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
    tapRow(cert, "王者荣耀");
    SkillApplyActivity step1 = next(cert, SkillApplyActivity.class);
    // Level buttons are the RadioGroup's children in order. Index 1 is 白银, which the audit later
    // records as skillTagId "12", while the playmate helper files "11".
    RadioGroup levels = step1.findViewById(R.id.skill_info_tags);
    assertEquals("白银", ((RadioButton) levels.getChildAt(1)).getText().toString());
    // The button is disabled before a level is chosen and an intro typed; the next two steps
    // supply both.
    assertFalse(step1.findViewById(R.id.skill_apply_btn_commit).isEnabled());
    ((RadioButton) levels.getChildAt(1)).setChecked(true);
    type(step1, R.id.skill_info_intro, "国服打野");
    click(step1, R.id.skill_apply_btn_commit);

    SkillApplyActivity step2 = next(step1, SkillApplyActivity.class);
    // The first tap starts recording and five seconds of looper time pass before the second tap
    // stops it. Without the idle the stop comes too soon, as the next test's 录音时间太短 toast shows.
    click(step2, R.id.skill_voice_record);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    click(step2, R.id.skill_voice_record);
    // Recording leaves files named skill_voice_* in the cache dir, and filling them with a few
    // bytes gives the upload non-empty content.
    for (java.io.File f : step2.getCacheDir().listFiles((d, n) -> n.startsWith("skill_voice_"))) {
      java.nio.file.Files.write(f.toPath(), new byte[] {1, 2, 3}); // what the microphone heard (no microphone here)
    }
    assertTrue(step2.findViewById(R.id.skill_apply_btn_commit).isEnabled());
    click(step2, R.id.skill_apply_btn_commit);

    SkillApplyActivity step3 = next(step2, SkillApplyActivity.class);
    click(step3, R.id.skill_family_name);
    // Tapping the family field starts FamilySignActivity for a result. The shadow only records
    // that Intent, so the test builds the picker itself and later feeds its result back.
    Intent pick = shadowOf(step3).getNextStartedActivity();
    FamilySignActivity sign = Robolectric.buildActivity(FamilySignActivity.class, pick).setup().get();
    tapRow(sign, "月影家族");
    // Picking a row ends the picker straight away.
    assertTrue(sign.isFinishing());
    // receiveResult delivers the picker's result Intent to step 3 with RESULT_OK, as
    // onActivityResult would receive it.
    shadowOf(step3).receiveResult(pick, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
    assertEquals("月影家族", text(step3, R.id.skill_family_name));
    click(step3, R.id.skill_family_commit);
    // Commit asks for confirmation before the audit is sent.
    confirmDialog();
    toast("提交审核成功");

    // The newest audit is the last entry of the list.
    Map<String, Object> audit = skills().audits.get(skills().audits.size() - 1);
    assertEquals(me.userId, audit.get("userId"));
    assertEquals("12", audit.get("skillTagId"));
    assertEquals("国服打野", audit.get("skillIntro"));
    assertEquals(6, audit.get("skillVoiceDuration")); // 5 s, and the second before the tap
    assertNotNull(audit.get("skillVoice"));
    // "2" is the id of 月影家族, the id the real-name test below opens it with as AGENT_ID.
    assertEquals("2", audit.get("familyId"));
    assertEquals(1, audit.get("auditStatus"));
    // The certification screen, still open, must refresh its row to show 审核中. The && keeps the
    // second lookup from running while the row is still null.
    await(() -> row(cert.getWindow().getDecorView(), "王者荣耀") != null
        && texts(row(cert.getWindow().getDecorView(), "王者荣耀")).contains("审核中"));
  }

  @Test
  public void aVoiceSampleUnderASecondIsNotTaken() throws Exception {
    loggedIn("13800000702", null);
    // SKILL_STEP 2 and an empty SkillInfo open the flow straight at the voice step, skipping step
    // 1.
    Intent intent = new Intent().putExtra("SKILL_STEP", 2).putExtra("SKILL_INFO", new cn.calrorix.hh.base.net.model.SkillInfo());
    SkillApplyActivity step2 = Robolectric.buildActivity(SkillApplyActivity.class,
        intent.setClassName("com.android.huayinyin", SkillApplyActivity.class.getName())).setup().get();
    // Two taps with no looper time between them make a recording under a second long.
    step2.findViewById(R.id.skill_voice_record).performClick();
    step2.findViewById(R.id.skill_voice_record).performClick();
    assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
    assertFalse(step2.findViewById(R.id.skill_apply_btn_commit).isEnabled());
  }

  @Test
  public void setASkillsPriceAndThePlaymateCardShowsIt() throws Exception {
    // The same phone is certified by playmate and then logged in on the device, so the
    // certification list shows this user's approved skill.
    AccountModule.User pm = playmate("13800000711", "小鹿");
    loggedIn("13800000711", null);
    CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
    // "已认证" is the state text on the approved skill's row.
    tapRow(cert, "已认证");
    SkillSettingActivity setting = next(cert, SkillSettingActivity.class);
    // The server holds 20 for a newly certified skill, and the screen loads it asynchronously.
    await(() -> text(setting, R.id.setting_skill_price).equals("20金币/局"));
    click(setting, R.id.setting_skill_price_view);
    // The price row opens an input dialog. Setting its EditText and pressing OK updates the label
    // at once, before anything is saved.
    Dialog input = ShadowDialog.getLatestDialog();
    ((EditText) input.findViewById(R.id.input_dialog_edit)).setText("50");
    input.findViewById(R.id.input_dialog_ok).performClick();
    assertEquals("50金币/局", text(setting, R.id.setting_skill_price));
    // Changes reach the server only on leaving: back saves both the price and the switched-off
    // order state, then shows 修改成功.
    click(setting, R.id.setting_skill_switch); // stop taking orders
    click(setting, R.id.toolbar_back);
    toast("修改成功");
    Map<String, Object> skill = skills().skills.get(pm.userId).get(0);
    // The server keeps the price as the string "50" and the stopped order state as 0.
    assertEquals("50", skill.get("orderPrice"));
    assertEquals(0, skill.get("orderStatus"));

    // The playmate card for this user and skill reads the saved price back from the server.
    UserPeiActivity card = Robolectric.buildActivity(UserPeiActivity.class, new Intent()
        .setClassName("com.android.huayinyin", UserPeiActivity.class.getName())
        .putExtra("USER_ID", pm.userId).putExtra("SKILL_ID", "1")).setup().get();
    await(() -> text(card, R.id.user_pei_price).equals("50金币/局"));
  }

  @Test
  public void aPriceOfNothingIsRefused() throws Exception {
    AccountModule.User pm = playmate("13800000712", "阿杰");
    loggedIn("13800000712", null);
    // A SkillEntity parsed from JSON with auditStatus 2 goes in as the SKILL extra, opening the
    // setting screen without the certification list.
    cn.calrorix.hh.base.net.model.SkillEntity skill = new com.google.gson.Gson().fromJson(
        "{\"skillId\":\"1\",\"skillName\":\"王者荣耀\",\"auditStatus\":2}", cn.calrorix.hh.base.net.model.SkillEntity.class);
    SkillSettingActivity setting = Robolectric.buildActivity(SkillSettingActivity.class, new Intent()
        .setClassName("com.android.huayinyin", SkillSettingActivity.class.getName()).putExtra("SKILL", skill)).setup().get();
    await(() -> text(setting, R.id.setting_skill_price).equals("20金币/局"));
    click(setting, R.id.setting_skill_price_view);
    Dialog input = ShadowDialog.getLatestDialog();
    ((EditText) input.findViewById(R.id.input_dialog_edit)).setText("0");
    // A price of 0 passes the dialog but is refused on back: the screen stays open with 价格无效 and
    // the server keeps "20".
    input.findViewById(R.id.input_dialog_ok).performClick();
    click(setting, R.id.toolbar_back);
    toast("价格无效");
    assertFalse(setting.isFinishing());
    assertEquals("20", skills().skills.get(pm.userId).get(0).get("orderPrice"));
  }

  @Test
  public void findAPlaymateByTheirSkillAndInTheHeadlines() throws Exception {
    AccountModule.User pm = playmate("13800000721", "小雨");
    // A different user browses, so the playmate's entry and card are seen from outside.
    loggedIn("13800000722", null);
    SkillUserActivity list = Robolectric.buildActivity(SkillUserActivity.class).setup().get();
    tapRow(list, "小雨");
    UserPeiActivity card = next(list, UserPeiActivity.class);
    await(() -> text(card, R.id.user_pei_price).equals("20金币/局"));
    assertEquals("小雨", text(card, R.id.user_pei_name));
    assertEquals("青铜", text(card, R.id.user_pei_skill_tag));
    // The order button shows on another user's card.
    assertTrue(card.findViewById(R.id.user_pei_order).isShown());

    // The toolbar's edit action on the skill list opens the headlines screen.
    click(list, R.id.toolbar_edit);
    PlayHeadlineActivity headlines = next(list, PlayHeadlineActivity.class);
    // The approval in playmate produced this headline, and tapping it starts the certification
    // screen.
    tapRow(headlines, "小雨 通过了王者荣耀认证");
    assertEquals(CertificationActivity.class.getName(), shadowOf(headlines).getNextStartedActivity().getComponent().getClassName());
    // The newest headline belongs to the playmate certified above.
    assertEquals(pm.userId, skills().headlines.get(skills().headlines.size() - 1).get("userId"));
  }

  @Test
  public void orderPayReceiveServeAndConfirm() throws Exception {
    AccountModule.User pm = playmate("13800000731", "阿月");
    AccountModule.User buyer = loggedIn("13800000732", null);
    BankModule bank = server.module(BankModule.class);
    // 100 coins pay for two rounds at 20 and leave 60.
    bank.coins.put(buyer.userId, 100L);
    // The controller is kept so the screen can be recreated below.
    org.robolectric.android.controller.ActivityController<UserPeiActivity> screen = Robolectric.buildActivity(UserPeiActivity.class, new Intent()
        .setClassName("com.android.huayinyin", UserPeiActivity.class.getName())
        .putExtra("USER_ID", pm.userId).putExtra("SKILL_ID", "1")).setup();
    await(() -> text(screen.get(), R.id.user_pei_price).equals("20金币/局"));
    click(screen.get(), R.id.user_pei_order);
    // Idling lets the order panel open before the recreate.
    shadowOf(Looper.getMainLooper()).idle();
    // the screen turns with the order panel open: the panel comes back for the same skill
    UserPeiActivity card = screen.recreate().get();
    await(() -> text(card, R.id.user_pei_price).equals("20金币/局"));
    assertEquals("王者荣耀", text(card, R.id.skill_order_name));
    click(card, R.id.user_pei_order);
    shadowOf(Looper.getMainLooper()).idle();
    // Quantity 2 at 20 coins each gives the 40金币 total checked on the detail screen.
    type(card, R.id.skill_order_quantity, "2");
    click(card, R.id.skill_order_submit);
    toast("下单成功");

    OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
    // The 待付款 row of the order center leads to the unpaid order.
    tapRow(center, "待付款");
    OrderDetailActivity detail = next(center, OrderDetailActivity.class);
    await(() -> text(detail, R.id.order_detail_receive).equals("立即付款"));
    assertEquals("40金币", text(detail, R.id.order_detail_total));
    // Paying moves 40 coins: the buyer goes from 100 to 60 and the playmate's balance reads 40.
    click(detail, R.id.order_detail_receive);
    await(() -> text(detail, R.id.order_detail_status).equals("等待对方接单"));
    assertEquals(60L, (long) bank.coins.get(buyer.userId));
    assertEquals(40L, (long) bank.coins.get(pm.userId));
    // The order id is read from the server by the buyer's userId, because the detail screen was
    // reached through the list.
    String orderId = skills().orders.values().stream().filter(o -> buyer.userId.equals(o.get("userId")))
        .findFirst().get().get("orderId").toString();

    // Switching the logged-in user changes which side's state and buttons the same order screen
    // shows.
    loggedIn("13800000731", null); // the playmate's side
    Intent open = new Intent().setClassName("com.android.huayinyin", OrderDetailActivity.class.getName()).putExtra("ORDER_ID", orderId);
    OrderDetailActivity mine = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
    await(() -> text(mine, R.id.order_detail_status).equals("待接单"));
    // The same order_detail_receive button first accepts, turning its label to 开始服务, then starts
    // the service, which gives orderStatus 210.
    click(mine, R.id.order_detail_receive);
    await(() -> text(mine, R.id.order_detail_receive).equals("开始服务"));
    click(mine, R.id.order_detail_receive);
    await(() -> text(mine, R.id.order_detail_status).equals("服务中"));
    assertEquals(210, skills().orders.get(orderId).get("orderStatus"));

    loggedIn("13800000732", null); // the buyer confirms
    // The same Intent opens the buyer's view, whose description counts the remaining service time.
    OrderDetailActivity theirs = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
    await(() -> text(theirs, R.id.order_detail_desc).startsWith("服务剩余"));
    // The buyer's tap confirms completion, which gives orderStatus 300.
    click(theirs, R.id.order_detail_receive);
    await(() -> text(theirs, R.id.order_detail_status).equals("已完成"));
    assertEquals(300, skills().orders.get(orderId).get("orderStatus"));
  }

  @Test
  public void payingWithTooFewCoinsLeavesTheOrderUnpaid() throws Exception {
    AccountModule.User pm = playmate("13800000741", "阿星");
    AccountModule.User buyer = loggedIn("13800000742", null);
    // 5 coins are less than the 20-coin round ordered below.
    server.module(BankModule.class).coins.put(buyer.userId, 5L);
    // The token stored on the device is the buyer's, so the order is placed in the buyer's name
    // without going through the screens.
    String token = cn.calrorix.hh.base.dao.GreenDaoManager.getInstance().getUserDao().getToken();
    String orderId = (String) ((Map<?, ?>) server.call("skill/placeOrder",
        Map.of("userId", pm.userId, "skillId", "1", "quantity", "1"), token).get("data")).get("orderId");
    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
        .setClassName("com.android.huayinyin", OrderDetailActivity.class.getName()).putExtra("ORDER_ID", orderId)).setup().get();
    await(() -> text(detail, R.id.order_detail_receive).equals("立即付款"));
    click(detail, R.id.order_detail_receive);
    toast("余额不足");
    // After the refused payment, payStatus stays 11 and the balance stays 5.
    assertEquals(11, skills().orders.get(orderId).get("payStatus"));
    assertEquals(5L, (long) server.module(BankModule.class).coins.get(buyer.userId));
  }

  @Test
  public void joinAFamilyWithdrawApplyAgainAndLeave() throws Exception {
    AccountModule.User me = loggedIn("13800000751", null);
    // Setting realName on the wallet is what the join button checks; the test after this one
    // leaves it unset.
    server.module(BankModule.class).wallet(me.userId).realName = "张三"; // real name verified
    FamilySignActivity sign = Robolectric.buildActivity(FamilySignActivity.class).setup().get();
    // Before any search the list shows recommended families, 月影家族 among them.
    await(() -> row(sign.getWindow().getDecorView(), "月影家族") != null); // the recommended families
    type(sign, R.id.family_sign_edit, "星光");
    click(sign, R.id.family_sign_ok);
    // Waiting for 月影家族 to go makes sure the row tapped next comes from the search answer.
    await(() -> row(sign.getWindow().getDecorView(), "月影家族") == null);
    tapRow(sign, "星光家族");
    FamilyActivity family = next(sign, FamilyActivity.class);
    await(() -> text(family, R.id.family_name).equals("星光家族"));
    awaitAnswers();
    click(family, R.id.family_commit);
    // Applying opens a dialog for the reason, and its OK sends the application.
    Dialog reason = ShadowDialog.getLatestDialog();
    ((EditText) reason.findViewById(R.id.sign_family_reason)).setText("会唱歌");
    reason.findViewById(R.id.sign_family_ok).performClick();
    await(() -> text(family, R.id.family_commit).equals("审核中"));
    // auditStatus 0 is the pending state the button shows as 审核中.
    assertEquals(0, families().lastApply.get(me.userId).auditStatus);
    // While the application is pending, family_force withdraws it, which closes the screen and
    // removes the application.
    assertTrue(family.findViewById(R.id.family_force).isShown()); // withdraw
    click(family, R.id.family_force);
    await(family::isFinishing);
    assertNull(families().lastApply.get(me.userId));

    // AGENT_ID "1" is 星光家族, the family the search led to.
    FamilyActivity again = Robolectric.buildActivity(FamilyActivity.class, new Intent()
        .setClassName("com.android.huayinyin", FamilyActivity.class.getName()).putExtra("AGENT_ID", "1")).setup().get();
    await(() -> text(again, R.id.family_name).equals("星光家族"));
    awaitAnswers();
    click(again, R.id.family_commit);
    reason = ShadowDialog.getLatestDialog();
    ((EditText) reason.findViewById(R.id.sign_family_reason)).setText("会跳舞");
    reason.findViewById(R.id.sign_family_ok).performClick();
    await(() -> text(again, R.id.family_commit).equals("审核中"));
    // Accepting on the module directly makes the user a member of family "1".
    families().audit(me.userId, true, "欢迎"); // the family accepts
    assertEquals("1", families().familyOf.get(me.userId));

    // A fresh screen shows the member view, whose leave button appears once membership has loaded.
    FamilyActivity member = Robolectric.buildActivity(FamilyActivity.class, new Intent()
        .setClassName("com.android.huayinyin", FamilyActivity.class.getName()).putExtra("AGENT_ID", "1")).setup().get();
    await(() -> member.findViewById(R.id.family_leave).isShown());
    // The applicant is the family's only member.
    assertTrue(text(member, R.id.family_info).contains("成员:1人"));
    click(member, R.id.family_leave);
    confirmDialog();
    toast("已退出家族");
    assertNull(families().familyOf.get(me.userId));
  }

  @Test
  public void joiningAFamilyAsksForTheRealNameFirst() throws Exception {
    AccountModule.User me = loggedIn("13800000752", null);
    FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class, new Intent()
        .setClassName("com.android.huayinyin", FamilyActivity.class.getName()).putExtra("AGENT_ID", "2")).setup().get();
    await(() -> text(family, R.id.family_name).equals("月影家族"));
    awaitAnswers();
    // With no real name on the wallet, the join button opens a dialog asking for it and no
    // application is recorded.
    click(family, R.id.family_commit);
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("加入家族需要先完成实名认证"));
    assertNull(families().lastApply.get(me.userId));
  }

  @Test
  public void aVisitorOrdersFromThePlaymatesProfile() throws Exception {
    AccountModule.User pm = playmate("13800000761", "阿云");
    AccountModule.User buyer = loggedIn("13800000762", null);
    UserActivity profile = Robolectric.buildActivity(UserActivity.class, new Intent()
        .setClassName("com.android.huayinyin", UserActivity.class.getName()).putExtra("USER_ID", pm.userId)).setup().get();
    // The order button in the profile's skill item exists only after loading, so the lookup may be
    // null or the button hidden until then.
    await(() -> {
      View order = profile.findViewById(R.id.item_user_skill_order);
      return order != null && order.getVisibility() == View.VISIBLE;
    });
    pause();
    profile.findViewById(R.id.item_user_skill_order).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The same order panel as on the card, here with a quantity of 1.
    type(profile, R.id.skill_order_quantity, "1");
    click(profile, R.id.skill_order_submit);
    toast("下单成功");
    // The order records the buyer as userId and the playmate as receiveUserId.
    assertTrue(skills().orders.values().stream().anyMatch(o -> buyer.userId.equals(o.get("userId")) && pm.userId.equals(o.get("receiveUserId"))));
  }
}
