/*
 * Starts the ApiServer once for the class and points AppConfig's base URL property at it, so the
 * app's network layer talks to it. The test logs in two users over the server's call path, gives
 * the second one a nickname, and then, acting as the first, has RongChatModel load the second's
 * profile. It polls the main looper until the callback fires, then checks both the callback's user
 * and RongUserInfoManager's record.
 */
package cn.calrorix.hh.mt.activity.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import cn.calrorix.hh.base.net.model.UserEntity;
import com.laylib.security.lib.SecurityLib;
import config.AppConfig;
import io.rong.imkit.userinfo.RongUserInfoManager;
import java.util.HashMap;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import server.AccountModule;
import server.ApiServer;

/** A first-commit caller reaches the server replacement through ApiFactory and RequestHelper, and back. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFromServerTest {
  private static final ApiServer server = ApiServer.create();

  @BeforeClass
  public static void startServer() throws Exception {
    // Port 0 lets the server take any free port; baseUrl reports the one it got.
    server.start(0);
    System.setProperty(AppConfig.BASE_URL_PROPERTY, server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
    // Clearing the property keeps later classes from being pointed at the stopped server.
    System.clearProperty(AppConfig.BASE_URL_PROPERTY);
  }

  @Test
  public void chatLoadsTheOtherUsersProfile() throws Exception {
    String me = login("13900000001");
    String other = login("13900000002");
    server.call("user/modifyUserInfo", Map.of("nickName", "小红", "avatar", "http://img/2.png"), other);
    // The server's sessions map a token to its user id.
    String otherId = server.sessions.get(other);
    // From here on, the app's requests carry the first user's token.
    SecurityLib.instance.setToken(me);

    // A one-element array lets the anonymous callback hand its result back to the test.
    UserEntity[] shown = new UserEntity[1];
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    new RongChatModel(activity, otherId, new RongChatModel.Callback() {
      @Override public void setFocusStat(boolean isFocus) {}
      @Override public void setIsBlack(boolean isBlack) {}
      @Override public void onTargetUser(UserEntity user) { shown[0] = user; }
    }).getProfile();

    long end = System.currentTimeMillis() + 5000;
    // The answer is delivered on the main looper, so it is idled on each pass; the test fails if
    // nothing arrives within five seconds.
    while (shown[0] == null) {
      assertTrue("no answer", System.currentTimeMillis() < end);
      Thread.sleep(20);
      Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(otherId, shown[0].getUserId());
    assertEquals("小红", shown[0].getUserName());
    assertEquals("小红", RongUserInfoManager.getInstance().getUserInfo(otherId).getName());
  }

  private static String login(String phone) {
    // The map must be mutable because the code is added after the SMS request; AccountModule hands
    // the test the code it issued for the phone.
    Map<String, String> form = new HashMap<>(Map.of("phone", phone, "type", "101"));
    server.call("account/sendSmsCode", form, null);
    form.put("code", server.module(AccountModule.class).codeFor(phone));
    // The login answer's data carries the session token, which `call` later takes as the caller's
    // identity.
    return (String) ((Map<?, ?>) server.call("account/login", form, null).get("data")).get("token");
  }
}
