package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: relationships. Guards (a user guards another for a plan's days, paid
 * to the guarded user; plans in guard_plans.txt), intimacy between two users (the value of the gifts
 * between them), marriage proposals (with a tail ring, props type 111, from the proposer's bag; they wait
 * in the receiver's love book), couples (love value from bless gifts, levels in love_levels.txt; couple
 * rings, props type 112; break-up asked, cancelled, agreed or forced) and the rings in each user's bag
 * (rings.txt), as the "user", "couple" and "props" areas answer them.
 */
public class LoveModule {
  /** The intimacy a proposal needs. */
  public static final long MARRY_INTIMACY = 9999;
  /** How long a proposal waits for its answer. */
  public static final long PROPOSAL_MILLIS = 7L * 24 * 3600_000;

  /** One guard: who guards whom, on which plan, until when. */
  public static class Guard {
    public String guardian, guarded, watchConfigId;
    public long expire;
  }

  /** A proposal and, once accepted, the couple (status: 0 waiting, 1 couple, 2 refused, 3 break-up asked, 4 parted, 5 expired). */
  public static class Marriage {
    public String id, sender, receiver, breakUserId, ringId;
    public int status;
    public long createTime, expire, updateTime, loveValue;
    public final List<String> wornRings = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> blessings = new CopyOnWriteArrayList<>();

    boolean couple() {
      return status == 1 || status == 3;
    }

    boolean of(String userId) {
      return userId.equals(sender) || userId.equals(receiver);
    }
  }

  public final List<Guard> guards = new CopyOnWriteArrayList<>();
  /** Intimacy by pair of user ids ({@link #pair}). */
  public final Map<String, Long> intimacy = new ConcurrentHashMap<>();
  public final List<Marriage> marriages = new CopyOnWriteArrayList<>();
  /** The rings in each user's bag: user id -> props id -> quantity. */
  public final Map<String, Map<String, Long>> bags = new ConcurrentHashMap<>();
  private final Map<String, String[]> plans = new LinkedHashMap<>();
  private final Map<String, String[]> rings = new LinkedHashMap<>();
  private final List<String[]> levels = ApiServer.data("love_levels.txt");
  private final AtomicInteger nextId = new AtomicInteger(1);
  private final ApiServer server;
  private final AccountModule accounts;
  private final UserModule users;
  private final BankModule bank;

  public LoveModule(ApiServer server, AccountModule accounts, UserModule users, BankModule bank) {
    this.server = server;
    this.accounts = accounts;
    this.users = users;
    this.bank = bank;
    ApiServer.Handler bagProps = server.handler("props/getBagProps"), propsList = server.handler("props/getPropsList");
    for (String[] f : ApiServer.data("guard_plans.txt")) plans.put(f[0], f);
    for (String[] f : ApiServer.data("rings.txt")) rings.put(f[0], f);
    server.on("user/getWatchConfigs", c -> {
      List<Object> list = new ArrayList<>();
      for (String[] p : plans.values()) list.add(Map.of("watchConfigId", p[0], "watchName", p[1], "days", Integer.parseInt(p[2]), "price", Long.parseLong(p[3])));
      return Map.of("list", list);
    }).on("user/openGuard", this::openGuard)
        .on("user/getUserWatchRelation", c -> page(c, guardsOf(accounts.user(c.require("userId")).userId, true)))
        .on("user/getUserGuards", c -> Map.of("list", guardsOf(accounts.user(c.require("userId")).userId, true)))
        .on("user/getGuardList", c -> page(c, guardedBy(c.requireUser(), Boolean.parseBoolean(c.get("expire", "false")))))
        .on("user/getIntimacyList", c -> {
          List<Map<String, Object>> list = guardsOf(accounts.user(c.require("userId")).userId, true);
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("roomId", null);
          e.put("userWatchCount", list.size());
          e.put("userWatchList", list);
          return e;
        })
        .on("user/getCompanionList", this::getCompanionList)
        .on("user/getPurposeList", c -> page(c, ranked(c.requireUser())))
        .on("user/getCoupleHomeUserMarry", this::getCoupleHomeUserMarry)
        .on("user/checkUserMarriage", c -> {
          checkMarriage(c.requireUser(), accounts.user(c.require("userId")).userId);
          return null;
        })
        .on("user/proposeMarriage", this::proposeMarriage)
        .on("user/getLoveBook", this::getLoveBook)
        .on("user/operateLoveBook", this::operateLoveBook)
        .on("couple/coupleHome", c -> coupleHome(couple(accounts.user(c.get("userId", c.requireUser())).userId)))
        .on("couple/giftList", c -> server.call("gift/getGifts", Map.of("category", "1"), null).get("data"))
        .on("couple/sendGift", this::sendGift)
        .on("couple/marryBlessLogs", c -> {
          Marriage m = couple(accounts.user(c.require("senderUserId")).userId);
          List<Map<String, Object>> list = new ArrayList<>(m.blessings);
          Collections.reverse(list);
          int size = Math.max(1, c.getInt("pageSize", 20));
          int from = Math.min(list.size(), (Math.max(1, c.getInt("page", 1)) - 1) * size);
          return list.subList(from, Math.min(list.size(), from + size));
        })
        .on("couple/changeRing", this::changeRing)
        .on("couple/breakUp", this::breakUp)
        .on("couple/breakUpAgree", c -> {
          String me = c.requireUser();
          Marriage m = couple(me);
          if (m.status != 3 || me.equals(m.breakUserId)) throw new ApiException(400, "对方未申请分手");
          part(m);
          return null;
        })
        .on("props/getBagProps", c -> isRing(c) ? bag(c.requireUser(), c.require("propsType")) : bagProps.handle(c))
        .on("props/getPropsList", c -> isRing(c) ? bag(c.requireUser(), c.require("propsType")) : propsList.handle(c));
  }

  public static String pair(String a, String b) {
    return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
  }

  /** Gifts between two users add their value to the pair's intimacy. */
  public void addIntimacy(String a, String b, long value) {
    intimacy.merge(pair(a, b), value, Long::sum);
  }

  public long intimacy(String a, String b) {
    return intimacy.getOrDefault(pair(a, b), 0L);
  }

  // ---- guards

  private Object openGuard(Call c) throws ApiException {
    String me = c.requireUser();
    String to = accounts.user(c.require("userId")).userId;
    if (me.equals(to)) throw new ApiException(400, "不能守护自己");
    String[] plan = plans.get(c.require("watchConfigId"));
    if (plan == null) throw new ApiException(400, "守护方案不存在");
    bank.pay(me, to, Long.parseLong(plan[3]));
    Guard g = null;
    for (Guard x : guards) if (x.guardian.equals(me) && x.guarded.equals(to)) g = x;
    if (g == null) {
      g = new Guard();
      g.guardian = me;
      g.guarded = to;
      guards.add(g);
    }
    g.watchConfigId = plan[0];
    g.expire = Math.max(System.currentTimeMillis(), g.expire) + Long.parseLong(plan[2]) * 24 * 3600_000;
    return null;
  }

  /** The current guardians of a user, as GuardEntity rows (the guardian's card). */
  private List<Map<String, Object>> guardsOf(String userId, boolean current) throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Guard g : guards) {
      if (g.guarded.equals(userId) && (g.expire > System.currentTimeMillis()) == current) list.add(guardEntity(g, g.guardian));
    }
    return list;
  }

  /** The users the caller guards (or guarded, when expired), as GuardEntity rows. */
  private List<Map<String, Object>> guardedBy(String me, boolean expired) throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Guard g : guards) {
      if (g.guardian.equals(me) && (g.expire <= System.currentTimeMillis()) == expired) list.add(guardEntity(g, g.guarded));
    }
    return list;
  }

  private Map<String, Object> guardEntity(Guard g, String userId) throws ApiException {
    User u = accounts.user(userId);
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("userId", u.userId);
    e.put("userName", u.get("nickName"));
    e.put("userAvatar", u.get("avatar"));
    e.put("watchConfigId", g.watchConfigId);
    e.put("expireTime", g.expire);
    return e;
  }

  // ---- intimacy

  /** The others with intimacy with the user, highest first, as UserIntimacyEntity rows ranked from 1. */
  private List<Map<String, Object>> ranked(String userId) throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map.Entry<String, Long> e : intimacy.entrySet()) {
      String[] ids = e.getKey().split("\\|");
      if (e.getValue() <= 0 || !(ids[0].equals(userId) || ids[1].equals(userId))) continue;
      list.add(intimacyEntity(ids[0].equals(userId) ? ids[1] : ids[0], e.getValue(), 0));
    }
    list.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("intimacyValue")).reversed());
    for (int i = 0; i < list.size(); i++) list.get(i).put("rank", i + 1);
    return list;
  }

  private Map<String, Object> intimacyEntity(String userId, long value, int rank) throws ApiException {
    Map<String, Object> e = new LinkedHashMap<>(users.userEntity(accounts.user(userId)));
    User u = accounts.user(userId);
    e.put("userAge", u.get("age") == null ? 0 : Integer.parseInt(u.get("age")));
    e.put("intimacyValue", value);
    e.put("rank", rank);
    return e;
  }

  /** The user's companions; the caller, when not among them, is added on page 1 with rank -1. */
  private Object getCompanionList(Call c) throws ApiException {
    String me = c.requireUser();
    String userId = accounts.user(c.require("userId")).userId;
    List<Map<String, Object>> list = ranked(userId);
    @SuppressWarnings("unchecked")
    Map<String, Object> page = (Map<String, Object>) page(c, list);
    boolean listed = list.stream().anyMatch(e -> me.equals(e.get("userId")));
    if (!me.equals(userId) && !listed && c.getInt("page", 1) == 1) {
      @SuppressWarnings("unchecked")
      List<Object> rows = new ArrayList<>((List<Object>) page.get("list"));
      rows.add(intimacyEntity(me, intimacy(me, userId), -1));
      page = new LinkedHashMap<>(page);
      page.put("list", rows);
    }
    return page;
  }

  // ---- rings

  private Map<String, Object> ringProps(String propsId) {
    String[] r = rings.get(propsId);
    Map<String, Object> p = new LinkedHashMap<>();
    p.put("propsId", Long.parseLong(r[0]));
    p.put("propsName", r[2]);
    p.put("propsIcon", null);
    p.put("propsExPrice", r[3]);
    return p;
  }

  /** Rings (props types 111 and 112) are kept here; the backpack's other props in PropsModule. */
  private static boolean isRing(Call c) {
    return "111".equals(c.get("propsType")) || "112".equals(c.get("propsType"));
  }

  private Object bag(String userId, String type) {
    List<Object> list = new ArrayList<>();
    for (Map.Entry<String, Long> e : bags.getOrDefault(userId, Map.of()).entrySet()) {
      String[] r = rings.get(e.getKey());
      if (r == null || !r[1].equals(type) || e.getValue() <= 0) continue;
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("item", ringProps(e.getKey()));
      item.put("quantity", e.getValue());
      item.put("itemId", Long.parseLong(e.getKey()));
      list.add(item);
    }
    return Map.of("list", list);
  }

  /** Takes one ring of the type from the user's bag; a failure when there is none. */
  private void takeRing(String userId, String propsId, String type) throws ApiException {
    String[] r = rings.get(propsId);
    Map<String, Long> bag = bags.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    if (r == null || !r[1].equals(type) || bag.getOrDefault(propsId, 0L) <= 0) throw new ApiException(400, "背包中没有该戒指");
    bag.merge(propsId, -1L, Long::sum);
  }

  private Map<String, Object> tailRing(String userId) {
    SettingsModule settings = server.module(SettingsModule.class);
    SettingsModule.Switch s = settings == null ? null : settings.switches.getOrDefault(userId, Map.of()).get(1001);
    return s == null || s.status() != 1 || s.itemId() == null || !rings.containsKey(s.itemId()) ? null : ringProps(s.itemId());
  }

  // ---- marriage

  /** The couple the user is in; a failure when none. */
  private Marriage couple(String userId) throws ApiException {
    for (Marriage m : marriages) if (m.couple() && m.of(userId)) return m;
    throw new ApiException(404, "暂无情侣关系");
  }

  private void checkMarriage(String me, String other) throws ApiException {
    if (me.equals(other)) throw new ApiException(400, "不能向自己求婚");
    for (Marriage m : marriages) {
      if (m.status == 0 && m.expire < System.currentTimeMillis()) m.status = 5;
      if (m.couple() && m.of(me)) throw new ApiException(400, "你已有情侣");
      if (m.couple() && m.of(other)) throw new ApiException(400, "对方已有情侣");
      if (m.status == 0 && m.of(me) && m.of(other)) throw new ApiException(400, "求婚等待对方回复中");
    }
  }

  private Object proposeMarriage(Call c) throws ApiException {
    String me = c.requireUser();
    String to = accounts.user(c.require("userId")).userId;
    checkMarriage(me, to);
    if (intimacy(me, to) < MARRY_INTIMACY) throw new ApiException(400, "亲密度达到9999才可以求婚");
    String ring = c.require("propsId");
    takeRing(me, ring, "111");
    Marriage m = new Marriage();
    m.id = String.valueOf(nextId.getAndIncrement());
    m.sender = me;
    m.receiver = to;
    m.ringId = ring;
    m.createTime = m.updateTime = System.currentTimeMillis();
    m.expire = m.createTime + PROPOSAL_MILLIS;
    marriages.add(m);
    return null;
  }

  /** The proposals the caller received, latest first (UserMarryRelation rows). */
  private Object getLoveBook(Call c) throws ApiException {
    String me = c.requireUser();
    List<Map<String, Object>> list = new ArrayList<>();
    for (Marriage m : marriages) {
      if (!me.equals(m.receiver)) continue;
      if (m.status == 0 && m.expire < System.currentTimeMillis()) m.status = 5;
      User s = accounts.user(m.sender);
      Map<String, Object> e = new LinkedHashMap<>();
      e.put("userMarryRelationId", m.id);
      e.put("senderUserId", m.sender);
      e.put("receiverUserId", m.receiver);
      e.put("senderUserName", s.get("nickName"));
      e.put("senderUserAvatar", s.get("avatar"));
      e.put("sendUserSex", s.get("sex") == null ? 0 : Integer.parseInt(s.get("sex")));
      e.put("status", m.status);
      e.put("ringImg", null);
      e.put("watchValue", String.valueOf(intimacy(m.sender, m.receiver)));
      e.put("createTime", m.createTime);
      e.put("expire", Math.max(0, (m.expire - System.currentTimeMillis()) / 1000));
      e.put("updateTime", m.updateTime);
      list.add(0, e);
    }
    return page(c, list);
  }

  /** operation 1 accepts (the two become a couple, wearing the proposal's ring), 0 refuses (the ring goes back). */
  private Object operateLoveBook(Call c) throws ApiException {
    String me = c.requireUser();
    Marriage m = null;
    for (Marriage x : marriages) if (x.id.equals(c.require("userMarryRelationId"))) m = x;
    if (m == null || !me.equals(m.receiver)) throw new ApiException(404, "求婚不存在");
    if (m.status == 0 && m.expire < System.currentTimeMillis()) m.status = 5;
    if (m.status != 0) throw new ApiException(400, "该求婚已处理");
    m.updateTime = System.currentTimeMillis();
    if (c.getInt("operation", -1) == 1) {
      checkCouple(m.sender);
      checkCouple(m.receiver);
      m.status = 1;
      m.wornRings.add(m.ringId);
      marriedInRooms(m);
    } else {
      m.status = 2;
      bags.computeIfAbsent(m.sender, k -> new ConcurrentHashMap<>()).merge(m.ringId, 1L, Long::sum);
    }
    return null;
  }

  /** The rooms either of the new couple is in hear of the marriage (rtc:marry:notice). */
  private void marriedInRooms(Marriage m) throws ApiException {
    Map<String, Object> msg = coupleMsg(m);
    RoomModule rooms = server.module(RoomModule.class);
    for (RoomModule.Room room : rooms.rooms.values()) {
      if (room.members.contains(m.sender) || room.members.contains(m.receiver)) rooms.tell(room, m.receiver, "rtc:marry:notice", msg);
    }
  }

  /** How a room hears that one of a couple came in (rtc:marry:couple:join), or null for a user in no couple. */
  public Map<String, Object> coupleJoin(String userId) throws ApiException {
    for (Marriage m : marriages) {
      if (m.couple() && m.of(userId)) {
        Map<String, Object> msg = coupleMsg(m);
        msg.put("joinUserId", userId);
        return msg;
      }
    }
    return null;
  }

  /** A couple as the room's marriage messages carry it. */
  private Map<String, Object> coupleMsg(Marriage m) throws ApiException {
    User s = accounts.user(m.sender), r = accounts.user(m.receiver);
    Map<String, Object> msg = new LinkedHashMap<>();
    msg.put("sendUserId", m.sender);
    msg.put("receiverUserId", m.receiver);
    msg.put("sendUserName", s.get("nickName"));
    msg.put("receiverUserName", r.get("nickName"));
    msg.put("senderUserAvatar", s.get("avatar"));
    msg.put("receiverUserAvatar", r.get("avatar"));
    return msg;
  }

  private void checkCouple(String userId) throws ApiException {
    for (Marriage m : marriages) if (m.couple() && m.of(userId)) throw new ApiException(400, "已有情侣");
  }

  private Object getCoupleHomeUserMarry(Call c) throws ApiException {
    String userId = accounts.user(c.require("userId")).userId;
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("propsVO", tailRing(userId));
    Map<String, Object> rel = null;
    for (Marriage m : marriages) {
      if (!m.couple() || !m.of(userId)) continue;
      User s = accounts.user(m.sender), r = accounts.user(m.receiver);
      rel = new LinkedHashMap<>();
      rel.put("senderUserId", s.userId);
      rel.put("receiverUserId", r.userId);
      rel.put("senderUserName", s.get("nickName"));
      rel.put("receiverUserName", r.get("nickName"));
      rel.put("senderUserAvatar", s.get("avatar"));
      rel.put("receiverUserAvatar", r.get("avatar"));
    }
    e.put("baseCoupleHomeUserMarryRelationVO", rel);
    return e;
  }

  private Object coupleHome(Marriage m) throws ApiException {
    User s = accounts.user(m.sender), r = accounts.user(m.receiver);
    Map<String, Object> rel = new LinkedHashMap<>();
    rel.put("senderUserId", s.userId);
    rel.put("receiverUserId", r.userId);
    rel.put("status", m.status);
    rel.put("breakUserId", m.breakUserId);
    rel.put("senderUserName", s.get("nickName"));
    rel.put("receiverUserName", r.get("nickName"));
    rel.put("senderUserAvatar", s.get("avatar"));
    rel.put("receiverUserAvatar", r.get("avatar"));
    rel.put("senderUserSex", s.get("sex") == null ? 0 : Integer.parseInt(s.get("sex")));
    rel.put("receiverUserSex", r.get("sex") == null ? 0 : Integer.parseInt(r.get("sex")));
    rel.put("loveValue", m.loveValue);
    String[] level = levels.get(levels.size() - 1);
    for (String[] l : levels) {
      if (m.loveValue < Long.parseLong(l[2])) {
        level = l;
        break;
      }
    }
    rel.put("currentMarryLoveValueItem", Map.of("loveValue", Integer.parseInt(level[2]), "loveValueLevel", level[0], "loveValueLevelLabel", level[1]));
    rel.put("marryDayCount", String.valueOf((System.currentTimeMillis() - m.updateTime) / (24 * 3600_000L) + 1));
    int rank = 1;
    for (Marriage x : marriages) if (x != m && x.couple() && x.loveValue > m.loveValue) rank++;
    rel.put("rank", m.loveValue > 0 ? String.valueOf(rank) : null);
    rel.put("ringId", m.ringId);
    List<Object> worn = new ArrayList<>();
    for (String id : m.wornRings) {
      String[] ring = rings.get(id);
      Map<String, Object> e = new LinkedHashMap<>();
      e.put("ringId", id);
      e.put("ringName", ring[2]);
      e.put("ringIcon", null);
      e.put("price", ring[3]);
      e.put("priceType", 1);
      e.put("ringInfo", ring[4]);
      worn.add(e);
    }
    Map<String, Object> home = new LinkedHashMap<>();
    home.put("coupleHomeUserMarryRelationVO", rel);
    home.put("marryWearedRingLogVOList", worn);
    return home;
  }

  /** A bless gift to one or both of a couple: paid like any gift, its value added to the couple's love value. */
  private Object sendGift(Call c) throws ApiException {
    String me = c.requireUser();
    Marriage m = couple(accounts.user(c.require("senderUserId")).userId);
    GiftSendModule gifts = server.module(GiftSendModule.class);
    Map<String, Object> gift = gifts.gift(c.require("giftId"));
    int num = c.getInt("giftNum", 1);
    Map<String, Object> balance = null;
    for (String to : c.require("receiverUserIds").split(",")) {
      if (!m.of(to) || to.equals(me)) continue;
      balance = gifts.give(me, to, gift, num);
      if (((Number) balance.get("balance")).longValue() < 0) return balance;
      m.loveValue += ((Number) gift.get("giftPrice")).longValue() * num;
    }
    if (balance == null) throw new ApiException(400, "不能给自己送礼物");
    User u = accounts.user(me);
    Map<String, Object> bless = new LinkedHashMap<>();
    bless.put("blessUserId", me);
    bless.put("blessUserName", u.get("nickName"));
    bless.put("blessUserAvatar", u.get("avatar"));
    bless.put("giftName", gift.get("giftName"));
    bless.put("giftIcon", null);
    bless.put("giftNum", num);
    m.blessings.add(bless);
    return balance;
  }

  private Object changeRing(Call c) throws ApiException {
    String me = c.requireUser();
    Marriage m = couple(me);
    String ring = c.require("ringId");
    takeRing(me, ring, "112");
    m.ringId = ring;
    m.wornRings.remove(ring);
    m.wornRings.add(0, ring);
    return null;
  }

  /** option 1 asks to break up, 2 takes the asking back, 0 breaks up at once. */
  private Object breakUp(Call c) throws ApiException {
    String me = c.requireUser();
    Marriage m = couple(me);
    switch (c.getInt("option", -1)) {
      case 1:
        if (m.status == 3) throw new ApiException(400, "已申请分手");
        m.status = 3;
        m.breakUserId = me;
        break;
      case 2:
        if (m.status != 3 || !me.equals(m.breakUserId)) throw new ApiException(400, "未申请分手");
        m.status = 1;
        m.breakUserId = null;
        break;
      case 0:
        part(m);
        break;
      default:
        throw new ApiException(400, "参数错误 option");
    }
    return null;
  }

  private void part(Marriage m) {
    m.status = 4;
    m.updateTime = System.currentTimeMillis();
  }

  private Object page(Call c, List<Map<String, Object>> list) {
    int size = Math.max(1, c.getInt("pageSize", 20));
    int from = Math.min(list.size(), (Math.max(1, c.getInt("page", 1)) - 1) * size);
    return Map.of("list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))), "total", list.size(), "pageSize", size);
  }
}
