/*
 * Runs the account-security jobs end to end against the test server. Each test logs a user in
 * through ServerScreens and opens the screen with the extras it reads. It fetches the SMS code the
 * server made for the phone, types it and confirms. Follow-on screens are built from the intent
 * the previous activity started. Outcomes are checked on the server's user record, the stored
 * session and the toasts shown.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.CryptoUtils;
import com.android.huayinyin.R;
import com.privobex.chat.activity.AccountSecurityActivity;
import com.privobex.chat.activity.InputCodeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;
import server.SettingsModule;

/** The account jobs of Settings → Account security, as a user: open the screen, ask for a code, type, confirm. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerScreens {

  /**
   * setup creates, starts and resumes the activity, so its views and first requests exist before
   * the test touches them.
   */
  private static <T extends Activity> T open(Class<T> screen, Intent extras) {
    return Robolectric.buildActivity(screen, extras).setup().get();
  }

  /** The screen the activity started last, opened with the intent it was given. */
  private static <T extends Activity> T next(Activity from, Class<T> screen) {
    // Takes the recorded start intent off the queue; the class check fails early if the screen
    // started something else.
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return open(screen, next);
  }

  @Test
  public void changeTheBoundPhone() throws Exception {
    // A null password makes a user with no login password.
    AccountModule.User user = loggedIn("13800000101", null);
    ChangePhoneNumActivity a = open(ChangePhoneNumActivity.class, new Intent().putExtra("phoneNum", "13800000101"));
    type(a, R.id.edt_veiry_code, askCode(a, R.id.tv_send_phone_num, "13800000101"));
    click(a, R.id.btn_next);
    // The first step finishes its screen once the code is accepted; only then is the next screen's
    // intent read.
    await(a::isFinishing);

    ChangePhoneNumTwoActivity b = next(a, ChangePhoneNumTwoActivity.class);
    type(b, R.id.edt_new_phone_num, "13800000102");
    type(b, R.id.edt_veiry_code, askCode(b, R.id.tv_send_phone_num, "13800000102"));
    click(b, R.id.btn_commit);
    await(b::isFinishing);
    assertEquals(b.getString(R.string.change_phone_success), ShadowToast.getTextOfLatestToast());
    // user is the server's own record object, so the new phone shows on it without another call.
    assertEquals("13800000102", user.phone);
  }

  @Test
  public void cancelTheAccount() throws Exception {
    // Each test uses its own phone number, so the server's accounts from the other tests of the
    // class do not collide.
    AccountModule.User user = loggedIn("13800000103", null);
    CancelAccountActivity a = open(CancelAccountActivity.class, new Intent().putExtra("phoneNums", "13800000103"));
    ((CheckBox) a.findViewById(R.id.cancel_check)).setChecked(true);
    click(a, R.id.btn_cancellation);

    CancellationVerifyActivity v = next(a, CancellationVerifyActivity.class);
    String code = askCode(v, R.id.verify_tv_get, "13800000103");
    ((EditText) ((ViewGroup) v.findViewById(R.id.verify_edit)).getChildAt(0)).setText(code);
    click(v, R.id.btn_sure);
    await(v::isFinishing);

    CancelAccountResultActivity r = next(v, CancelAccountResultActivity.class);
    click(r, R.id.btn_cancellation_sure);
    await(r::isFinishing);
    // Cancelling leaves a timestamp on the record, drops every server session mapped to the user,
    // clears the local session and starts the login screen.
    assertNotNull(user.cancelledAt);
    assertFalse(server.sessions.containsValue(user.userId));
    assertFalse(GreenDaoManager.getInstance().isLogin());
    assertEquals(LoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void bindAPhone() throws Exception {
    AccountModule.User user = loggedIn("13800000104", null);
    BindPhoneActivity a = open(BindPhoneActivity.class, new Intent());
    type(a, R.id.bind_phone, "13800000105");
    // The code button here also starts the verify screen for a result, after the code answer; the
    // wait below covers that later start.
    String code = askCode(a, R.id.bind_ok, "13800000105");
    await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
    org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(VerifyActivity.class.getName(), asked.intent.getComponent().getClassName());
    VerifyActivity v = open(VerifyActivity.class, asked.intent);
    type(v, R.id.verify_edit, code);
    click(v, R.id.login_btn_ok);
    await(v::isFinishing);
    assertEquals("13800000105", user.phone);
    // The test hands back RESULT_CANCELED, and the success toast is still expected, so the bind
    // screen does not depend on an OK result.
    shadowOf(a).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
    await(a::isFinishing);
    assertTrue(ShadowToast.showedToast(a.getString(R.string.bind_phone_success)));
    // The bound phone is written into the stored session as well as on the server.
    assertEquals("13800000105", GreenDaoManager.getInstance().getUserDao().getPhone());
  }

  @Test
  public void setTheSecondPassword() throws Exception {
    AccountModule.User user = loggedIn("13800000106", null);
    InputCodeActivity a = open(InputCodeActivity.class,
        new Intent().putExtra("phone", "13800000106").putExtra("phonePrivacy", "138 **** 0106"));
    type(a, R.id.edt_code, askCode(a, R.id.tv_send_code, "13800000106"));
    type(a, R.id.edt_second_pwd, "123456");
    click(a, R.id.btn_commit);
    await(a::isFinishing);
    assertEquals(a.getString(R.string.second_pwd_set), ShadowToast.getTextOfLatestToast());
    // The server keeps the second password as CryptoUtils.encrypt of the typed text, so the
    // expected value is that same encryption.
    assertEquals(CryptoUtils.encrypt("123456"), server.module(SettingsModule.class).secondPasswords.get(user.userId));
    assertTrue(AppConfig.INSTANCE.isSecondPwdSet());
  }

  @Test
  public void accountSecurityShowsPhoneAndPasswordState() throws Exception {
    // Unlike the other tests a password is given here, so the password label has something to
    // report.
    loggedIn("13800000107", "abc12345");
    AccountSecurityActivity a = open(AccountSecurityActivity.class, new Intent());
    // Both labels fill from server answers, so each is awaited instead of read once.
    await(() -> "13800000107".equals(((TextView) a.findViewById(R.id.tvPhone)).getText().toString()));
    await(() -> "已设置".equals(((TextView) a.findViewById(R.id.tvPassStatus)).getText().toString()));
  }
}
