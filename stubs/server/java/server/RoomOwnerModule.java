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
 * ("commonWords", at most 10), personal live sessions (their records and settlement), the room's
 * turntable (drawn at random from the owner's items, the last draw kept), its PKs, and the dispatch
 * hall of play orders taken in rooms.
 */
public class RoomOwnerModule {
  public static final int MAX_WORDS = 10, DRAW_PRICE = 10;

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
  private final java.util.Random random = new java.util.Random();
  private final AccountModule accounts;
  private final BankModule bank;
  private final RoomModule rooms;
  private int nextId = 1;

  public RoomOwnerModule(ApiServer server, AccountModule accounts, RoomModule rooms, BankModule bank) {
    this.accounts = accounts;
    this.rooms = rooms;
    this.bank = bank;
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
          List<Map<String, Object>> list = battles.computeIfAbsent(r.roomId, k -> new ArrayList<>());
          synchronized (list) {
            for (Map<String, Object> b : list) if (Integer.valueOf(1).equals(b.get("battleStatus"))) throw new ApiException(400, "PK进行中");
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("battleId", String.valueOf(nextId++));
            b.put("topic", topic);
            b.put("createTime", System.currentTimeMillis());
            b.put("duration", c.getInt("duration", 300000) / 1000L);
            b.put("battleStatus", 1);
            list.add(b);
          }
          return null;
        })
        .on("room/stopBattle", c -> {
          Room r = owned(c);
          for (Map<String, Object> b : battles.getOrDefault(r.roomId, List.of())) {
            if (Integer.valueOf(1).equals(b.get("battleStatus"))) {
              b.put("battleStatus", 2);
              b.put("duration", (System.currentTimeMillis() - (Long) b.get("createTime")) / 1000);
              return null;
            }
          }
          throw new ApiException(400, "没有进行中的PK");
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
    draw.put("userId", me);
    draws.put(r.roomId, draw);
    rooms.tell(r, me, "rtc:turntable:lottery", Map.of("lotteryResult", turn == 1 ? turn + items.size() : turn,
        "lotteryReward", String.valueOf(draw.get("itemValue")), "animationDuration", 2000));
    return draw;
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

  /** A dispatch order for a skill in a room, served by serviceUserId for bossUserId, posted by operatorUserId. */
  public Map<String, Object> addDispatchOrder(String roomId, String skillName, int num, long price, String serviceUserId,
      String bossUserId, String operatorUserId) {
    Map<String, Object> o = new LinkedHashMap<>();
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
    }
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
    return Map.of("userId", u.userId, "userName", String.valueOf(u.get("userName")), "userNo", u.userId);
  }

  /** A session's settlement: its length, the user's sessions that day, and what the room took in meanwhile. */
  private Map<String, Object> settle(LiveSession s, Room r) {
    long end = s.end == 0 ? System.currentTimeMillis() : s.end, day = 24L * 3600 * 1000, today = 0;
    int round = 0;
    synchronized (sessions) {
      for (LiveSession o : sessions) {
        Room or = rooms.rooms.get(o.roomId);
        if (or != null && or.owner.equals(r.owner) && o.begin / day == s.begin / day && o.begin <= s.begin) {
          round++;
          today += ((o.end == 0 ? end : o.end) - o.begin) / 1000;
        }
      }
    }
    long coins = 0;
    for (long v : r.spent.values()) coins += v;
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("roomId", r.roomId);
    e.put("roomName", r.name);
    e.put("liveBeginTime", s.begin);
    e.put("liveDuration", (end - s.begin) / 1000);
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
}
