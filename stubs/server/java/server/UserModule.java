package server;

import java.util.LinkedHashMap;
import java.util.Map;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/** Part of the server replacement: the "user" area (profiles, invite codes), on AccountModule's users. */
public class UserModule {
  /** The profile fields modifyUserInfo sets (an empty value clears one). */
  static final String[] PROFILE = {"sex", "avatar", "age", "countryId", "areaId", "intro", "userCover",
      "nickName", "userTags", "userHobby", "userMarriage", "userMarkingFriends", "userHeight", "userWeight",
      "userIncome", "constellation"};

  private final AccountModule accounts;

  public UserModule(ApiServer server, AccountModule accounts) {
    this.accounts = accounts;
    server.on("user/getUserInfo", c -> userEntity(accounts.user(c.get("userId", accounts.caller(c).userId))))
        .on("user/modifyUserInfo", this::modifyUserInfo)
        .on("user/modifyNickName", c -> {
          accounts.caller(c).profile.put("nickName", c.require("nickName"));
          return null;
        })
        .on("user/submitInviteCode", this::submitInviteCode)
        .on("user/bindPhone", c -> {
          User user = accounts.caller(c);
          String phone = c.require("phone");
          User owner = accounts.userByPhone(phone);
          if (owner != null && owner != user) throw new ApiException(400, "该手机号已被绑定");
          accounts.checkCode(phone, c.require("code"));
          accounts.changePhone(user, phone);
          return null;
        })
        .on("user/getBindAccount", c -> {
          User u = accounts.caller(c);
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("userPhone", u.phone);
          e.put("passSet", u.password != null);
          return e;
        });
  }

  /** A user as the app's UserEntity reads it. */
  public Map<String, Object> userEntity(User u) {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("userId", u.userId);
    e.put("userNo", u.userId);
    e.put("userName", u.get("nickName"));
    e.put("userAvatar", u.get("avatar"));
    e.put("userSex", number(u.get("sex")));
    e.put("isAuth", u.get("isAuth") == null ? 0 : 1);
    return e;
  }

  private Object modifyUserInfo(Call c) throws ApiException {
    User user = accounts.caller(c);
    for (String f : new String[] {"sex", "age"}) {
      String v = c.get(f);
      if (v != null && !v.isEmpty() && !v.matches("\\d{1,3}")) throw new ApiException(400, "参数错误 " + f);
    }
    for (String f : PROFILE) {
      String v = c.get(f);
      if (v == null) continue;
      if (v.isEmpty()) user.profile.remove(f);
      else user.profile.put(f, v);
    }
    return null;
  }

  /** The invite code is the inviter's user number; each user may give one, once. */
  private Object submitInviteCode(Call c) throws ApiException {
    User user = accounts.caller(c);
    String code = c.require("inviteCode");
    if (user.invitedBy != null) throw new ApiException(400, "已填写过邀请码");
    if (code.equals(user.userId)) throw new ApiException(400, "不能填写自己的邀请码");
    if (!accounts.users.containsKey(code)) throw new ApiException(400, "邀请码不存在");
    user.invitedBy = code;
    return null;
  }

  private static Integer number(String v) {
    return v == null ? null : Integer.valueOf(v);
  }
}
