package server;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the "account" area and the registered users. An SMS code is made at
 * random and kept here (there is no SMS gateway: it is printed, and tests read it with {@link #codeFor});
 * login by phone and code registers a new phone; each login opens a session (token, and an IM token).
 */
public class AccountModule {
  /** A registered user, with the profile fields the app edits. */
  public static class User {
    public final String userId;
    public String phone;
    public String password;
    public String countryId;
    public String invitedBy;
    /** When the user confirmed the cancellation of the account (its cooling period), or null. */
    public Long cancelledAt;
    public final Map<String, String> profile = new ConcurrentHashMap<>();

    User(String userId, String phone) {
      this.userId = userId;
      this.phone = phone;
    }

    public String get(String field) {
      return profile.get(field);
    }
  }

  private static class SmsCode {
    final String code;
    final long expiresAt;

    SmsCode(String code, long expiresAt) {
      this.code = code;
      this.expiresAt = expiresAt;
    }
  }

  /** How long an SMS code is valid. */
  public long codeTtlMillis = 5 * 60_000;
  public final Map<String, User> users = new ConcurrentHashMap<>();
  private final Map<String, String> userIdByPhone = new ConcurrentHashMap<>();
  private final Map<String, SmsCode> codes = new ConcurrentHashMap<>();
  private final AtomicInteger nextUserId = new AtomicInteger(100001);
  private final SecureRandom random = new SecureRandom();
  private final ApiServer server;
  private final ImModule im;

  public AccountModule(ApiServer server, ImModule im) {
    this.server = server;
    this.im = im;
    server.on("account/sendSmsCode", this::sendSmsCode)
        .on("account/login", this::login)
        .on("account/loginByPassword", this::loginByPassword)
        .on("account/setPassword", c -> {
          caller(c).password = c.require("password");
          return null;
        });
  }

  /** The code last sent to a phone and not used yet, or null. */
  public String codeFor(String phone) {
    SmsCode sent = codes.get(phone);
    return sent == null ? null : sent.code;
  }

  public User userByPhone(String phone) {
    String id = userIdByPhone.get(phone);
    return id == null ? null : users.get(id);
  }

  /** The logged-in caller; a failure when the token is missing or unknown. */
  public User caller(Call c) throws ApiException {
    return users.get(c.requireUser());
  }

  /** The user with that id; a failure when there is none. */
  public User user(String userId) throws ApiException {
    User u = userId == null ? null : users.get(userId);
    if (u == null) throw new ApiException(404, "用户不存在");
    return u;
  }

  private Object sendSmsCode(Call c) throws ApiException {
    String phone = c.require("phone");
    if (!phone.matches("\\d{5,15}")) throw new ApiException(400, "手机号格式不正确");
    String code = String.format("%04d", random.nextInt(10_000));
    codes.put(phone, new SmsCode(code, System.currentTimeMillis() + codeTtlMillis));
    System.out.println("[sms] " + phone + " code " + code);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("needValid", false);
    data.put("code", null);
    return data;
  }

  /** Moves the user to another phone number. */
  void changePhone(User user, String phone) {
    userIdByPhone.remove(user.phone);
    user.phone = phone;
    userIdByPhone.put(phone, user.userId);
  }

  /** Uses up the code sent to the phone; a failure when it is wrong or expired. */
  void checkCode(String phone, String code) throws ApiException {
    SmsCode sent = codes.get(phone);
    if (sent == null || !sent.code.equals(code)) throw new ApiException(400, "验证码错误");
    codes.remove(phone);
    if (System.currentTimeMillis() >= sent.expiresAt) throw new ApiException(400, "验证码已过期");
  }

  private Object login(Call c) throws ApiException {
    String phone = c.require("phone");
    checkCode(phone, c.require("code"));
    User user = userByPhone(phone);
    boolean isNew = user == null;
    if (isNew) {
      String inviter = c.get("inviteCode", null);
      if (inviter != null && !users.containsKey(inviter)) throw new ApiException(400, "邀请码不存在");
      user = new User(String.valueOf(nextUserId.getAndIncrement()), phone);
      user.password = c.get("password", null);
      user.countryId = c.get("countryId", null);
      user.invitedBy = inviter;
      users.put(user.userId, user);
      userIdByPhone.put(phone, user.userId);
    }
    return session(user, isNew);
  }

  private Object loginByPassword(Call c) throws ApiException {
    User user = userByPhone(c.require("phone"));
    if (user == null) throw new ApiException(400, "账号不存在");
    if (user.password == null || !user.password.equals(c.require("password"))) {
      throw new ApiException(400, "密码错误");
    }
    return session(user, false);
  }

  /** Opens a session for the user: the LoginEntity answer. */
  private Object session(User user, boolean isNew) {
    String token = UUID.randomUUID().toString().replace("-", "");
    server.sessions.put(token, user.userId);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("userId", user.userId);
    data.put("token", token);
    data.put("imToken", im.issueToken(user.userId));
    data.put("isNew", isNew);
    data.put("needProfile", user.get("nickName") == null);
    data.put("coolPeriod", user.cancelledAt != null);
    data.put("enableMarketInvite", user.invitedBy == null);
    return data;
  }
}
