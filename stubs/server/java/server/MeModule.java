package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import server.RoomModule.Room;

/**
 * Part of the server replacement: what the Me tab asks besides the profile and wallet: the banners an
 * operator sets per position (banners.txt) and the caller's personal live room (type 302) with whether it is
 * on air.
 */
public class MeModule {
  public MeModule(ApiServer server, RoomModule rooms) {
    server.on("config/getBannerList", c -> {
      String position = c.require("position");
      List<Map<String, Object>> list = new ArrayList<>();
      for (String[] f : ApiServer.data("banners.txt")) {
        if (!f[0].equals(position)) continue;
        list.add(Map.of("bannerPic", f[1], "bannerAction", Integer.parseInt(f[2]), "bannerUrl", f.length > 3 ? f[3] : "",
            "bannerExtId", f.length > 4 ? f[4] : ""));
      }
      return Map.of("list", list);
    }).on("room/getLiveInfo", c -> {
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
