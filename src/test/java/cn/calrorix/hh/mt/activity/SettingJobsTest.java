/*
 * Drives the Settings, About, Feedback, youth-mode, message-switch and blacklist screens under
 * Robolectric against the in-process server from ServerScreens. Each test seeds a login or server
 * state, builds the activity, types into and clicks views, then checks the shown text together
 * with server module state, `SpUtils` or files. Anything loaded from the server is read through
 * `await`, because screens fill in after they open. `token()` must run after a login.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.utils.SpUtils;
import com.android.huayinyin.R;
import com.privobex.chat.activity.AboutActivity;
import im.ImManager;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;
import server.AppModule;
import server.RelationModule;
import server.SettingsModule;

/** The jobs of Settings, About and Feedback, as a user: open the screen, tap, read what it shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends ServerScreens {

  /**
   * The stored user's token; `server.call` uses it to act as that user.
   */
  private static String token() {
    return GreenDaoManager.getInstance().getUserDao().getToken();
  }

  private static void toast(String text) throws InterruptedException {
    // A missing toast reads as "null" and simply keeps `await` polling.
    await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
  }

  @Test
  public void turnYouthModeOn() throws Exception {
    ActivityController<YouthModeActivity> youth = Robolectric.buildActivity(YouthModeActivity.class).setup();
    click(youth.get(), R.id.tv_open_youth_mode);
    Intent next = shadowOf(youth.get()).getNextStartedActivity();
    SetYouthPwActivity a = Robolectric.buildActivity(SetYouthPwActivity.class, next).setup().get();
    // The PIN is typed twice, first to set it and then to confirm it. Only matching entries finish
    // the screen and store it under "YOUTH_MODE_PWD".
    type(a, R.id.input_pwd_view, "1234");
    click(a, R.id.tv_next_content);
    type(a, R.id.input_pwd_view, "1234"); // the confirmation
    click(a, R.id.tv_next_content);
    assertTrue(a.isFinishing());
    assertEquals("1234", SpUtils.get(a, "YOUTH_MODE_PWD", ""));
    // The pause and resume let the youth screen re-read its status, which then shows youth mode as
    // on.
    youth.pause().resume();
    assertEquals(a.getString(R.string.youth_mode_has_open),
        ((TextView) youth.get().findViewById(R.id.tv_youth_status)).getText().toString());
  }

  @Test
  public void sendFeedbackWithItsType() throws Exception {
    AccountModule.User user = loggedIn("13800000201", null);
    FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    // Clicks are retried because the type list opens only once the server's types have arrived.
    // Until then no popup is showing.
    await(() -> { // the type list opens once the server's types have come
      click(a, R.id.feed_spinner);
      PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
      return pop != null && pop.isShowing();
    });
    ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    // Position 1 shows the account-problem type and is stored as type 2 in the suggestion checked
    // below.
    types.performItemClick(null, 1, 1);
    assertEquals("账号问题", ((TextView) a.findViewById(R.id.feed_spinner_txt)).getText().toString());
    type(a, R.id.feed_edit, "收不到验证码");
    type(a, R.id.feed_edit_phone, "13800000201");
    click(a, R.id.feed_ok);
    await(a::isFinishing);
    // The whole suggestion must match: the user, type 2, the text, an empty image list and the
    // contact number.
    assertEquals(List.of(new SettingsModule.Suggestion(user.userId, 2, "收不到验证码", List.of(), "13800000201")),
        server.module(SettingsModule.class).suggestions);
  }

  @Test
  public void switchStrangerMessagesOff() throws Exception {
    AccountModule.User user = loggedIn("13800000202", null);
    // Stranger messages (switch 1104) are set to status 1 first, so the screen shows them on.
    server.call("user/updateUserSwitch", Map.of("switchType", "1104", "switchStatus", "1"), token());
    MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
    // Waits until `ImManager` holds the user's switch JSON, which means the screen has its state
    // before the tap.
    await(() -> !ImManager.getInstance().getUserSwitchJson(a, "").isEmpty());
    click(a, R.id.switch_message_point); // shown on, so the tap turns it off
    toast(a.getString(R.string.message_switch_off));
    // After the tap the server stores status 0 for switch 1104.
    assertEquals(0, server.module(SettingsModule.class).switches.get(user.userId).get(1104).status());
  }

  @Test
  public void blacklistShowsABlockedUserAndRemovesIt() throws Exception {
    loggedIn("13800000203", null);
    AccountModule.User other = registered("13800000204", null);
    other.profile.put("nickName", "小红");
    server.call("relation/addBlacklist", Map.of("userId", other.userId), token());
    BlackActivity a = Robolectric.buildActivity(BlackActivity.class).setup().get();
    ListView list = a.findViewById(R.id.black_list);
    await(() -> list.getChildCount() == 1);
    assertEquals("小红", ((TextView) list.getChildAt(0).findViewById(R.id.black_name)).getText().toString());
    pause();
    // The remove tap is done inline with `pause()` first, like the `tap` helper in the other
    // tests.
    list.getChildAt(0).findViewById(R.id.black_remove).performClick();
    await(() -> list.getAdapter().isEmpty());
    // Once the adapter is empty the screen shows its empty view, and the server's blacklist for
    // the current user is empty too.
    assertEquals(View.VISIBLE, a.findViewById(R.id.black_empty).getVisibility());
    assertTrue(server.module(RelationModule.class).blacklists.get(GreenDaoManager.getInstance().getUserDao().getUserId()).isEmpty());
  }

  @Test
  public void aboutChecksForANewVersion() throws Exception {
    loggedIn("13800000205", null);
    AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
    // With nothing published yet, the check reports that the app is up to date.
    click(a, R.id.flVersion);
    toast("已是最新版本");

    // Publishing version 26 named "1.0.2" makes the next check offer an update whose title carries
    // that name.
    server.module(AppModule.class).publish(26, "1.0.2", server.baseUrl() + "upload/app.apk", "修复问题");
    click(a, R.id.flVersion);
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null);
    Dialog offer = ShadowDialog.getLatestDialog();
    assertTrue(offer.isShowing());
    assertEquals("发现新版本 1.0.2", ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
  }

  @Test
  public void clearCacheEmptiesTheAppsCache() throws Exception {
    File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images.bin");
    // Writes 3 × 1024 × 1024 = 3,145,728 zero bytes. The cache row shows "3.15 MB", which is this
    // count divided by 1,000,000 and rounded to two places.
    Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
    SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
    TextView size = a.findViewById(R.id.setting_cache).findViewById(R.id.include_set_content);
    assertEquals("3.15 MB", size.getText().toString());
    click(a, R.id.setting_cache);
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertTrue(confirm.isShowing());
    confirm.findViewById(R.id.main_dialog_confirm).performClick();
    toast(a.getString(R.string.cache_cleaned));
    // Confirming clears the label to an empty string and deletes the file.
    assertEquals("", size.getText().toString());
    assertFalse(cached.exists());
  }

  @Test
  public void aboutOpensTheOfficialWebsiteSignedIn() throws Exception {
    AccountModule.User user = loggedIn("13800000206", null);
    // Seeds the user's identity review on the server so the auth result screen below can report
    // success.
    server.module(server.BankModule.class).review(user.userId, "张三", "110101199003074514", null);
    AuthResultActivity auth = Robolectric.buildActivity(AuthResultActivity.class).setup().get(); // learns the ID card is verified
    // Building that screen and waiting for its success text lets the app learn the verified state
    // before About is opened.
    await(() -> ((TextView) auth.findViewById(R.id.auth_auth_text)).getText().toString().equals(auth.getString(R.string.auth_success_cret)));
    AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
    click(a, R.id.flWebsite); // the row initView hides
    await(() -> shadowOf(a).peekNextStartedActivity() != null);
    String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
    // Takes everything after "webToken=" (9 characters) to the end of the URL. This assumes it is
    // the last parameter.
    String webToken = url.substring(url.indexOf("webToken=") + 9);
    // The server maps the web token to the signed-in user.
    assertEquals(user.userId, server.module(SettingsModule.class).webTokens.get(webToken));
  }
}
