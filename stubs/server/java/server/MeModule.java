package server;

import java.util.HashMap;
import java.util.Map;
import server.RoomModule.Room;

/**
 * Part of the server replacement: what the Me tab asks besides the profile and wallet (its banners are
 * HomeModule's): the caller's personal live room (type 302) with whether it is on air.
 */
public class MeModule {
  public MeModule(ApiServer server, RoomModule rooms) {
    server.on("room/getLiveInfo", c -> {
      String me = c.requireUser();
      Map<String, Object> info = new HashMap<>();
      for (Room r : rooms.rooms.values()) {
        if (r.owner.equals(me) && r.type == 302) {
          info.put("roomId", r.roomId);
          info.put("live", String.valueOf(r.live));
        }
      }
      return info;
    });
  }
}
