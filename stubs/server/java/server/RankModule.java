package server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;
import server.GiftModule.Sent;

/**
 * Part of the server replacement: ranks and honours computed from the gifts users sent each other
 * ({@link GiftModule#sent}): a user's fan rank by period, the cardiac rank, the fame wall with each
 * gift's honour detail (its steps in fame_steps.txt), and the wealth and charm levels.
 */
public class RankModule {
  /** Wealth (1, coins of gifts sent) and charm (2, received) levels: the coins at which each level starts. */
  static final long[] LEVELS = {0, 100, 1_000, 10_000, 100_000, 1_000_000};
  private final AccountModule accounts;
  private final GiftModule gifts;
  private final RelationModule relations;

  public RankModule(ApiServer server, AccountModule accounts, GiftModule gifts, RelationModule relations) {
    this.accounts = accounts;
    this.gifts = gifts;
    this.relations = relations;
    server.on("room/getFansRank", this::fansRank)
        .on("room/getCardiacRank", c -> Map.of("list", rank(s -> relations.follows.getOrDefault(s.from, Collections.emptySet()).contains(s.to), true)))
        .on("room/getHonorWall", this::honorWall)
        .on("room/getUserGiftPavilion", this::honorWall)
        .on("room/getUserFame", this::userFame)
        .on("room/getHonorItemDetail", this::honorItemDetail)
        .on("user/getScoreLevelInfo", this::scoreLevel);
  }

  /** type 0 today, 1 the last 7 days, 2 the last 30 days, 3 all time: who gave the user most. */
  private Object fansRank(Call c) throws ApiException {
    String userId = accounts.user(c.get("userId", c.requireUser())).userId;
    int type = c.getInt("type", 3);
    if (type < 0 || type > 3) throw new ApiException(400, "参数错误 type");
    long since = type == 3 ? 0 : LocalDate.now().minusDays(type == 0 ? 0 : type == 1 ? 6 : 29)
        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    return Map.of("list", rank(s -> s.to.equals(userId) && s.at >= since, false));
  }

  /** Users by the coins of the gifts that pass: as receivers or as senders; most first. */
  private List<Map<String, Object>> rank(java.util.function.Predicate<Sent> which, boolean byReceiver) throws ApiException {
    Map<String, Long> totals = new LinkedHashMap<>();
    for (Sent s : gifts.sent) if (which.test(s)) totals.merge(byReceiver ? s.to : s.from, s.coins, Long::sum);
    List<Map.Entry<String, Long>> sorted = new ArrayList<>(totals.entrySet());
    sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map.Entry<String, Long> e : sorted) {
      User u = accounts.user(e.getKey());
      Map<String, Object> row = new LinkedHashMap<>();
      row.put("userId", u.userId);
      row.put("userName", u.get("nickName"));
      row.put("userAvatar", u.get("avatar"));
      row.put("value", e.getValue());
      list.add(row);
    }
    return list;
  }

  /** The names of the gifts the user has received, a page of them (the member card's fame row). */
  private Object userFame(Call c) throws ApiException {
    String userId = accounts.user(c.require("userId")).userId;
    int page = Math.max(c.getInt("page", 1), 1), size = Math.max(c.getInt("pageSize", 10), 1);
    List<String> lit = new ArrayList<>();
    for (Map<String, Object> g : gifts.gifts()) if (received(userId, (String) g.get("giftId")) > 0) lit.add((String) g.get("giftName"));
    return lit.subList(Math.min((page - 1) * size, lit.size()), Math.min(page * size, lit.size()));
  }

  /** type 1: the catalogue's gifts, lit (with their id) once the user received one, else an empty place; other kinds: none kept. */
  private Object honorWall(Call c) throws ApiException {
    String userId = accounts.user(c.get("userId", c.requireUser())).userId;
    List<Map<String, Object>> list = new ArrayList<>();
    if (c.getInt("type", 1) == 1) {
      for (Map<String, Object> g : gifts.gifts()) {
        boolean lit = received(userId, (String) g.get("giftId")) > 0;
        Map<String, Object> e = new LinkedHashMap<>(g);
        if (!lit) e.put("giftId", "");
        list.add(e);
      }
    }
    return Map.of("list", list);
  }

  private int received(String userId, String giftId) {
    int n = 0;
    for (Sent s : gifts.sent) if (s.to.equals(userId) && s.giftId.equals(giftId)) n += s.count;
    return n;
  }

  /** A gift's honour for a user: its steps (fame_steps.txt), the step reached by the count received, the senders (most first). */
  private Object honorItemDetail(Call c) throws ApiException {
    String userId = accounts.user(c.require("userId")).userId;
    String giftId = c.require("itemId");
    Map<String, Object> gift = gifts.gift(giftId);
    if (gift == null) throw new ApiException(404, "荣誉不存在");
    int count = received(userId, giftId);
    List<Map<String, Object>> steps = new ArrayList<>();
    int step = 0;
    for (String[] f : ApiServer.data("fame_steps.txt")) {
      int limit = Integer.parseInt(f[0]);
      if (count >= limit) step++;
      steps.add(Map.of("itemName", gift.get("giftName"), "limitNum", limit, "honorPoint", Integer.parseInt(f[1])));
    }
    int lit = 0;
    for (Map<String, Object> g : gifts.gifts()) if (received(userId, (String) g.get("giftId")) > 0) lit++;
    Map<String, Integer> bySender = new LinkedHashMap<>();
    for (Sent s : gifts.sent) if (s.to.equals(userId) && s.giftId.equals(giftId)) bySender.merge(s.from, s.count, Integer::sum);
    List<Map.Entry<String, Integer>> senders = new ArrayList<>(bySender.entrySet());
    senders.sort((a, b) -> b.getValue() - a.getValue());
    List<Map<String, Object>> users = new ArrayList<>();
    for (Map.Entry<String, Integer> e : senders) {
      User u = accounts.user(e.getKey());
      Map<String, Object> row = new LinkedHashMap<>();
      row.put("userId", u.userId);
      row.put("userName", u.get("nickName"));
      row.put("userAvatar", u.get("avatar"));
      users.add(row);
    }
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("turns", 0);
    e.put("configItemDOList", steps);
    e.put("step", Math.min(step, Math.max(0, steps.size() - 1)));
    e.put("lightNum", lit);
    e.put("winnerTurns", step == steps.size() ? 1 : 0);
    e.put("userList", users);
    e.put("joinType", 0);
    e.put("receiverNum", count);
    return e;
  }

  private Object scoreLevel(Call c) throws ApiException {
    String me = c.requireUser();
    boolean wealth = c.getInt("scoreType", 1) == 1;
    long score = 0;
    for (Sent s : gifts.sent) if ((wealth ? s.from : s.to).equals(me)) score += s.coins;
    int level = 0;
    while (level + 1 < LEVELS.length && score >= LEVELS[level + 1]) level++;
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("level", level);
    e.put("scoreValue", score);
    e.put("levelScoreValue", LEVELS[level]);
    e.put("nextScoreValue", level + 1 < LEVELS.length ? LEVELS[level + 1] : LEVELS[level]);
    return e;
  }
}
