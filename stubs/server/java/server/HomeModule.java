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
