package cn.calrorix.hh;

import android.app.Dialog;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import io.rong.imlib.RongIMClient;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;

/** Base of the relationship and voice-call screen tests: users with a profile, the app's session as one of them. */
public abstract class RelationScreens extends ServerScreens {

  /** A registered user with a nickname, avatar and sex: userId, token, imToken. */
  @SuppressWarnings("unchecked")
  protected static Map<String, Object> withProfile(String phone, String name, String sex) {
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    Map<String, Object> data = (Map<String, Object>) server.call("account/login",
        Map.of("phone", phone, "code", accounts.codeFor(phone)), null).get("data");
    server.call("user/modifyUserInfo", Map.of("nickName", name, "avatar", "avatar/" + phone + ".png", "sex", sex),
        (String) data.get("token"));
    return data;
  }

  /** The app's session for the user (as after a login): token, IM and the gift catalogue. */
  protected static void logIn(Map<String, Object> data) throws InterruptedException {
    User user = new User();
    user.setUserId((String) data.get("userId"));
    user.setToken((String) data.get("token"));
    user.setImToken((String) data.get("imToken"));
    GreenDaoManager.getInstance().updateLastLogin(user);
    BaseApp.getInstance().startSession(user);
    await(() -> user.getUserId().equals(RongIMClient.getInstance().getCurrentUserId()));
  }

  protected static String id(Map<String, Object> user) {
    return (String) user.get("userId");
  }

  protected static String token(Map<String, Object> user) {
    return (String) user.get("token");
  }

  /** Calls the server as the user would from another device. */
  protected static Map<String, Object> as(Map<String, Object> user, String method, Map<String, String> form) {
    return server.call(method, form, token(user));
  }

  /** The showing dialog that holds a view with that id, once there is one. */
  protected static Dialog dialogWith(int id) throws InterruptedException {
    Dialog[] found = new Dialog[1];
    await(() -> {
      for (Dialog d : ShadowDialog.getShownDialogs()) {
        if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
      }
      return found[0] != null;
    });
    return found[0];
  }
}
