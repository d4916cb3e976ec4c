package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import server.ApiServer.ApiException;
import server.RoomModule.Room;

/**
 * Part of the server replacement: the party tab's room lists, computed from RoomModule's rooms
 * (open ones only, hottest first).
 */
public class PartyModule {
  private final RoomModule rooms;
  private final HomeModule home;

  public PartyModule(ApiServer server, RoomModule rooms, HomeModule home) {
    this.rooms = rooms;
    this.home = home;
    server.on("room/getFivePositionList", c -> list(open(r -> true), 5))
        // The rooms where users are matched: the blind-date rooms.
        .on("room/getJobsPositionList", c -> list(open(r -> r.type == 101), 20))
        // Recommended: the rooms where someone holds a seat.
        .on("room/getRtcRecommendRoomList", c -> list(open(r -> r.seats.stream().anyMatch(s -> s.userId != null)), 20));
  }

  /** The rooms without a password that match, hottest first. */
  private List<Room> open(Predicate<Room> which) {
    List<Room> list = new ArrayList<>();
    for (Room r : rooms.rooms.values()) if (!r.locked() && which.test(r)) list.add(r);
    list.sort(Comparator.comparingLong((Room r) -> r.heat).reversed().thenComparing(r -> r.roomId));
    return list;
  }

  /** At most max rooms as list rows: {list, total, pageSize}. */
  private Map<String, Object> list(List<Room> all, int max) throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Room r : all.subList(0, Math.min(max, all.size()))) list.add(home.row(r));
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("list", list);
    m.put("total", all.size());
    m.put("pageSize", max);
    return m;
  }
}
