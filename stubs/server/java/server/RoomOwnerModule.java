package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import server.ApiServer.ApiException;
import server.ApiServer.Call;
import server.RoomModule.Room;

/**
 * Part of the server replacement: what a room owner does around a room, on the rooms RoomModule keeps:
 * creating (real-name users only) and listing one's rooms, editing a room, a user's quick phrases
 * ("commonWords", at most 10), live sessions (personal rooms, and rooms a host sets live; their records
 * and settlement), the room's manager lists (hosts, admins, silenced, kicked) and removals from them,
 * the room's turntable (drawn at random from the owner's items, the last draw kept), its PKs, and the
 * dispatch hall of play orders taken in rooms.
 */
public class RoomOwnerModule {
  public static final int MAX_WORDS = 10, DRAW_PRICE = 10, DRAW_MILLIS = 2000;

  /** A personal live session: its room, when it began and ended (0: still live). */
  public static class LiveSession {
    public final String roomId;
    public final long begin;
    public long end;

    LiveSession(String roomId, long begin) {
      this.roomId = roomId;
      this.begin = begin;
    }
  }

  /** Each user's quick phrases (id -> message), in the order added. */
  public final Map<String, Map<String, String>> words = new ConcurrentHashMap<>();
  /** Dispatch orders (fields as DispatchOrderEntity; "orderId", "roomId", "serviceUserId", ...). */
  public final List<Map<String, Object>> dispatchOrders = new ArrayList<>();
  public final List<LiveSession> sessions = new ArrayList<>();
  /** Each room's PKs, oldest first (fields as BattleRoomIn: battleId, topic, createTime, duration, battleStatus). */
  public final Map<String, List<Map<String, Object>>> battles = new ConcurrentHashMap<>();
  /** Each room's turntable: its items ({itemKey, itemValue}), its last draw, and whether it takes cross-room PK matches. */
  public final Map<String, List<Map<String, Object>>> turntables = new ConcurrentHashMap<>();
  public final Map<String, Map<String, Object>> draws = new ConcurrentHashMap<>();
  public final Map<String, Integer> crossMatch = new ConcurrentHashMap<>();
  /** The seat values each room's camps had when its PK began (camps()). */
  private final Map<String, long[]> scores = new ConcurrentHashMap<>();
  /** Ends each PK when its time is up. */
  private final java.util.concurrent.ScheduledExecutorService clock = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(run -> {
    Thread t = new Thread(run, "pk-clock");
    t.setDaemon(true);
    return t;
  });
  private final java.util.Random random = new java.util.Random();
  private final AccountModule accounts;
  private final BankModule bank;
  private final RoomModule rooms;
  private int nextId = 1;
  private final ApiServer server;

  public RoomOwnerModule(ApiServer server, AccountModule accounts, RoomModule rooms, BankModule bank) {
    this.accounts = accounts;
    this.rooms = rooms;
    this.bank = bank;
    this.server = server;
    server.on("room/createRoom", this::createRoom)
        .on("room/fetchAuthRtcConfig", c -> {
          c.requireUser();
          List<Map<String, Object>> categories = new ArrayList<>(), types = new ArrayList<>();
          for (String[] row : ApiServer.data("room_categories.txt")) categories.add(Map.of("categoryId", row[0], "categoryName", row[1]));
          for (String[] row : ApiServer.data("room_types.txt")) types.add(Map.of("roomType", Integer.parseInt(row[0]), "roomTypeName", row[1]));
          return Map.of("rtcRoomCategories", categories, "rtcRoomTypes", types);
        })
        .on("room/getMyRooms", c -> {
          String me = c.requireUser();
          List<Map<String, Object>> list = new ArrayList<>();
          for (Room r : rooms.rooms.values()) if (r.owner.equals(me)) list.add(Map.of("roomId", r.roomId, "roomName", r.name));
          list.sort((a, b) -> ((String) a.get("roomId")).compareTo((String) b.get("roomId")));
          return page(list, 1, list.size() + 1);
        })
        .on("room/editRoom", c -> {
          Room r = rooms.rooms.get(c.require("roomId"));
          if (r == null) throw new ApiException(404, "房间不存在");
          if (r.role(c.requireUser()) < RoomModule.ADMIN) throw new ApiException(403, "没有权限");
          String name = c.get("roomName", "").trim();
          if (name.length() > 20) throw new ApiException(400, "房间名称不能超过20个字");
          if (!name.isEmpty()) r.name = name;
          r.cover = c.get("roomCover", r.cover);
          r.horizontalCover = c.get("horizontalCover", r.horizontalCover);
          r.welcome = c.get("welcome", r.welcome);
          r.rule = c.get("rule", r.rule);
          r.categoryId = c.get("categoryId", r.categoryId);
          return null;
        })
        .on("room/getMasterNums", c -> {
          c.requireUser();
          Room r = rooms.rooms.get(c.require("roomId"));
          if (r == null) throw new ApiException(404, "房间不存在");
          int hosts = 0, admins = 0;
          for (int role : r.roles.values()) {
            if (role == RoomModule.HOST) hosts++;
            if (role == RoomModule.ADMIN) admins++;
          }
          return Map.of("hostNum", hosts, "masterNum", admins, "forbiddenNum", r.silenced.size(), "blackNum", r.kicked.size());
        })
        .on("room/getManagerList", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (String id : managed(held(c, RoomModule.ADMIN), c.require("type"))) {
            list.add(server.module(UserModule.class).userEntity(accounts.user(id)));
          }
          return Map.of("list", list);
        })
        .on("room/removeManager", c -> {
          String type = c.require("type"), who = accounts.user(c.require("userId")).userId;
          // a host or admin loses the role (the owner's to take, as with setRoomRole); the others leave their list
          boolean role = "HOST".equals(type) || "MASTER".equals(type);
          Room r = held(c, role ? RoomModule.OWNER : RoomModule.HOST);
          if (!managed(r, type).contains(who)) throw new ApiException(404, "用户不在列表中");
          if (role) {
            r.roles.remove(who);
            rooms.tell(r, who, "rtc:role:changed", Map.of("userId", who, "role", r.role(who)));
          } else {
            managed(r, type).remove(who);
          }
          return null;
        })
        .on("commonWords/getCommonWords", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          mine(c).forEach((id, message) -> list.add(Map.of("id", id, "message", message)));
          return page(list, c.getInt("page", 1), MAX_WORDS);
        })
        .on("commonWords/addCommonWords", c -> {
          Map<String, String> mine = mine(c);
          String id = c.get("id", null), message = c.require("message").trim();
          synchronized (mine) {
            if (id != null && !id.isEmpty()) {
              if (!mine.containsKey(id)) throw new ApiException(404, "常用语不存在");
            } else {
              if (mine.size() >= MAX_WORDS) throw new ApiException(400, "常用语最多" + MAX_WORDS + "条");
              id = String.valueOf(nextId++);
            }
            mine.put(id, message);
          }
          return null;
        })
        .on("commonWords/deleteCommonWords", c -> {
          if (mine(c).remove(c.require("id")) == null) throw new ApiException(404, "常用语不存在");
          return null;
        })
        .on("dispatch/getDispatchHall", c -> {
          c.requireUser();
          List<Map<String, Object>> open = new ArrayList<>();
          synchronized (dispatchOrders) {
            for (Map<String, Object> o : dispatchOrders) if (rooms.rooms.containsKey(o.get("roomId"))) open.add(order(o));
          }
          return page(open, c.getInt("page", 1), c.getInt("pageSize", 20));
        })
        .on("dispatch/getDispatchRecord", c -> {
          // the dispatch orders the caller served, paid for or posted, newest first
          String me = c.requireUser();
          List<Map<String, Object>> mine = new ArrayList<>();
          synchronized (dispatchOrders) {
            for (Map<String, Object> o : dispatchOrders) {
              if (me.equals(o.get("serviceUserId")) || me.equals(o.get("bossUserId")) || me.equals(o.get("operatorUserId"))) mine.add(0, order(o));
            }
          }
          return page(mine, c.getInt("page", 1), 20);
        })
        .on("dispatch/getDispatchOrderDetail", c -> {
          c.requireUser();
          String id = c.require("orderId");
          synchronized (dispatchOrders) {
            for (Map<String, Object> o : dispatchOrders) if (id.equals(o.get("orderId"))) return order(o);
          }
          throw new ApiException(404, "订单不存在");
        })
        .on("room/getLiveRecords", c -> {
          String me = c.requireUser();
          List<Map<String, Object>> list = new ArrayList<>();
          synchronized (sessions) {
            for (int i = sessions.size() - 1; i >= 0; i--) {
              LiveSession s = sessions.get(i);
              Room r = rooms.rooms.get(s.roomId);
              if (r != null && r.owner.equals(me)) list.add(settle(s, r));
            }
          }
          return page(list, c.getInt("page", 1), c.getInt("pageSize", 20));
        })
        .on("room/getBattleRecords", c -> {
          c.requireUser();
          List<Map<String, Object>> list = new ArrayList<>(battles.getOrDefault(c.require("roomId"), List.of()));
          java.util.Collections.reverse(list);
          return page(list, c.getInt("page", 1), 20);
        })
        .on("room/getTurntableConfig", c -> {
          c.requireUser();
          // a room not yet set up: one blank entry, which the config screen fills with its defaults
          List<Map<String, Object>> items = turntables.getOrDefault(c.require("roomId"), List.of(Map.of("itemKey", "", "itemValue", "")));
          return page(items, 1, items.size() + 1);
        })
        .on("room/saveTurntableConfig", c -> {
          Room r = owned(c);
          List<Map<String, Object>> items = new com.google.gson.Gson().fromJson(c.require("content"),
              new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {}.getType());
          if (items.size() < 2) throw new ApiException(400, "转盘至少需要2项");
          turntables.put(r.roomId, items);
          return null;
        })
        .on("room/drawTurntable", c -> {
          draw(c);
          return null;
        })
        .on("room/getTurntableResult", this::draw)
        .on("room/getLuckyDraw", c -> {
          // the turntable spun again (再来一次): a new draw, which the room's turntables turn to
          Map<String, Object> draw = draw(c);
          long now = System.currentTimeMillis();
          return Map.of("snapId", String.valueOf(draw.get("drawId")), "startTime", now, "endTime", now + DRAW_MILLIS);
        })
        .on("room/getDispatchOrderCount", c -> {
          c.requireUser();
          String roomId = c.require("roomId");
          long day = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
          int count = 0;
          synchronized (dispatchOrders) {
            for (Map<String, Object> o : dispatchOrders) if (roomId.equals(o.get("roomId")) && (Long) o.get("finishOrderTime") >= day) count++;
          }
          return count;
        })
        .on("room/setLive", c -> {
          Room r = rooms.rooms.get(c.require("roomId"));
          if (r == null) throw new ApiException(404, "房间不存在");
          if (!r.members.contains(c.requireUser()) || r.role(c.requireUser()) < RoomModule.HOST) throw new ApiException(403, "没有权限");
          int live = c.getInt("live", 0);
          if (live == 1 && r.live != 1) startSession(r.roomId);
          if (live != 1) endSession(r.roomId);
          r.live = live;
          rooms.tell(r, c.requireUser(), "rtc:live:status", Map.of("roomId", r.roomId, "status", live));
          return null;
        })
        .on("room/getPkTimeList", c -> {
          c.requireUser();
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] row : ApiServer.data("pk_times.txt")) list.add(Map.of("duration", Long.parseLong(row[0]), "select", list.isEmpty()));
          return page(list, 1, list.size() + 1);
        })
        .on("room/setBattleCrossMatchEnabled", c -> {
          crossMatch.put(owned(c).roomId, c.getInt("enabled", 0));
          return null;
        })
        .on("room/startBattle", c -> {
          Room r = owned(c);
          String topic = c.require("topic").trim();
          if (topic.isEmpty()) throw new ApiException(400, "请输入PK主题");
          startBattle(r, c.requireUser(), topic, c.getInt("duration", 300000));
          return null;
        })
        .on("room/stopBattle", c -> {
          Room r = rooms.rooms.get(c.require("roomId"));
          if (r == null) throw new ApiException(404, "房间不存在");
          synchronized (this) {
            if (r.battleIn == null && r.battleCross == null) {
              // the other room ended the PK with this room: each member's side of it stops with it
              List<Map<String, Object>> list = battles.getOrDefault(r.roomId, List.of());
              if (!list.isEmpty() && list.get(list.size() - 1).containsKey("targetRoomId") && r.members.contains(c.requireUser())) return null;
              throw new ApiException(400, "没有进行中的PK");
            }
            if (!r.owner.equals(c.requireUser())) throw new ApiException(403, "没有权限");
            stopBattle(r, c.requireUser());
          }
          return null;
        })
        .on("room/startBattleCross", c -> {
          Room r = rooms.rooms.get(c.require("roomId"));
          if (r == null) throw new ApiException(404, "房间不存在");
          if (!r.members.contains(c.requireUser())) throw new ApiException(403, "请先进入房间");
          Map<String, Object> b = r.battleCross;
          String target = c.require("targetRoomId");
          if (b == null || !target.equals(b.get(r.roomId.equals(b.get("roomId")) ? "targetRoomId" : "roomId"))) {
            throw new ApiException(400, "没有与该房间的跨房PK");
          }
          return Map.of("battleId", b.get("battleId"));
        })
        .on("room/getLiveSetting", c -> {
          String me = c.requireUser();
          if (!realNamed(me)) return Map.of("passType", 3);
          Room r = personalRoom(me);
          List<Map<String, Object>> categories = new ArrayList<>();
          for (String[] row : ApiServer.data("room_categories.txt")) categories.add(Map.of("categoryId", row[0], "categoryName", row[1]));
          Map<String, Object> room = new LinkedHashMap<>();
          room.put("roomName", r == null ? "" : r.name);
          room.put("roomCover", r == null ? "" : r.cover);
          room.put("rtcRoomCategories", categories);
          room.put("roomCoverAuditStatus", 1);
          return Map.of("passType", 1, "singleRtcRoom", room);
        })
        .on("room/startLive", c -> {
          String me = c.requireUser(), name = c.require("roomName").trim();
          if (!realNamed(me)) throw new ApiException(403, "请先完成实名认证");
          if (name.isEmpty() || name.length() > 20) throw new ApiException(400, "直播标题为1到20个字");
          Room r = personalRoom(me);
          if (r == null) r = rooms.create(me, 302, name, null);
          r.name = name;
          r.cover = c.get("roomCover", r.cover);
          r.categoryId = c.get("categoryId", r.categoryId);
          r.live = 1;
          startSession(r.roomId);
          return Map.of("roomId", r.roomId);
        })
        .on("room/getLiveSettle", c -> {
          String me = c.requireUser();
          Room r = rooms.rooms.get(c.require("roomId"));
          if (r == null || !r.owner.equals(me)) throw new ApiException(404, "房间不存在");
          synchronized (sessions) {
            for (int i = sessions.size() - 1; i >= 0; i--) {
              LiveSession s = sessions.get(i);
              if (s.roomId.equals(r.roomId)) {
                if (s.end == 0) s.end = System.currentTimeMillis();
                return settle(s, r);
              }
            }
          }
          throw new ApiException(404, "没有直播记录");
        });
  }

  /**
   * A spin of the room's turntable: the spinner pays DRAW_PRICE coins to the room's owner, an entry is
   * drawn at random and kept, and the room is told which (lotteryResult as the turntable turns to it).
   */
  private Map<String, Object> draw(Call c) throws ApiException {
    String me = c.requireUser();
    Room r = rooms.rooms.get(c.require("roomId"));
    if (r == null) throw new ApiException(404, "房间不存在");
    List<Map<String, Object>> items = turntables.get(r.roomId);
    if (items == null || items.isEmpty()) throw new ApiException(400, "房主还没有设置转盘");
    bank.pay(me, r.owner.equals(me) ? null : r.owner, DRAW_PRICE, "大冒险转盘");
    int index = random.nextInt(items.size()), turn = 10 - index;
    Map<String, Object> draw = new LinkedHashMap<>(items.get(index));
    draw.put("index", index);
    draw.put("drawId", nextId++);
    draw.put("userId", me);
    draws.put(r.roomId, draw);
    rooms.tell(r, me, "rtc:turntable:lottery", Map.of("lotteryResult", turn == 1 ? turn + items.size() : turn,
        "lotteryReward", String.valueOf(draw.get("itemValue")), "animationDuration", DRAW_MILLIS));
    return draw;
  }

  /**
   * Starts a PK in the room: with another room when both take cross-room matches (the cross PK's invite,
   * rtc:battle:roomcross:cmd 101, then its start to both rooms), else in the room; the room hears of its
   * start (status 201). It ends when its time is up, if not stopped before. Each PK goes on the room's
   * records (duration in seconds).
   */
  private synchronized void startBattle(Room r, String me, String topic, long duration) throws ApiException {
    if (r.battleIn != null || r.battleCross != null) throw new ApiException(400, "PK进行中");
    Room other = null;
    if (crossMatch.getOrDefault(r.roomId, 0) == 1) {
      for (Room o : rooms.rooms.values()) {
        if (o != r && crossMatch.getOrDefault(o.roomId, 0) == 1 && o.battleIn == null && o.battleCross == null) other = o;
      }
    }
    Map<String, Object> b = new LinkedHashMap<>();
    b.put("battleId", String.valueOf(nextId++));
    b.put("topic", topic);
    b.put("createTime", System.currentTimeMillis());
    b.put("duration", duration / 1000);
    b.put("battleStatus", 1);
    if (other != null) b.put("targetRoomId", other.roomId);
    battles.computeIfAbsent(r.roomId, k -> new ArrayList<>()).add(b);
    Map<String, Object> pk = new LinkedHashMap<>(b);
    pk.put("battleStatus", 201);
    pk.put("duration", duration);
    clock.schedule(() -> {
      synchronized (this) {
        if (r.battleIn == pk || r.battleCross == pk) stopBattle(r, r.owner);
      }
      return null;
    }, duration, java.util.concurrent.TimeUnit.MILLISECONDS);
    if (other == null) {
      r.battleIn = pk;
      scores.put(r.roomId, camps(r));
      rooms.tell(r, me, "rtc:battle:roomin:status", status(pk, 201, 0));
      return;
    }
    battles.computeIfAbsent(other.roomId, k -> new ArrayList<>()).add(b);
    pk.put("roomId", r.roomId);
    pk.put("targetRoomId", other.roomId);
    pk.put("punish", "");
    pk.put("enableListen", 1);
    for (Room side : List.of(r, other)) {
      String prefix = side == r ? "room" : "targetRoom";
      pk.put(prefix + "Name", side.name);
      pk.put(prefix + "Cover", side.cover);
      pk.put(prefix + "UserName", accounts.user(side.owner).get("nickName"));
      side.battleCross = pk;
      scores.put(side.roomId, camps(side));
    }
    for (Room side : List.of(r, other)) {
      Room them = side == r ? other : r;
      Map<String, Object> cmd = new LinkedHashMap<>();
      cmd.put("cmdType", 101);
      cmd.put("roomId", r.roomId);
      cmd.put("targetRoomId", other.roomId);
      cmd.put("battleId", pk.get("battleId"));
      cmd.put("punish", "");
      cmd.put("room", Map.of("roomId", them.roomId, "roomName", them.name, "roomCover", them.cover));
      rooms.tell(side, me, "rtc:battle:roomcross:cmd", cmd);
    }
    for (Room side : List.of(r, other)) rooms.tell(side, me, "rtc:battle:roomcross:status", status(pk, 201, 0));
  }

  /**
   * Ends the room's PK: its record's length, and the room (both rooms of a cross PK) hears the result
   * (status 202; -1 the left side took in more by gifts to its seats meanwhile, 1 the right side, 0 a draw).
   * In the room the left side is the first half of the guest seats; across rooms it is the sponsor.
   */
  private void stopBattle(Room r, String me) throws ApiException {
    Map<String, Object> pk = r.battleIn != null ? r.battleIn : r.battleCross;
    for (Map<String, Object> b : battles.getOrDefault(r.roomId, List.of())) {
      if (b.get("battleId").equals(pk.get("battleId"))) {
        b.put("battleStatus", 2);
        b.put("duration", (System.currentTimeMillis() - (Long) b.get("createTime")) / 1000);
      }
    }
    if (r.battleIn != null) {
      long[] start = scores.get(r.roomId), now = camps(r);
      r.battleIn = null;
      rooms.tell(r, me, "rtc:battle:roomin:status", status(pk, 202, Long.compare(now[1] - start[1], now[0] - start[0])));
      return;
    }
    Room sponsor = rooms.rooms.get((String) pk.get("roomId")), target = rooms.rooms.get((String) pk.get("targetRoomId"));
    long left = gained(sponsor), right = gained(target);
    for (Room side : List.of(sponsor, target)) {
      side.battleCross = null;
      rooms.tell(side, me, "rtc:battle:roomcross:status", status(pk, 202, Long.compare(right, left)));
    }
  }

  /** What the room's seats took in since its PK began. */
  private long gained(Room r) {
    long[] start = scores.get(r.roomId), now = camps(r);
    return now[0] + now[1] - start[0] - start[1];
  }

  /** The gift value the room's guest seats took in so far: the first half's, then the others'. */
  private static long[] camps(Room r) {
    long[] sum = new long[2];
    for (RoomModule.Seat s : r.seats) if (s.seatNo > 0) sum[s.seatNo <= (r.seats.size() - 1) / 2 ? 0 : 1] += s.score;
    return sum;
  }

  /** A PK's status as the room hears of it (RtcBattleRoomInStatusMsg). */
  private static Map<String, Object> status(Map<String, Object> pk, int battleStatus, int result) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("battleStatus", battleStatus);
    m.put("battleId", pk.get("battleId"));
    m.put("topic", pk.get("topic"));
    m.put("duration", pk.get("duration"));
    m.put("battleResult", result);
    if (pk.containsKey("roomId")) {
      m.put("roomUserName", pk.get("roomUserName"));
      m.put("targetRoomUserName", pk.get("targetRoomUserName"));
      m.put("enableListen", pk.get("enableListen"));
    }
    return m;
  }

  /** Whether the user has passed real-name verification (the wallet keeps the verified name). */
  public boolean realNamed(String userId) {
    return bank.wallet(userId).realName != null;
  }

  /** The user's personal live room (type 302), if made. */
  private Room personalRoom(String userId) {
    for (Room r : rooms.rooms.values()) if (r.owner.equals(userId) && r.type == 302) return r;
    return null;
  }

  /** Starts a live session in the room now. */
  public LiveSession startSession(String roomId) {
    LiveSession s = new LiveSession(roomId, System.currentTimeMillis());
    synchronized (sessions) {
      sessions.add(s);
    }
    return s;
  }

  /** Ends the room's live session, if one runs. */
  private void endSession(String roomId) {
    synchronized (sessions) {
      for (LiveSession s : sessions) if (s.roomId.equals(roomId) && s.end == 0) s.end = System.currentTimeMillis();
    }
  }

  /** Ends the room's live, if on air: its session ends and the room hears of it. */
  void endLive(Room r, String by) throws ApiException {
    if (r.live != 1) return;
    endSession(r.roomId);
    r.live = 0;
    rooms.tell(r, by, "rtc:live:status", Map.of("roomId", r.roomId, "status", 0));
  }

  /**
   * A dispatch order for a skill in a room, served by serviceUserId for bossUserId, posted by operatorUserId;
   * the room hears how many orders it has (rtc:dispatch:order:count).
   */
  public Map<String, Object> addDispatchOrder(String roomId, String skillName, int num, long price, String serviceUserId,
      String bossUserId, String operatorUserId) throws ApiException {
    Map<String, Object> o = new LinkedHashMap<>();
    long count;
    synchronized (dispatchOrders) {
      o.put("orderId", String.valueOf(nextId++));
      o.put("roomId", roomId);
      o.put("skillName", skillName);
      o.put("orderNum", String.valueOf(num));
      o.put("orderPrice", String.valueOf(price * num));
      o.put("serviceUserId", serviceUserId);
      o.put("bossUserId", bossUserId);
      o.put("operatorUserId", operatorUserId);
      o.put("finishOrderTime", System.currentTimeMillis());
      dispatchOrders.add(o);
      count = dispatchOrders.stream().filter(d -> roomId.equals(d.get("roomId"))).count();
    }
    Room r = rooms.rooms.get(roomId);
    if (r != null) rooms.tell(r, operatorUserId, "rtc:dispatch:order:count", Map.of("orderCount", count));
    return o;
  }

  private Object createRoom(Call c) throws ApiException {
    String me = c.requireUser(), name = c.require("roomName").trim();
    if (!realNamed(me)) {
      ApiException e = new ApiException(403, "请先完成实名认证");
      e.codeName = "OPERATION_FAILED";
      e.data = Map.of("goAuth", 1);
      throw e;
    }
    if (name.length() > 20) throw new ApiException(400, "房间名称不能超过20个字");
    Room r = rooms.create(me, c.getInt("roomType", 100), name, null);
    String cover = c.get("roomCover", null);
    if (cover != null) r.cover = cover;
    r.categoryId = c.get("categoryId", "");
    return Map.of("roomId", r.roomId, "goAuth", 0);
  }

  /** The room of the call, when the caller owns it. */
  private Room owned(Call c) throws ApiException {
    Room r = rooms.rooms.get(c.require("roomId"));
    if (r == null) throw new ApiException(404, "房间不存在");
    if (!r.owner.equals(c.requireUser())) throw new ApiException(403, "没有权限");
    return r;
  }

  private Map<String, String> mine(Call c) throws ApiException {
    return words.computeIfAbsent(c.requireUser(), k -> new LinkedHashMap<>());
  }

  private Map<String, Object> order(Map<String, Object> o) throws ApiException {
    Map<String, Object> e = new LinkedHashMap<>(o);
    Room r = rooms.rooms.get(o.get("roomId"));
    e.put("roomNo", r != null ? r.roomId : "");
    e.put("serviceUser", user((String) o.get("serviceUserId")));
    e.put("bossUser", user((String) o.get("bossUserId")));
    e.put("operatorUser", user((String) o.get("operatorUserId")));
    return e;
  }

  private Map<String, Object> user(String userId) throws ApiException {
    AccountModule.User u = accounts.user(userId);
    return Map.of("userId", u.userId, "userName", String.valueOf(u.get("nickName")), "userNo", u.userId);
  }

  /** A session's settlement: its length and the day's total (in milliseconds, as the app formats them), the user's sessions that day, and what the room took in meanwhile. */
  private Map<String, Object> settle(LiveSession s, Room r) {
    long end = s.end == 0 ? System.currentTimeMillis() : s.end, day = 24L * 3600 * 1000, today = 0;
    int round = 0;
    synchronized (sessions) {
      for (LiveSession o : sessions) {
        Room or = rooms.rooms.get(o.roomId);
        if (or != null && or.owner.equals(r.owner) && o.begin / day == s.begin / day && o.begin <= s.begin) {
          round++;
          today += (o.end == 0 ? end : o.end) - o.begin;
        }
      }
    }
    long coins = 0;
    for (long v : r.spent.values()) coins += v;
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("roomId", r.roomId);
    e.put("roomName", r.name);
    e.put("liveBeginTime", s.begin);
    e.put("liveDuration", end - s.begin);
    e.put("todayRoundNum", round);
    e.put("todayTotalTimeMillis", today);
    e.put("pinkDiamondFlow", String.valueOf(coins));
    e.put("sendGiftPeople", String.valueOf(r.spent.size()));
    e.put("favoritePeople", String.valueOf(r.fans.size()));
    e.put("speakPeople", String.valueOf(r.members.size()));
    return e;
  }

  static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
    int from = Math.min(all.size(), Math.max(0, (page - 1) * size)), to = Math.min(all.size(), from + size);
    return Map.of("list", new ArrayList<>(all.subList(from, to)), "total", all.size());
  }

  /** The room, for a caller who holds at least the role in it. */
  private Room held(Call c, int role) throws ApiException {
    Room r = rooms.rooms.get(c.require("roomId"));
    if (r == null) throw new ApiException(404, "房间不存在");
    if (r.role(c.requireUser()) < role) throw new ApiException(403, "没有权限");
    return r;
  }

  /** A room's list by its name in the room manager: HOST hosts, MASTER admins, FORBIDDEN silenced, BLACK kicked. */
  private static java.util.Collection<String> managed(Room r, String type) throws ApiException {
    switch (type) {
      case "HOST":
      case "MASTER":
        int wanted = "HOST".equals(type) ? RoomModule.HOST : RoomModule.ADMIN;
        List<String> ids = new ArrayList<>();
        r.roles.forEach((id, role) -> {
          if (role == wanted) ids.add(id);
        });
        return ids;
      case "FORBIDDEN":
        return r.silenced.keySet();
      case "BLACK":
        return r.kicked.keySet();
      default:
        throw new ApiException(400, "参数错误 type");
    }
  }

}
