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
  /** A gift one user sent another: how many, worth how many coins in all, when. */
  public static class Sent {
    public final String from;
    public final String to;
    public final String giftId;
    public final int count;
    public final long coins;
    public final long at;

    public Sent(String from, String to, String giftId, int count, long coins, long at) {
      this.from = from;
      this.to = to;
      this.giftId = giftId;
      this.count = count;
      this.coins = coins;
      this.at = at;
    }
  }

  /** The gifts users sent each other, oldest first (sending a gift adds one: {@link #record}). */
  public final List<Sent> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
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
      g.put("isFunAnimation", f.length > 6 ? 1 : 0);
      g.put("funAnimationId", f.length > 6 ? f[6] : null);
      g.put("giftPriceTypeName", "金币");
      g.put("giftListVisible", 1);
      gifts.add(g);
    }
    for (String[] f : ApiServer.data("gift_tags.txt")) {
      tags.add(new LinkedHashMap<>(Map.of("tagId", f[0], "tagName", f[1])));
    }
    server.on("gift/getGifts", this::getGifts).on("gift/getGiftInfo", c -> gift(c.require("giftId"))).on("config/getGiftTags", c -> Map.of("list", tags))
        .on("gift/getAnimations", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] f : ApiServer.data("animations.txt")) {
            list.add(Map.of("animationId", f[0], "animationFormat", Integer.parseInt(f[1]), "animationFile", server.baseUrl() + "emoji/" + f[2]));
          }
          return Map.of("list", list);
        });
  }

  /** The catalogue's gift with that id, or null. */
  public Map<String, Object> gift(String giftId) {
    for (Map<String, Object> g : gifts) if (g.get("giftId").equals(giftId)) return g;
    return null;
  }

  /** The catalogue, in its order. */
  public List<Map<String, Object>> gifts() {
    return gifts;
  }

  /** Keeps a gift sent (its coins at the catalogue price). */
  public Sent record(String from, String to, String giftId, int count) {
    Sent s = new Sent(from, to, giftId, count, (Long) gift(giftId).get("giftPrice") * count, System.currentTimeMillis());
    sent.add(s);
    return s;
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
