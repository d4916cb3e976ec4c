package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the "skill" area. The skills a playmate can be certified for are the
 * operator's catalogue (data file skills.txt, answered by config/getSkillList with the caller's state:
 * auditStatus 0 not applied, 1 in review, 2 certified, 3 refused). An application (addSkillAudit)
 * waits for the operator's review ({@link #approve}, {@link #refuse}); a certified skill has its price,
 * hours and on/off switch. Orders: placed unpaid (payStatus 11, 10 minutes to pay), paid from the
 * buyer's wallet to the playmate's through BankModule.pay (then orderStatus 100), received (200) or
 * refused (320, the coins go back), served (210, 30 minutes), done (300), or cancelled unpaid (310).
 */
public class SkillModule {
  static final long PAY_MILLIS = 10 * 60_000L;
  static final long SERVICE_MILLIS = 30 * 60_000L;

  /** Each user's certified skills (SkillAuthEntity maps), by user id. */
  public final Map<String, List<Map<String, Object>>> skills = new ConcurrentHashMap<>();
  /** The applications for review, oldest first. */
  public final List<Map<String, Object>> audits = new CopyOnWriteArrayList<>();
  /** The orders by id. */
  public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
  /** The playmate headlines (PlayTopEntity maps), oldest first. */
  public final List<Map<String, Object>> headlines = new CopyOnWriteArrayList<>();
  private final Map<String, Map<String, Object>> catalog = new LinkedHashMap<>();
  private final ApiServer server;
  private final AccountModule accounts;
  private final UserModule users;
  private final RelationModule relations;
  private final BankModule bank;
  private final FamilyModule families;

  public SkillModule(ApiServer server, AccountModule accounts, UserModule users, RelationModule relations,
      BankModule bank, FamilyModule families) {
    this.server = server;
    this.accounts = accounts;
    this.users = users;
    this.relations = relations;
    this.bank = bank;
    this.families = families;
    for (String[] row : ApiServer.data("skills.txt")) {
      Map<String, Object> skill = new LinkedHashMap<>();
      skill.put("skillId", row[0]);
      skill.put("skillName", row[1]);
      skill.put("unit", Integer.parseInt(row[2]));
      skill.put("orderPrice", row[3]);
      List<Map<String, Object>> tags = new ArrayList<>();
      for (String tag : row[4].split(",")) {
        String[] t = tag.split(":");
        tags.add(Map.of("skillTagId", t[0], "skillTagName", t[1]));
      }
      skill.put("skillTags", tags);
      catalog.put(row[0], skill);
    }
    server.on("config/getSkillList", this::skillList)
        .on("skill/getSkillFamily", c -> families.skillFamily(c, submitted(c.requireUser())))
        .on("skill/addSkillAudit", this::addSkillAudit)
        .on("skill/getSkillAuthList", c -> Map.of("list", certified(accounts.user(c.require("userId")).userId)))
        .on("skill/getUserSkills", c -> Map.of("list", certified(accounts.user(c.require("userId")).userId)))
        .on("skill/getSkillSetting", c -> {
          Map<String, Object> s = mySkill(c.requireUser(), c.require("skillId"));
          Map<String, Object> e = new LinkedHashMap<>();
          for (String k : new String[] {"skillId", "orderPrice", "unit", "orderStatus", "orderTime"}) e.put(k, s.get(k));
          return e;
        })
        .on("skill/updateSkillSetting", this::updateSkillSetting)
        .on("skill/getSkillUser", c -> skillUser(c, accounts.user(c.require("userId")).userId, c.require("skillId")))
        .on("skill/getSkillUsers", c -> {
          String skillId = c.require("skillId");
          List<Map<String, Object>> list = new ArrayList<>();
          for (String userId : skills.keySet()) {
            for (Map<String, Object> s : certified(userId)) {
              if (s.get("skillId").equals(skillId) && (int) s.get("orderStatus") == 1) list.add(skillUser(c, userId, skillId));
            }
          }
          return Map.of("list", list);
        })
        .on("skill/getPlayTop", c -> {
          List<Map<String, Object>> list = new ArrayList<>(headlines);
          Collections.reverse(list);
          return Map.of("list", list.subList(0, Math.min(50, list.size())));
        })
        .on("skill/placeOrder", this::placeOrder)
        .on("skill/payOrder", c -> {
          Map<String, Object> o = order(c, "userId", 11, -1);
          bank.pay(c.requireUser(), (String) o.get("receiveUserId"), Long.parseLong((String) o.get("payAmount")), "陪玩订单");
          o.put("payStatus", 1);
          return null;
        })
        .on("skill/cancelPay", c -> {
          Map<String, Object> o = order(c, "userId", 11, -1);
          o.put("payStatus", 0);
          o.put("orderStatus", 310);
          return null;
        })
        .on("skill/receiveOrder", c -> {
          order(c, "receiveUserId", 1, 100).put("orderStatus", 200);
          return null;
        })
        .on("skill/rejectOrder", c -> {
          Map<String, Object> o = order(c, "receiveUserId", 1, 100);
          bank.pay(c.requireUser(), (String) o.get("userId"), Long.parseLong((String) o.get("payAmount")), "陪玩订单退款");
          o.put("orderStatus", 320);
          return null;
        })
        .on("skill/startService", c -> {
          Map<String, Object> o = order(c, "receiveUserId", 1, 200);
          o.put("orderStatus", 210);
          o.put("startTime", System.currentTimeMillis());
          return null;
        })
        .on("skill/confirmService", c -> {
          Map<String, Object> o = order(c, "userId", 1, 210);
          o.put("orderStatus", 300);
          o.put("endTime", System.currentTimeMillis());
          headline(201, (String) o.get("receiveUserId"), (String) o.get("skillId"),
              name((String) o.get("receiveUserId")) + " 完成了一单" + o.get("skillName"));
          return null;
        })
        .on("skill/getOrderDetail", c -> {
          String me = c.requireUser();
          Map<String, Object> o = orders.get(c.require("orderId"));
          if (o == null || !(me.equals(o.get("userId")) || me.equals(o.get("receiveUserId")))) throw new ApiException(404, "订单不存在");
          return view(me, expire(o));
        })
        .on("skill/getOrderList", c -> {
          String me = c.requireUser();
          int type = c.getInt("type", 0);
          List<Map<String, Object>> list = new ArrayList<>();
          for (Map<String, Object> o : orders.values()) {
            expire(o);
            boolean over = (int) o.get("orderStatus") >= 300;
            boolean mine = type == 0 ? me.equals(o.get("userId")) && !over
                : type == 1 ? me.equals(o.get("receiveUserId")) && !over && (int) o.get("payStatus") != 11
                : over && (me.equals(o.get("userId")) || me.equals(o.get("receiveUserId")));
            if (mine) list.add(view(me, o));
          }
          list.sort((a, b) -> Long.compare((long) b.get("createTime"), (long) a.get("createTime")));
          return Map.of("list", list);
        });
  }

  /** The operator's review accepts a user's application for a skill: the skill is certified at the catalogue's price. */
  public void approve(String userId, String skillId) {
    Map<String, Object> a = pending(userId, skillId);
    a.put("auditStatus", 2);
    Map<String, Object> skill = catalog.get(skillId);
    Map<String, Object> s = new LinkedHashMap<>();
    s.put("skillId", skillId);
    s.put("skillName", skill.get("skillName"));
    s.put("skillIcon", null);
    s.put("skillTagId", a.get("skillTagId"));
    s.put("skillTagName", tagName(skill, (String) a.get("skillTagId")));
    s.put("orderPrice", skill.get("orderPrice"));
    s.put("unit", skill.get("unit"));
    s.put("orderTime", "09:00-23:00");
    s.put("orderStatus", 1);
    s.put("skillIntro", a.get("skillIntro"));
    s.put("images", a.get("skillImage"));
    s.put("voice", a.get("skillVoice"));
    s.put("duration", a.get("skillVoiceDuration"));
    skills.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(s);
    String familyId = (String) a.get("familyId");
    if (familyId != null && !families.familyOf.containsKey(userId) && families.families.containsKey(familyId)) {
      families.join(userId, familyId);
    }
    headline(301, userId, skillId, name(userId) + " 通过了" + skill.get("skillName") + "认证");
  }

  /** The operator's review refuses a user's application for a skill. */
  public void refuse(String userId, String skillId) {
    pending(userId, skillId).put("auditStatus", 3);
  }

  private Map<String, Object> pending(String userId, String skillId) {
    for (Map<String, Object> a : audits) {
      if (a.get("userId").equals(userId) && a.get("skillId").equals(skillId) && (int) a.get("auditStatus") == 1) return a;
    }
    throw new IllegalStateException("no application in review");
  }

  private List<Map<String, Object>> certified(String userId) {
    return skills.getOrDefault(userId, new CopyOnWriteArrayList<>());
  }

  private boolean submitted(String userId) {
    for (Map<String, Object> a : audits) if (a.get("userId").equals(userId)) return true;
    return !certified(userId).isEmpty();
  }

  /** The caller's state for a skill: 0 not applied, 1 in review, 2 certified, 3 refused. */
  private int auditStatus(String userId, String skillId) {
    for (Map<String, Object> s : certified(userId)) if (s.get("skillId").equals(skillId)) return 2;
    int status = 0;
    for (Map<String, Object> a : audits) {
      if (a.get("userId").equals(userId) && a.get("skillId").equals(skillId)) status = (int) a.get("auditStatus");
    }
    return status;
  }

  private Object skillList(Call c) {
    String me = c.userId();
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> skill : catalog.values()) {
      Map<String, Object> e = new LinkedHashMap<>(skill);
      e.put("auditStatus", me == null ? 0 : auditStatus(me, (String) skill.get("skillId")));
      list.add(e);
    }
    return Map.of("list", list);
  }

  private Object addSkillAudit(Call c) throws ApiException {
    String me = c.requireUser();
    String skillId = c.require("skillId");
    Map<String, Object> skill = catalog.get(skillId);
    if (skill == null) throw new ApiException(404, "技能不存在");
    String tagId = c.get("skillTagId");
    if (tagName(skill, tagId) == null) throw new ApiException(400, "请选择技能等级");
    int status = auditStatus(me, skillId);
    if (status == 1 || status == 2) throw new ApiException(400, status == 1 ? "该技能正在审核中" : "该技能已认证");
    String familyId = c.get("familyCode", null);
    if (familyId != null) families.family(familyId);
    Map<String, Object> a = new LinkedHashMap<>();
    a.put("auditId", UUID.randomUUID().toString());
    a.put("userId", me);
    a.put("skillId", skillId);
    a.put("skillTagId", tagId);
    a.put("skillIntro", c.get("skillIntro"));
    a.put("skillImage", c.get("skillImage"));
    a.put("skillVoice", c.get("skillVoice"));
    a.put("skillVoiceDuration", c.getInt("skillVoiceDuration", 0));
    a.put("familyId", familyId);
    a.put("auditStatus", 1);
    a.put("createTime", System.currentTimeMillis());
    audits.add(a);
    return null;
  }

  private static String tagName(Map<String, Object> skill, String tagId) {
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> tags = (List<Map<String, Object>>) skill.get("skillTags");
    for (Map<String, Object> t : tags) if (t.get("skillTagId").equals(tagId)) return (String) t.get("skillTagName");
    return null;
  }

  private Map<String, Object> mySkill(String userId, String skillId) throws ApiException {
    for (Map<String, Object> s : certified(userId)) if (s.get("skillId").equals(skillId)) return s;
    throw new ApiException(404, "该技能未认证");
  }

  private Object updateSkillSetting(Call c) throws ApiException {
    Map<String, Object> s = mySkill(c.requireUser(), c.require("skillId"));
    String price = c.require("orderPrice");
    if (!price.matches("[1-9]\\d{0,5}")) throw new ApiException(400, "价格无效");
    String time = c.require("orderTime");
    String[] t = time.split("-");
    if (!time.matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}") || t[0].compareTo(t[1]) >= 0) throw new ApiException(400, "接单时间无效");
    s.put("orderPrice", price);
    s.put("orderTime", time);
    s.put("orderStatus", c.getInt("orderStatus", 0) == 1 ? 1 : 0);
    return null;
  }

  /** A certified playmate as SkillUserEntity reads it, as the caller sees them. */
  private Map<String, Object> skillUser(Call c, String userId, String skillId) throws ApiException {
    User u = accounts.user(userId);
    Map<String, Object> e = new LinkedHashMap<>(mySkill(userId, skillId));
    e.putAll(users.userEntity(u));
    e.put("userId", userId);
    e.put("userAge", u.get("age") == null ? 0 : Integer.parseInt(u.get("age")));
    e.put("userSex", u.get("sex") == null ? 0 : Integer.parseInt(u.get("sex")));
    e.put("isOnline", server.sessions.containsValue(userId) ? 1 : 0);
    e.put("userUpdateTime", System.currentTimeMillis());
    String me = c.userId();
    e.put("followStatus", me != null && relations.follows.getOrDefault(me, Collections.emptySet()).contains(userId) ? 1 : 0);
    int count = 0;
    for (Map<String, Object> o : orders.values()) {
      if (userId.equals(o.get("receiveUserId")) && skillId.equals(o.get("skillId")) && (int) o.get("orderStatus") == 300) count++;
    }
    e.put("orderCount", count);
    return e;
  }

  private Object placeOrder(Call c) throws ApiException {
    String me = c.requireUser();
    String seller = accounts.user(c.require("userId")).userId;
    if (seller.equals(me)) throw new ApiException(400, "不能给自己下单");
    Map<String, Object> s = mySkill(seller, c.require("skillId"));
    if ((int) s.get("orderStatus") != 1) throw new ApiException(400, "对方暂不接单");
    int quantity = c.getInt("quantity", 0);
    if (quantity < 1 || quantity > 9999) throw new ApiException(400, "数量无效");
    Map<String, Object> o = new LinkedHashMap<>();
    o.put("orderId", String.valueOf(System.currentTimeMillis()) + (orders.size() + 1));
    o.put("userId", me);
    o.put("receiveUserId", seller);
    o.put("skillId", s.get("skillId"));
    o.put("skillName", s.get("skillName"));
    o.put("orderPrice", s.get("orderPrice"));
    o.put("unit", s.get("unit"));
    o.put("quantity", String.valueOf(quantity));
    o.put("payAmount", String.valueOf(Long.parseLong((String) s.get("orderPrice")) * quantity));
    o.put("payStatus", 11);
    o.put("orderStatus", 100);
    o.put("createTime", System.currentTimeMillis());
    o.put("startTime", 0L);
    o.put("endTime", 0L);
    orders.put((String) o.get("orderId"), o);
    headline(101, me, (String) s.get("skillId"), name(me) + " 下单了" + s.get("skillName"));
    return view(me, o);
  }

  /**
   * The caller's order in the states given (payStatus, orderStatus; -1 any), where the caller is the
   * side named (userId: the buyer, receiveUserId: the playmate); a failure otherwise.
   */
  private Map<String, Object> order(Call c, String side, int payStatus, int orderStatus) throws ApiException {
    String me = c.requireUser();
    Map<String, Object> o = orders.get(c.require("orderId"));
    if (o == null || !me.equals(o.get(side))) throw new ApiException(404, "订单不存在");
    expire(o);
    boolean paid = (int) o.get("payStatus") == 1;
    if ((payStatus == 11 ? (int) o.get("payStatus") != 11 : payStatus == 1 && !paid)
        || (orderStatus != -1 && (int) o.get("orderStatus") != orderStatus)) {
      throw new ApiException(400, "订单状态已改变");
    }
    return o;
  }

  /** Ends an order whose time ran out: unpaid after 10 minutes (cancelled), served for 30 minutes (done). */
  private Map<String, Object> expire(Map<String, Object> o) {
    long now = System.currentTimeMillis();
    if ((int) o.get("payStatus") == 11 && now >= (long) o.get("createTime") + PAY_MILLIS) {
      o.put("payStatus", 0);
      o.put("orderStatus", 310);
    }
    if ((int) o.get("orderStatus") == 210 && now >= (long) o.get("startTime") + SERVICE_MILLIS) {
      o.put("orderStatus", 300);
      o.put("endTime", (long) o.get("startTime") + SERVICE_MILLIS);
    }
    return o;
  }

  /** An order as SkillOrderEntity reads it: with both sides' names and whether the caller follows them. */
  private Map<String, Object> view(String me, Map<String, Object> o) throws ApiException {
    Map<String, Object> e = new LinkedHashMap<>(o);
    for (String side : new String[] {"userId", "receiveUserId"}) {
      String id = (String) o.get(side);
      Map<String, Object> u = users.userEntity(accounts.user(id));
      String prefix = side.equals("userId") ? "user" : "receiveUser";
      e.put(prefix + "Name", u.get("userName"));
      e.put(prefix + "Avatar", u.get("userAvatar"));
      e.put(prefix + "FollowStatus", relations.follows.getOrDefault(me, Collections.emptySet()).contains(id) ? 1 : 0);
    }
    return e;
  }

  private void headline(int type, String userId, String skillId, String content) {
    Map<String, Object> h = new LinkedHashMap<>();
    h.put("topType", type);
    h.put("userId", userId);
    h.put("receiveUserId", userId);
    h.put("skillId", skillId);
    h.put("userAvatar", accounts.users.get(userId).get("avatar"));
    h.put("content", content);
    headlines.add(h);
  }

  private String name(String userId) {
    String n = accounts.users.get(userId).get("nickName");
    return n == null ? userId : n;
  }
}
