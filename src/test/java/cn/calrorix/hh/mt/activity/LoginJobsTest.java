/*
 * Walks the account jobs the way a user does. Text is typed into LoginActivity and its sibling
 * screens, an SMS code is requested and read back from the server through askCode, and the form is
 * submitted. Results are checked on both sides: the server's AccountModule record and session map,
 * the local login state in GreenDaoManager, and the activity each screen starts next. Each test
 * uses a distinct phone number. The two cooling-period tests share a helper in which a login is
 * held by a dialog until the account's cancellation is withdrawn.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.utils.CryptoUtils;
import com.android.huayinyin.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;

/** The login jobs through LoginActivity, as a user: type, ask for a code, read it from the server, log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerScreens {

  /**
   * The agreement box is ticked up front because an unticked box stops the code request at a
   * toast, as the mistakes test shows.
   */
  private static LoginActivity open() {
    LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((CheckBox) a.findViewById(R.id.login_check)).setChecked(true);
    return a;
  }

  /**
   * A successful login closes the screen, so finishing is the signal that the whole request chain
   * has answered.
   */
  private static void submit(LoginActivity a) throws InterruptedException {
    pause();
    a.findViewById(R.id.login_btn_ok).performClick();
    await(a::isFinishing);
  }

  @Test
  public void registerWithPhoneCodeAndPassword() throws Exception {
    LoginActivity a = open();
    type(a, R.id.login_registered_phone, "13800000001");
    String code = askCode(a, R.id.login_edit_timer2, "13800000001");
    type(a, R.id.login_edit_code2, code);
    type(a, R.id.login_pwd_edit_registered, "abc12345");
    submit(a);

    AccountModule.User user = accounts.userByPhone("13800000001");
    // The server stores the password as CryptoUtils.encrypt output, so the comparison is made in
    // that form rather than as typed.
    assertEquals(CryptoUtils.encrypt("abc12345"), user.password);
    assertTrue(GreenDaoManager.getInstance().isLogin());
    assertEquals(user.userId, GreenDaoManager.getInstance().getUserDao().getUserId());
    // The token saved locally must be a live server session that maps to the new user's id.
    assertEquals(user.userId, server.sessions.get(GreenDaoManager.getInstance().getUserDao().getToken()));
    // a new user has no profile yet: the first-login profile opens
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(InformActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void logInWithSmsCode() throws Exception {
    AccountModule.User user = registered("13800000002", "abc12345");
    LoginActivity a = open();
    a.findViewById(R.id.tv_login_type2).performClick(); // the login panel, code mode
    type(a, R.id.login_edit, "13800000002");
    type(a, R.id.login_edit_code, askCode(a, R.id.login_edit_timer, "13800000002"));
    submit(a);
    assertEquals(user.userId, server.sessions.get(GreenDaoManager.getInstance().getUserDao().getToken()));
  }

  @Test
  public void logInWithPassword() throws Exception {
    AccountModule.User user = registered("13800000003", "abc12345");
    LoginActivity a = open();
    a.findViewById(R.id.tv_login_type2).performClick();
    pause();
    a.findViewById(R.id.login_registered).performClick(); // password mode
    type(a, R.id.login_pwd_phone, "13800000003");
    type(a, R.id.login_pwd_edit, "abc12345");
    submit(a);
    assertEquals(user.userId, server.sessions.get(GreenDaoManager.getInstance().getUserDao().getToken()));
  }

  @Test
  public void firstLoginProfile() throws Exception {
    // The user is logged in with no password before the profile screen opens, so the screen edits
    // that account.
    AccountModule.User user = loggedIn("13800000006", null);
    InformActivity a = Robolectric.buildActivity(InformActivity.class,
        new Intent().putExtra("enableMarketInvite", true)).setup().get();
    type(a, R.id.infrom_edit, "小明");
    // Choosing ivSexV is what gets stored on the server as sex "2", checked below.
    a.findViewById(R.id.ivSexV).performClick();
    pause();
    a.findViewById(R.id.inform_ok).performClick();
    // The profile is saved asynchronously, so the server record is polled until the nickname
    // arrives.
    await(() -> "小明".equals(user.get("nickName")));
    assertEquals("2", user.get("sex"));
    await(() -> shadowOf(a).peekNextStartedActivity() != null);
    assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void setLoginPassword() throws Exception {
    AccountModule.User user = loggedIn("13800000007", null);
    // The phone number arrives as an extra, so only the code and the new password are typed.
    LoginPwdActivity a = Robolectric.buildActivity(LoginPwdActivity.class,
        new Intent().putExtra("phoneNums", "13800000007").putExtra("isSetPwd", false)).setup().get();
    type(a, R.id.verify_edit, askCode(a, R.id.verify_tv_second, "13800000007"));
    type(a, R.id.pwd_edit, "abc12345");
    pause();
    a.findViewById(R.id.login_pwd_submit).performClick();
    await(a::isFinishing);
    assertEquals(CryptoUtils.encrypt("abc12345"), user.password);
  }

  @Test
  public void logOutFromSettings() throws Exception {
    loggedIn("13800000008", "abc12345");
    SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
    pause();
    a.findViewById(R.id.setting_logout).performClick();
    // The logout dialog must be confirmed; the login state is cleared by then, since the next
    // assertion reads it without waiting.
    ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_confirm).performClick();
    assertFalse(GreenDaoManager.getInstance().isLogin());
    // The login screen is started from the application context, so its intent is read from the
    // application's shadow, not the settings screen's.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void mistakesAreShownAndNothingIsSent() throws Exception {
    LoginActivity a = open();
    ((CheckBox) a.findViewById(R.id.login_check)).setChecked(false);
    // With the agreement unticked just above, asking for a code must stop at the agreement toast.
    type(a, R.id.login_registered_phone, "13800000004");
    pause();
    a.findViewById(R.id.login_edit_timer2).performClick();
    assertEquals(a.getString(R.string.login_check_agreement), ShadowToast.getTextOfLatestToast());

    ((CheckBox) a.findViewById(R.id.login_check)).setChecked(true);
    // Once the agreement is accepted, an empty phone field is the next thing the code request
    // refuses.
    type(a, R.id.login_registered_phone, "");
    pause();
    a.findViewById(R.id.login_edit_timer2).performClick();
    assertEquals(a.getString(R.string.login_enter_phone_number), ShadowToast.getTextOfLatestToast());

    a.findViewById(R.id.tv_login_type2).performClick(); // a wrong password is refused by the server
    // The account is registered so that the refusal comes from the password, not from an unknown
    // phone.
    registered("13800000005", "abc12345");
    pause();
    a.findViewById(R.id.login_registered).performClick();
    type(a, R.id.login_pwd_phone, "13800000005");
    type(a, R.id.login_pwd_edit, "wrong123");
    pause();
    a.findViewById(R.id.login_btn_ok).performClick();
    await(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

    pause();
    // No code exists for the first phone, so neither refused code request reached the server.
    assertNull(accounts.codeFor("13800000004"));
    assertFalse(a.isFinishing());
    assertFalse(GreenDaoManager.getInstance().isLogin());
  }

  @Test
  public void profileEditRightAfterLoginShowsTheUsersProfile() throws Exception {
    // The account gets a nickname here and sex "2" on the next line, both on the server, so the
    // profile shown later can only come from there.
    String token = (String) withProfile("13800000009", "小芳").get("token");
    server.call("user/modifyUserInfo", java.util.Map.of("sex", "2"), token);
    Robolectric.buildActivity(MainActivity.class).setup(); // hears the login and starts the session
    LoginActivity a = open();
    a.findViewById(R.id.tv_login_type2).performClick();
    type(a, R.id.login_edit, "13800000009");
    type(a, R.id.login_edit_code, askCode(a, R.id.login_edit_timer, "13800000009"));
    submit(a);
    // The local user record is filled from the server profile after login, and its nickname shows
    // that sync has finished.
    await(() -> "小芳".equals(GreenDaoManager.getInstance().getUserDao().getNickName()));
    UserSetActivity set = Robolectric.buildActivity(UserSetActivity.class).setup().get(); // Me → 编辑
    java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
    set.getWindow().getDecorView().findViewsWithText(found, "女", android.view.View.FIND_VIEWS_WITH_TEXT);
    set.getWindow().getDecorView().findViewsWithText(found, "小芳", android.view.View.FIND_VIEWS_WITH_TEXT);
    // Exactly two views carry these texts: 女 for sex "2" and the nickname, both taken from the
    // server profile.
    assertEquals(2, found.size());
  }

  @Test
  public void anAccountInItsCancellationCoolingPeriodWithdrawsTheCancellationBeforeLoggingIn() throws Exception {
    AccountModule.User user = registered("13800000010", "abc12345");
    // A cancelledAt of now puts the account inside its cancellation cooling period.
    user.cancelledAt = System.currentTimeMillis();
    LoginActivity a = open();
    a.findViewById(R.id.tv_login_type2).performClick();
    type(a, R.id.login_edit, "13800000010");
    type(a, R.id.login_edit_code, askCode(a, R.id.login_edit_timer, "13800000010"));
    withdrawsTheCancellationInItsDialog(a, user);
  }

  @Test
  public void aPasswordLoginInTheCoolingPeriodAlsoWaitsForTheWithdrawal() throws Exception {
    AccountModule.User user = registered("13800000011", "abc12345");
    user.cancelledAt = System.currentTimeMillis();
    LoginActivity a = open();
    a.findViewById(R.id.tv_login_type2).performClick();
    pause();
    a.findViewById(R.id.login_registered).performClick();
    type(a, R.id.login_pwd_phone, "13800000011");
    type(a, R.id.login_pwd_edit, "abc12345");
    withdrawsTheCancellationInItsDialog(a, user);
  }

  /** Submits the login: the cooling-period dialog holds it until 撤销注销 withdraws the cancellation. */
  private static void withdrawsTheCancellationInItsDialog(LoginActivity a, AccountModule.User user) throws Exception {
    pause();
    a.findViewById(R.id.login_btn_ok).performClick();
    // The held login shows up as a showing dialog offering 撤销注销.
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撤销注销") != null);
    // After all pending answers are in, the screen must still be open with no login saved, so the
    // dialog holds the login rather than merely delaying it.
    awaitAnswers();
    assertFalse(a.isFinishing());
    assertFalse(GreenDaoManager.getInstance().isLogin());

    withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撤销注销").performClick();
    await(a::isFinishing);
    // Withdrawing clears cancelledAt on the server, and the login then completes with a session
    // for the same user.
    assertNull(user.cancelledAt);
    assertEquals(user.userId, server.sessions.get(GreenDaoManager.getInstance().getUserDao().getToken()));
  }
}
