package server;

import java.time.LocalDate;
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
 * Part of the server replacement: daily sign-in (user/getSignInfo, signIn: a seven-day round, once a day),
 * tasks and their rewards (user/getTaskList, receiveTaskReward), invite posters (config/getPosterList),
 * invite records (user/getInviteRecords: who registered with the caller's code) and agent codes
 * (user/bindAgentCode). The operator's catalogues are data files (sign_in.txt, tasks.txt, posters.txt,
 * agent_codes.txt). Rewards go into the backpack (PropsModule) or the wallet (BankModule).
 */
public class RewardModule {
  /** A user's sign-in round: the last day signed and the days signed in a row (1 to 7). */
  public static class SignState {
    public LocalDate last;
    public int streak;
  }

  private final List<String[]> signRewards = ApiServer.data("sign_in.txt");
  private final List<String[]> tasks = ApiServer.data("tasks.txt");
  private final List<String[]> posters = ApiServer.data("posters.txt");
  private final Map<String, String> agentCodes = new LinkedHashMap<>();
  public final Map<String, SignState> signs = new ConcurrentHashMap<>();
  /** Users who get the senior sign-in rewards as well (set by the operator). */
  public final Set<String> seniorUsers = ConcurrentHashMap.newKeySet();
  /** Each user's claimed tasks: "taskId" for once-only tasks, "taskId@date" for daily ones. */
  public final Map<String, Set<String>> claimed = new ConcurrentHashMap<>();
  /** Each user's agent, by the code bound. */
  public final Map<String, String> agentOf = new ConcurrentHashMap<>();
  private final ApiServer server;
  private final AccountModule accounts;
  private final WishModule wishes;

  public RewardModule(ApiServer server, AccountModule accounts, WishModule wishes) {
    this.server = server;
    this.accounts = accounts;
    this.wishes = wishes;
    for (String[] f : ApiServer.data("agent_codes.txt")) agentCodes.put(f[0], f[1]);
    server.on("user/getSignInfo", this::getSignInfo)
        .on("user/signIn", this::signIn)
        .on("user/getTaskList", this::getTaskList)
        .on("user/receiveTaskReward", this::receiveTaskReward)
        .on("config/getPosterList", c -> {
          String code = c.requireUser();
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] f : posters) list.add(Map.of("posterId", f[0], "posterUrl", f[1], "inviteCode", code));
          return Map.of("list", list, "total", list.size());
        })
        .on("user/getInviteRecords", c -> {
          String me = c.requireUser();
          List<Map<String, Object>> list = new ArrayList<>();
          for (User u : accounts.users.values()) {
            if (me.equals(u.invitedBy)) {
              Map<String, Object> e = new LinkedHashMap<>();
              e.put("userId", u.userId);
              e.put("userName", u.get("nickName"));
              e.put("userAvatar", u.get("avatar"));
              list.add(e);
            }
          }
          list.sort((a, b) -> ((String) a.get("userId")).compareTo((String) b.get("userId")));
          return page(c, list);
        })
        .on("user/bindAgentCode", c -> {
          String me = c.requireUser();
          String code = c.require("agentCode");
          if (!agentCodes.containsKey(code)) throw new ApiException(400, "代理码不存在");
          if (agentOf.putIfAbsent(me, code) != null) throw new ApiException(400, "已绑定过代理");
          return null;
        });
  }

  /** A page (page, pageSize; default 1 and 20) of a list, as the app's ListEntity reads it. */
  static Map<String, Object> page(Call c, List<Map<String, Object>> all) {
    int size = Math.max(1, c.getInt("pageSize", 20)), from = Math.max(0, (c.getInt("page", 1) - 1) * size);
    List<Map<String, Object>> list = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    return Map.of("list", new ArrayList<>(list), "total", all.size(), "pageSize", size);
  }

  /** The gift of the catalogue (GiftModule) with that id. */
  @SuppressWarnings("unchecked")
  static Map<String, Object> gift(ApiServer server, String giftId) throws ApiException {
    Map<String, Object> data = (Map<String, Object>) server.call("gift/getGifts", Map.of("giftIds", giftId), null).get("data");
    List<Map<String, Object>> list = data == null ? List.of() : (List<Map<String, Object>>) data.get("list");
    if (list.isEmpty()) throw new ApiException(500, "礼物不存在 " + giftId);
    return list.get(0);
  }

  /** Gives a reward: gifts into the backpack, coins into the wallet (recorded under the title). */
  @SuppressWarnings("unchecked")
  private void grant(String userId, String kind, String giftId, long number, String title) throws ApiException {
    if ("coin".equals(kind)) {
      server.module(BankModule.class).move(userId, BankModule.STAR_DIAMOND, number, title);
      return;
    }
    Map<String, Object> gift = gift(server, giftId);
    List<Map<String, Object>> bag = server.module(PropsModule.class).bags.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    synchronized (bag) {
      for (Map<String, Object> entry : bag) {
        if (giftId.equals(((Map<String, Object>) entry.get("item")).get("giftId"))) {
          entry.put("quantity", ((Number) entry.get("quantity")).longValue() + number);
          return;
        }
      }
      Map<String, Object> entry = new LinkedHashMap<>();
      entry.put("item", gift);
      entry.put("quantity", number);
      bag.add(entry);
    }
  }

  /** Days signed in the current round: 0 once the round is broken or was finished before today. */
  private int daysInRound(SignState s) {
    LocalDate today = LocalDate.now();
    if (s.last == null) return 0;
    if (s.last.equals(today)) return s.streak;
    return s.last.equals(today.minusDays(1)) && s.streak < 7 ? s.streak : 0;
  }

  private Object getSignInfo(Call c) throws ApiException {
    SignState s = signs.getOrDefault(c.requireUser(), new SignState());
    boolean signed = LocalDate.now().equals(s.last);
    int days = daysInRound(s);
    List<Map<String, Object>> list = new ArrayList<>(), senior = new ArrayList<>();
    for (String[] f : signRewards) {
      int day = Integer.parseInt(f[0]);
      Map<String, Object> e = reward(f);
      e.put("select", day <= days);
      e.put("day", day == (signed ? days : days + 1));
      ("1".equals(f[5]) ? senior : list).add(e);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("signDays", days);
    data.put("signed", signed);
    data.put("list", list);
    data.put("seniorList", senior);
    return data;
  }

  private static Map<String, Object> reward(String[] f) {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("rewardName", f[3]);
    e.put("rewardNum", f[4]);
    e.put("imgUrl", null);
    e.put("senior", "1".equals(f[5]));
    return e;
  }

  /** Signs today in, once a day; answers the day's reward. */
  private Object signIn(Call c) throws ApiException {
    String me = c.requireUser();
    SignState s = signs.computeIfAbsent(me, k -> new SignState());
    synchronized (s) {
      if (LocalDate.now().equals(s.last)) throw new ApiException(400, "今天已经签到过了");
      s.streak = daysInRound(s) + 1;
      s.last = LocalDate.now();
    }
    Map<String, Object> got = null;
    for (String[] f : signRewards) {
      boolean senior = "1".equals(f[5]);
      if (Integer.parseInt(f[0]) == s.streak && (!senior || seniorUsers.contains(me))) {
        grant(me, f[1], f[2], Long.parseLong(f[4]), "签到奖励");
        if (!senior) got = reward(f);
      }
    }
    return got;
  }

  /** Whether the user has done a task (kinds: sign, wish, invite) up to its target. */
  private boolean done(String userId, String[] task) {
    int target = Integer.parseInt(task[3]);
    switch (task[2]) {
      case "sign":
        SignState s = signs.get(userId);
        return s != null && LocalDate.now().equals(s.last);
      case "wish":
        return wishes.active.containsKey(userId);
      case "invite":
        return accounts.users.values().stream().filter(u -> userId.equals(u.invitedBy)).count() >= target;
      default:
        return false;
    }
  }

  private static String claimKey(String[] task) {
    return "1".equals(task[4]) ? task[0] + "@" + LocalDate.now() : task[0];
  }

  private Object getTaskList(Call c) throws ApiException {
    String me = c.requireUser();
    Set<String> mine = claimed.getOrDefault(me, Set.of());
    List<Map<String, Object>> list = new ArrayList<>();
    for (String[] t : tasks) {
      List<Map<String, Object>> items = new ArrayList<>();
      for (String r : t[5].split(";")) {
        String[] p = r.split(":");
        items.add(Map.of("itemName", p[2], "quantity", p[3]));
      }
      Map<String, Object> e = new LinkedHashMap<>();
      e.put("taskId", t[0]);
      e.put("name", t[1]);
      e.put("missionStatus", mine.contains(claimKey(t)) ? 1 : done(me, t) ? 0 : -1);
      e.put("rewardItemList", items);
      list.add(e);
    }
    return Map.of("list", list, "total", list.size());
  }

  /** Claims a done task's rewards, once (once a day for daily tasks). */
  private Object receiveTaskReward(Call c) throws ApiException {
    String me = c.requireUser();
    String id = c.require("taskId");
    String[] task = tasks.stream().filter(t -> t[0].equals(id)).findFirst().orElseThrow(() -> new ApiException(404, "任务不存在"));
    if (!done(me, task)) throw new ApiException(400, "任务还未完成");
    if (!claimed.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet()).add(claimKey(task))) {
      throw new ApiException(400, "奖励已领取");
    }
    for (String r : task[5].split(";")) {
      String[] p = r.split(":");
      grant(me, p[0], p[1], Long.parseLong(p[3]), "任务奖励");
    }
    return null;
  }
}
