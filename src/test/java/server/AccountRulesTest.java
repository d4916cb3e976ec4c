/*
 * Calls the in-process ApiServer directly, with no Android, through a helper that turns
 * alternating name and value strings into a form. JUnit makes a new instance for each test, so the
 * field initialisers give every test a fresh server and account module.
 */
package server;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** The server replacement's rules the login jobs rest on. */
public class AccountRulesTest {
  private final ApiServer server = ApiServer.create();
  private final AccountModule accounts = server.module(AccountModule.class);

  /**
   * Fields come in name, value pairs: ("phone", "138…", "type", "101") gives {phone, type}. An odd
   * count throws on fields[i + 1].
   */
  private Map<String, Object> call(String method, String token, String... fields) {
    Map<String, String> form = new HashMap<>();
    for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
    return server.call(method, form, token);
  }

  /**
   * Requests a code, then logs in with the code the module holds for that phone, and returns
   * data.token. A null password is sent as a null form value.
   */
  private String login(String phone, String password) {
    call("account/sendSmsCode", null, "phone", phone, "type", "101");
    Map<String, Object> answer =
        call("account/login", null, "phone", phone, "code", accounts.codeFor(phone), "password", password);
    return (String) ((Map<?, ?>) answer.get("data")).get("token");
  }

  @Test
  public void smsCodeMustMatchAndBeFresh() {
    call("account/sendSmsCode", null, "phone", "13800000001", "type", "101");
    String code = accounts.codeFor("13800000001");
    // Takes a six-digit code that is sure to differ from the real one.
    String wrong = code.equals("000000") ? "000001" : "000000";
    assertEquals("验证码错误", call("account/login", null, "phone", "13800000001", "code", wrong).get("msg"));
    assertEquals(true, call("account/login", null, "phone", "13800000001", "code", code).get("success"));
    // The code that just worked is refused the second time, so a code is good for one login only.
    assertEquals("验证码错误", call("account/login", null, "phone", "13800000001", "code", code).get("msg"));

    // A TTL of 0 makes the next code expire as soon as it is issued.
    accounts.codeTtlMillis = 0;
    call("account/sendSmsCode", null, "phone", "13800000001", "type", "101");
    assertEquals("验证码已过期",
        call("account/login", null, "phone", "13800000001", "code", accounts.codeFor("13800000001")).get("msg"));
  }

  @Test
  public void passwordLoginNeedsTheRightPassword() {
    login("13800000002", "secret1");
    assertEquals("密码错误",
        call("account/loginByPassword", null, "phone", "13800000002", "password", "secret2").get("msg"));
    assertEquals(true,
        call("account/loginByPassword", null, "phone", "13800000002", "password", "secret1").get("success"));
    assertEquals("账号不存在",
        call("account/loginByPassword", null, "phone", "13800000009", "password", "secret1").get("msg"));
  }

  @Test
  public void unknownTokenIsRefused() {
    String token = login("13800000003", null);
    // Both a token the server never issued and no token at all give code 401.
    assertEquals(401, call("user/getUserInfo", "not-a-token").get("code"));
    assertEquals(401, call("user/modifyNickName", null, "nickName", "x").get("code"));
    assertEquals(true, call("user/modifyNickName", token, "nickName", "小红").get("success"));
    Map<?, ?> user = (Map<?, ?>) call("user/getUserInfo", token).get("data");
    assertEquals("小红", user.get("userName"));
  }
}
