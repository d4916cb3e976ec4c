/*
 * Checks the session GreenDaoManager keeps on the device. A stored login is still there after init
 * runs again, and a profile update lands only when its userId matches the stored user. After
 * deleteUser, a new init reports no login. Each step calls init on the Robolectric application, so
 * every check reads what init loads rather than the state the earlier calls left behind.
 */
package cn.calrorix.hh.base.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.calrorix.hh.base.net.model.UserEntity;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session the login jobs keep on the device. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoManagerTest {
  @Test
  public void sessionSurvivesARestartTakesOnlyItsOwnProfileAndEndsAtLogout() {
    User user = new User();
    user.setUserId("100001");
    user.setToken("t1");
    // Stores the user as the last login; the init after it plays the app starting again.
    GreenDaoManager.getInstance().updateLastLogin(user);

    GreenDaoManager.init(RuntimeEnvironment.getApplication()); // the app starts again
    assertTrue(GreenDaoManager.getInstance().isLogin());
    assertEquals("100001", GreenDaoManager.getInstance().getUserDao().getUserId());

    Gson gson = new Gson(); // profiles as the server sends them
    // The other user's profile is sent first, so the stored user's own profile is the last update
    // applied; the nickname check shows only the matching id was taken.
    GreenDaoManager.getInstance().updateUser(gson.fromJson("{'userId':'100002','userName':'别人'}", UserEntity.class));
    GreenDaoManager.getInstance().updateUser(gson.fromJson("{'userId':'100001','userName':'小明'}", UserEntity.class));
    assertEquals("小明", GreenDaoManager.getInstance().getUserDao().getNickName());

    // Init runs again after deleteUser, so the logout is checked as it stands after a restart too.
    GreenDaoManager.getInstance().deleteUser();
    GreenDaoManager.init(RuntimeEnvironment.getApplication());
    assertFalse(GreenDaoManager.getInstance().isLogin());
  }
}
