package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.ApiServer.ApiException;
import server.ApiServer.Call;
import server.RoomModule.Room;

/**
 * Part of the server replacement: the home tab and discovery, computed from RoomModule's rooms
 * (their heat, members and the users who favourited them): the hot list, the favourite rooms.
 */
public class HomeModule {
  private final AccountModule accounts;
  private final RoomModule rooms;

  public HomeModule(ApiServer server, AccountModule accounts, RoomModule rooms) {
    this.accounts = accounts;
    this.rooms = rooms;
    server.on("room/getFavRoomList", c -> {
      String me = c.requireUser();
      List<Room> fav = new ArrayList<>();
      for (Room r : rooms.rooms.values()) if (r.fans.contains(me)) fav.add(r);
      return page(c, fav);
    })
        .on("room/getHotRoomList", c -> page(c, hot()))
        .on("room/getBroadcastWallList", c -> slice(c, broadcasts()))
        .on("room/getRelationShipList", c -> slice(c, relationships(server.module(RelationModule.class))))
        .on("search/searchUser", c -> {
          String key = key(c);
          List<Map<String, Object>> list = new ArrayList<>();
          for (AccountModule.User u : accounts.users.values()) {
            String name = u.get("nickName");
            if (u.userId.equals(key) || (name != null && name.contains(key))) list.add(users(server).userEntity(u));
          }
          return slice(c, list);
        })
        .on("search/searchRoom", c -> {
          String key = key(c);
          List<Room> found = new ArrayList<>();
          for (Room r : hot()) if (r.roomId.equals(key) || r.name.contains(key)) found.add(r);
          return page(c, found);
        })
        .on("mayLike/getPeopleList", c -> {
          // Users the caller doesn't follow yet, each with the room they are in if any.
          String me = c.requireUser();
          java.util.Set<String> followed = server.module(RelationModule.class).follows.getOrDefault(me, java.util.Set.of());
          List<Map<String, Object>> list = new ArrayList<>();
          for (AccountModule.User u : accounts.users.values()) {
            if (u.userId.equals(me) || followed.contains(u.userId)) continue;
            Map<String, Object> m = users(server).userEntity(u);
            for (Room r : rooms.rooms.values()) if (r.members.contains(u.userId)) m.put("roomId", r.roomId);
            list.add(m);
          }
          return slice(c, list);
        });
    hall(server);
  }

  /** Rooms each user entered, the latest first (the home hall's footprints). */
  public final Map<String, List<String>> visits = new java.util.concurrent.ConcurrentHashMap<>();
  /** The latest text of the headline chat (IM chat room "0"): sender id and text. */
  public volatile String[] headline;
  /** When each user first opened the home hall: the first-recharge offer runs for three days from then. */
  private final Map<String, Long> firstSeen = new java.util.concurrent.ConcurrentHashMap<>();
  private int hintTurn;

  /** When the user's first-recharge offer ends: three days after the user first asked for it. */
  private long offerEnd(String userId) {
    return firstSeen.computeIfAbsent(userId, k -> System.currentTimeMillis()) + 3 * 24 * 3600_000L;
  }

  /** The first-recharge offers (first_recharge.txt). */
  private static List<Map<String, Object>> offers() {
    List<Map<String, Object>> list = new ArrayList<>();
    for (String[] o : ApiServer.data("first_recharge.txt")) list.add(Map.of("rechargeId", o[0], "price", o[1], "reward", o[2]));
    return list;
  }

  /** The home hall's handlers (ChatHallFragment). */
  private void hall(ApiServer server) {
    ApiServer.Handler enter = server.handler("room/enterRoom");
    ApiServer.Handler send = server.handler("im/send");
    server.on("room/enterRoom", c -> {
      Object answer = enter.handle(c);
      if (c.userId() != null) {
        List<String> mine = visits.computeIfAbsent(c.userId(), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        mine.remove(c.require("roomId"));
        mine.add(0, c.require("roomId"));
      }
      return answer;
    })
        .on("im/send", c -> {
          Object answer = send.handle(c);
          if ("CHATROOM".equals(c.get("type")) && "0".equals(c.get("targetId"))) {
            headline = new String[] {((ImModule.Msg) answer).senderUserId, c.get("content", "")};
          }
          return answer;
        })
        .on("room/getRoomHistory", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (String id : visits.getOrDefault(c.requireUser(), List.of())) {
            Room r = rooms.rooms.get(id);
            if (r == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomId", r.roomId);
            m.put("roomType", r.type);
            m.put("roomTitle", r.name);
            m.put("roomCover", r.cover);
            list.add(m);
          }
          return slice(c, list);
        })
        .on("room/getMainRoomList", c -> {
          // One section per home section of the catalogue; a room whose type none lists joins the first.
          List<String[]> sections = ApiServer.data("home_sections.txt");
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] sec : sections) {
            List<Map<String, Object>> roomsOf = new ArrayList<>();
            for (Room r : hot()) {
              boolean listed = sections.stream().anyMatch(x -> x[0].equals(String.valueOf(r.type)));
              if (String.valueOf(r.type).equals(sec[0]) || (!listed && sec == sections.get(0))) {
                Map<String, Object> row = row(r);
                row.put("categoryName", sec[2]);
                roomsOf.add(row);
              }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", sec[1]);
            m.put("categoryName", sec[2]);
            m.put("layout", Integer.parseInt(sec[3]));
            m.put("rtcRoomList", roomsOf);
            list.add(m);
          }
          return Map.of("list", list);
        })
        .on("room/getLiveRoomList", c -> {
          List<Room> live = new ArrayList<>();
          for (Room r : hot()) if (r.type == 302 || r.live == 1) live.add(r);
          return page(c, live);
        })
        .on("room/getRoomSuggest", c -> {
          // Type 0: rooms with people in them that the caller doesn't own; type 1: the three hottest open rooms.
          String me = c.userId();
          List<Map<String, Object>> list = new ArrayList<>();
          for (Room r : hot()) {
            boolean fits = c.getInt("type", 0) == 0 ? !r.members.isEmpty() && !r.owner.equals(me) : !r.locked() && list.size() < 3;
            if (!fits) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomId", r.roomId);
            m.put("roomType", r.type);
            m.put("roomName", r.name);
            m.put("roomCover", r.cover);
            list.add(m);
          }
          return Map.of("list", list);
        })
        .on("room/getHomeSuggest", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] e : ApiServer.data("home_entries.txt")) {
            list.add(Map.of("entranceName", e[0], "actionType", Integer.parseInt(e[1]), "moduleType", Integer.parseInt(e[2]), "h5Url", e.length > 3 ? e[3] : ""));
          }
          return Map.of("list", list);
        })
        .on("room/getHomeWidget", c -> {
          // The operator's widget, shown to logged-in users.
          List<String[]> widget = ApiServer.data("home_widget.txt");
          boolean display = c.userId() != null && !widget.isEmpty();
          Map<String, Object> m = new LinkedHashMap<>();
          m.put("display", display);
          m.put("img", display ? widget.get(0)[0] : "");
          m.put("path", display ? widget.get(0)[1] : "");
          return m;
        })
        .on("config/getBannerList", c -> {
          String position = String.valueOf(c.getInt("position", 0));
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] b : ApiServer.data("banners.txt")) {
            if (!b[0].equals(position)) continue;
            list.add(Map.of("bannerAction", Integer.parseInt(b[1]), "bannerPic", b[2], "bannerUrl", b.length > 3 ? b[3] : "", "bannerExtId", b.length > 4 ? b[4] : ""));
          }
          return Map.of("list", list);
        })
        .on("config/getFirstRechargeConfig", c -> {
          // Recharge is never paid here, so the offer stays open until its three days are over.
          long now = System.currentTimeMillis();
          long end = offerEnd(c.requireUser());
          Map<String, Object> m = new LinkedHashMap<>();
          m.put("display", end > now);
          m.put("endTimestamp", end);
          m.put("systemTimestamp", now);
          return m;
        })
        .on("firstRecharge/getFirstRechargeList", c -> {
          c.requireUser();
          return offers();
        })
        .on("room/getFirstRechargeConfig", c -> {
          // the room shows the same offers while the user's offer runs (config/getFirstRechargeConfig)
          return Map.of("list", offerEnd(c.requireUser()) > System.currentTimeMillis() ? offers() : List.of());
        })
        .on("searchHint/getSearchHint", c -> {
          List<String[]> hints = ApiServer.data("search_hints.txt");
          return hints.isEmpty() ? "" : hints.get(hintTurn++ % hints.size())[0];
        })
        .on("headline/getHeadline", c -> {
          String[] h = headline;
          if (h == null) return null;
          AccountModule.User u = accounts.user(h[0]);
          Map<String, Object> m = new LinkedHashMap<>();
          m.put("senderId", u.userId);
          m.put("senderName", u.get("nickName"));
          m.put("senderAvatar", u.get("avatar"));
          m.put("content", h[1]);
          return m;
        })
        .on("headlineLottery/getLottery", c -> {
          // The lottery period running now (the catalogue's daily windows), or none.
          java.time.LocalTime now = java.time.LocalTime.now();
          for (String[] p : ApiServer.data("headline_lottery.txt")) {
            java.time.LocalTime from = java.time.LocalTime.parse(p[2]), to = java.time.LocalTime.parse(p[3]);
            boolean asked = c.get("periodId") == null || (p[0].equals(c.get("configId")) && p[1].equals(c.get("periodId")));
            if (asked && !now.isBefore(from) && now.isBefore(to)) {
              long over = java.time.LocalDate.now().atTime(to).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
              return Map.of("configId", p[0], "periodId", p[1], "overTime", over);
            }
          }
          return null;
        })
        .on("user/getLastWatchWall", c -> {
          // The latest pair on the relationship wall (the rank entrance shows both avatars).
          List<Map<String, Object>> pairs = relationships(server.module(RelationModule.class));
          Map<String, Object> m = new LinkedHashMap<>();
          m.put("userAvatar", pairs.isEmpty() ? "" : pairs.get(pairs.size() - 1).get("sendUserAvatar"));
          m.put("targetUserAvatar", pairs.isEmpty() ? "" : pairs.get(pairs.size() - 1).get("receiveUserAvatar"));
          return m;
        });
  }

  private static UserModule users(ApiServer server) {
    return server.module(UserModule.class);
  }

  /** The search key; an empty one is refused. */
  private static String key(Call c) throws ApiException {
    String key = c.get("searchKey", "").trim();
    if (key.isEmpty()) throw new ApiException(400, "请输入搜索内容");
    return key;
  }

  /** The broadcast wall: who spent how many coins on gifts in which room, the most first. */
  private List<Map<String, Object>> broadcasts() throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Room r : rooms.rooms.values()) {
      for (Map.Entry<String, Long> e : r.spent.entrySet()) {
        AccountModule.User u = accounts.user(e.getKey());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("showType", 0);
        m.put("roomId", r.roomId);
        m.put("content", u.get("nickName") + " 在「" + r.name + "」送出 " + e.getValue() + " 金币的礼物");
        m.put("userAvatar", u.get("avatar"));
        m.put("value", e.getValue());
        list.add(m);
      }
    }
    list.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("value")).reversed());
    return list;
  }

  /** The relationship wall: each pair of users who follow each other. */
  private List<Map<String, Object>> relationships(RelationModule relations) throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map.Entry<String, java.util.Set<String>> e : relations.follows.entrySet()) {
      for (String other : e.getValue()) {
        if (e.getKey().compareTo(other) < 0 && relations.follows.getOrDefault(other, java.util.Set.of()).contains(e.getKey())) {
          AccountModule.User a = accounts.user(e.getKey()), b = accounts.user(other);
          Map<String, Object> m = new LinkedHashMap<>();
          m.put("sendUserId", a.userId);
          m.put("receiveUserId", b.userId);
          m.put("sendUserName", a.get("nickName"));
          m.put("receiveUserName", b.get("nickName"));
          m.put("sendUserAvatar", a.get("avatar"));
          m.put("receiveUserAvatar", b.get("avatar"));
          list.add(m);
        }
      }
    }
    return list;
  }

  /** One page (page from 1, pageSize 0 = 20) of rows: {list, total, pageSize}. */
  private Map<String, Object> slice(Call c, List<Map<String, Object>> all) {
    int size = c.getInt("pageSize", 0) <= 0 ? 20 : c.getInt("pageSize", 0);
    int from = (Math.max(c.getInt("page", 1), 1) - 1) * size;
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("list", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    m.put("total", all.size());
    m.put("pageSize", size);
    return m;
  }

  /** The rooms, hottest first. */
  private List<Room> hot() {
    List<Room> list = new ArrayList<>(rooms.rooms.values());
    list.sort(Comparator.comparingLong((Room r) -> r.heat).reversed().thenComparing(r -> r.roomId));
    return list;
  }

  /** One page of the rooms as list rows. */
  private Map<String, Object> page(Call c, List<Room> all) throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Room r : all) list.add(row(r));
    return slice(c, list);
  }

  /** A room as a list row (RoomPageEntity). */
  Map<String, Object> row(Room r) throws ApiException {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("roomId", r.roomId);
    m.put("roomNo", r.roomId);
    m.put("roomName", r.name);
    m.put("roomType", r.type);
    m.put("roomCover", r.cover);
    m.put("roomHeat", String.valueOf(r.heat));
    m.put("needPass", r.locked() ? 1 : 0);
    m.put("userName", accounts.user(r.owner).get("nickName"));
    return m;
  }
}
