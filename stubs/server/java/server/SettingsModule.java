package server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the user's switches, feedback, changing the bound phone, the second
 * password, the cancellation of an account and the official website's sign-in link. The feedback types are a data file
 * ({@code stubs/server/data/suggest_types.txt}, or the folder set by -Dserver.data).
 */
public class SettingsModule {
  /** The switch types the app sends: 101 rank and 201 gifts hidden, 701 location, 901 dispatch notices,
   * 1001 tail ring worn (itemId: the ring), 1101 follows and 1102 fans hidden, 1103 invisible visits,
   * 1104 strangers folded, 1110 online state hidden. */
  static final List<Integer> SWITCH_TYPES = List.of(101, 201, 701, 901, 1001, 1101, 1102, 1103, 1104, 1110);

  /** One feedback as it was submitted. */
  public record Suggestion(String userId, int typeCode, String content, List<String> images, String operator) {}

  /** A switch's state, and the item it applies to, if any. */
  public record Switch(int status, String itemId) {}

  /** Switch states by user id, then by type. */
  public final Map<String, Map<Integer, Switch>> switches = new ConcurrentHashMap<>();
  public final List<Suggestion> suggestions = new CopyOnWriteArrayList<>();
  /** Second passwords (as the app sent them) by user id. */
  public final Map<String, String> secondPasswords = new ConcurrentHashMap<>();
  /** The official website, and the sign-in tokens given for it (About → 官网): token → user id. */
  static final String WEBSITE = "https://h5.example/app/index.html";
  public final Map<String, String> webTokens = new ConcurrentHashMap<>();
  private final Set<String> phoneVerified = ConcurrentHashMap.newKeySet();
  private final Set<String> cancelVerified = ConcurrentHashMap.newKeySet();
  private final Map<Integer, String> suggestTypes = new LinkedHashMap<>();
  private final AccountModule accounts;
  private final ApiServer server;

  public SettingsModule(ApiServer server, AccountModule accounts) {
    this.server = server;
    this.accounts = accounts;
    loadSuggestTypes();
    server.on("user/getUserSwitchList", this::getUserSwitchList)
        .on("user/updateUserSwitch", this::updateUserSwitch)
        .on("account/getSuggestTypeList", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          suggestTypes.forEach((code, name) -> list.add(Map.of("code", code, "typeName", name)));
          return Map.of("list", list);
        })
        .on("user/submitSuggest", this::submitSuggest)
        .on("user/cancelLogout", c -> {
          accounts.caller(c).cancelledAt = null;
          return null;
        })
        .on("account/verifyPhoneCode", c -> {
          User user = accounts.caller(c);
          accounts.checkCode(user.phone, c.require("code"));
          phoneVerified.add(user.userId);
          return null;
        })
        .on("account/changePhone", this::changePhone)
        .on("account/setSecondPassword", c -> {
          User user = accounts.caller(c);
          String password = c.require("password");
          accounts.checkCode(user.phone, c.require("code"));
          secondPasswords.put(user.userId, password);
          return null;
        })
        .on("user/verifyCancellation", this::verifyCancellation)
        .on("user/confirmCancelAccount", this::confirmCancelAccount)
        .on("user/getWebToken", c -> {
          String webToken = java.util.UUID.randomUUID().toString().replace("-", "");
          webTokens.put(webToken, c.requireUser());
          return WEBSITE + "?webToken=" + webToken;
        });
  }

  private void loadSuggestTypes() {
    for (String[] f : ApiServer.data("suggest_types.txt")) suggestTypes.put(Integer.parseInt(f[0].trim()), f[1].trim());
  }

  /** The caller's switches, or those of the user given (a profile reads them). */
  private Object getUserSwitchList(Call c) throws ApiException {
    Map<Integer, Switch> mine = switches.getOrDefault(c.get("userId", c.requireUser()), Map.of());
    List<Map<String, Object>> list = new ArrayList<>();
    for (int type : SWITCH_TYPES) {
      Switch s = mine.getOrDefault(type, new Switch(0, null));
      Map<String, Object> e = new LinkedHashMap<>();
      e.put("type", type);
      e.put("switchStatus", s.status());
      e.put("itemId", s.itemId());
      list.add(e);
    }
    return Map.of("list", list);
  }

  private Object updateUserSwitch(Call c) throws ApiException {
    String userId = c.requireUser();
    int type = c.getInt("switchType", -1);
    int status = c.getInt("switchStatus", -1);
    if (!SWITCH_TYPES.contains(type)) throw new ApiException(400, "开关类型错误");
    if (status != 0 && status != 1) throw new ApiException(400, "开关状态错误");
    switches.computeIfAbsent(userId, k -> new ConcurrentHashMap<>())
        .put(type, new Switch(status, c.get("itemId", null)));
    return null;
  }

  private Object submitSuggest(Call c) throws ApiException {
    String userId = c.requireUser();
    String content = c.require("content");
    int typeCode = c.getInt("typeCode", 0);
    if (!suggestTypes.containsKey(typeCode)) throw new ApiException(400, "请选择反馈类型");
    List<String> images;
    try {
      images = new Gson().fromJson(c.get("images", "[]"), new TypeToken<List<String>>() {}.getType());
    } catch (JsonParseException e) {
      throw new ApiException(400, "图片参数错误");
    }
    if (images != null && images.size() > 4) throw new ApiException(400, "最多上传4张图片");
    suggestions.add(new Suggestion(userId, typeCode, content, images == null ? List.of() : images,
        c.get("operator", "")));
    return null;
  }

  /** The new phone, once the old one was verified (verifyPhoneCode) and a code was sent to the new one. */
  private Object changePhone(Call c) throws ApiException {
    User user = accounts.caller(c);
    if (!phoneVerified.contains(user.userId)) throw new ApiException(400, "请先验证原手机号");
    String phone = c.require("phone");
    if (!phone.matches("\\d{5,15}")) throw new ApiException(400, "手机号格式不正确");
    if (accounts.userByPhone(phone) != null) throw new ApiException(400, "该手机号已被绑定");
    accounts.checkCode(phone, c.require("code"));
    accounts.changePhone(user, phone);
    phoneVerified.remove(user.userId);
    return null;
  }

  /** The code type of the account cancellation's SMS check (103 and 106 check a login password change). */
  static final int CANCELLATION_CODE = 105;

  private Object verifyCancellation(Call c) throws ApiException {
    User user = accounts.caller(c);
    if (!c.require("phone").equals(user.phone)) throw new ApiException(400, "手机号与当前账号不符");
    accounts.checkCode(user.phone, c.require("code"));
    if (c.getInt("type", 0) == CANCELLATION_CODE) cancelVerified.add(user.userId); // else: a password's check
    return null;
  }

  /** Starts the cooling period of a verified account and ends its sessions. */
  private Object confirmCancelAccount(Call c) throws ApiException {
    User user = accounts.caller(c);
    if (!cancelVerified.remove(user.userId)) throw new ApiException(400, "请先完成短信验证");
    user.cancelledAt = System.currentTimeMillis();
    server.sessions.values().removeIf(user.userId::equals);
    return null;
  }
}
