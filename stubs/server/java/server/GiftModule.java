package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server replacement: the gift catalogue and its tags, as the operator sets them in the data
 * files gifts.txt and gift_tags.txt.
 */
public class GiftModule {
  private final List<Map<String, Object>> gifts = new ArrayList<>();
  private final List<Map<String, Object>> tags = new ArrayList<>();

  public GiftModule(ApiServer server) {
    for (String[] f : ApiServer.data("gifts.txt")) {
      Map<String, Object> g = new LinkedHashMap<>();
      g.put("giftId", f[0]);
      g.put("giftName", f[1]);
      g.put("giftListVisible", 1);
      g.put("giftPrice", Long.parseLong(f[2]));
      g.put("giftType", Integer.parseInt(f[3]));
      g.put("giftCategory", Integer.parseInt(f[4]));
      g.put("tagId", f.length > 5 ? f[5] : null);
      gifts.add(g);
    }
    for (String[] f : ApiServer.data("gift_tags.txt")) {
      tags.add(new LinkedHashMap<>(Map.of("tagId", f[0], "tagName", f[1])));
    }
    server.on("gift/getGifts", this::getGifts).on("gift/getGiftInfo", c -> gift(c.require("giftId"))).on("config/getGiftTags", c -> Map.of("list", tags));
  }

  /** A gift of the catalogue by its id. */
  public Map<String, Object> gift(String giftId) throws ApiServer.ApiException {
    for (Map<String, Object> g : gifts) if (g.get("giftId").equals(giftId)) return g;
    throw new ApiServer.ApiException(404, "礼物不存在");
  }

  /** The gifts of a category, a gift type or a list of ids, whichever the call names. */
  private Object getGifts(ApiServer.Call c) {
    String category = c.get("category"), type = c.get("giftType"), ids = c.get("giftIds");
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> g : gifts) {
      if ((category == null || category.equals(String.valueOf(g.get("giftCategory"))))
          && (type == null || type.equals(String.valueOf(g.get("giftType"))))
          && (ids == null || Arrays.asList(ids.split(",")).contains(g.get("giftId")))) {
        list.add(g);
      }
    }
    return Map.of("list", list, "total", list.size());
  }
}
