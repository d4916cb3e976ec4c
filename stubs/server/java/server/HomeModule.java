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
        .on("room/getHotRoomList", c -> page(c, hot()));
  }

  /** The rooms, hottest first. */
  private List<Room> hot() {
    List<Room> list = new ArrayList<>(rooms.rooms.values());
    list.sort(Comparator.comparingLong((Room r) -> r.heat).reversed().thenComparing(r -> r.roomId));
    return list;
  }

  /** One page (page from 1, pageSize 0 = 20) of the rooms as list rows: {list, total, pageSize}. */
  private Map<String, Object> page(Call c, List<Room> all) throws ApiException {
    int size = c.getInt("pageSize", 0) <= 0 ? 20 : c.getInt("pageSize", 0);
    int from = (Math.max(c.getInt("page", 1), 1) - 1) * size;
    List<Map<String, Object>> list = new ArrayList<>();
    for (Room r : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) list.add(row(r));
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("list", list);
    m.put("total", all.size());
    m.put("pageSize", size);
    return m;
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
