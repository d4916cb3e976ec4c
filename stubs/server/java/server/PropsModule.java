package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import server.ApiServer.ApiException;

/**
 * Part of the server replacement: the "props" area: each user's backpack, the gifts in it (a BagItem:
 * item, quantity) and the props (from the operator's catalogue props.txt), and the history of what came
 * into it and went out of it, by backpack tab (0 gifts, else the props type).
 */
public class PropsModule {
  /** Each user's bag, by user id: entries {"item": gift, "quantity": n}. */
  public final Map<String, List<Map<String, Object>>> bags = new ConcurrentHashMap<>();
  /** Each user's props: entries {"itemId", "item": props, "quantity", "propsType"}. */
  public final Map<String, List<Map<String, Object>>> props = new ConcurrentHashMap<>();
  /** Each user's backpack history: {category, name, icon, quantity (signed), remark, createTime}, newest last. */
  public final Map<String, List<Map<String, Object>>> history = new ConcurrentHashMap<>();
  private final Map<String, Map<String, Object>> catalogue = new LinkedHashMap<>();

  public PropsModule(ApiServer server) {
    for (String[] f : ApiServer.data("props.txt")) {
      Map<String, Object> p = new LinkedHashMap<>();
      p.put("propsId", Long.parseLong(f[0]));
      p.put("propsName", f[1]);
      p.put("propsType", Integer.parseInt(f[2]));
      p.put("propsExPrice", f[3]);
      p.put("propsIcon", null);
      catalogue.put(f[0], p);
    }
    server.on("props/getPackageGifts", c -> Map.of("list", bags.getOrDefault(c.requireUser(), new CopyOnWriteArrayList<>())))
        .on("props/getBagProps", c -> Map.of("list", owned(c.requireUser(), c.getInt("propsType", 1))))
        .on("props/getPropsList", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (Map<String, Object> p : catalogue.values()) {
            if (p.get("propsType").equals(c.getInt("propsType", 1))) list.add(Map.of("itemId", p.get("propsId"), "item", p, "quantity", 0));
          }
          return Map.of("list", list, "total", list.size());
        })
        .on("props/getPropsQuantity", c -> {
          String user = c.requireUser();
          if (c.get("propIds") == null) {
            long n = 0;
            for (Map<String, Object> e : owned(user, c.getInt("type", 1))) n += (Long) e.get("quantity");
            return Map.of("quantity", n);
          }
          List<Map<String, Object>> list = new ArrayList<>();
          for (String id : c.get("propIds").split(",")) {
            long n = 0;
            for (Map<String, Object> e : props.getOrDefault(user, List.of())) if (id.equals(String.valueOf(e.get("itemId")))) n = (Long) e.get("quantity");
            list.add(Map.of("itemId", Long.parseLong(id), "quantity", n));
          }
          return Map.of("list", list);
        })
        .on("props/getBagHistory", c -> {
          int category = c.getInt("category", 0);
          List<Map<String, Object>> list = new ArrayList<>();
          for (Map<String, Object> h : history.getOrDefault(c.requireUser(), List.of())) if (h.get("category").equals(category)) list.add(0, h);
          return Map.of("list", list, "total", list.size());
        });
  }

  /** Puts quantity of a catalogue prop into the user's backpack (negative: takes it out) and records it. */
  public synchronized void give(String userId, String propsId, long quantity, String remark) throws ApiException {
    Map<String, Object> p = catalogue.get(propsId);
    if (p == null) throw new ApiException(404, "道具不存在");
    List<Map<String, Object>> mine = props.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    Map<String, Object> entry = mine.stream().filter(e -> e.get("item") == p).findFirst().orElse(null);
    long now = (entry == null ? 0 : (Long) entry.get("quantity")) + quantity;
    if (now < 0) throw new ApiException(400, "道具数量不足");
    if (entry == null) {
      entry = new ConcurrentHashMap<>(Map.of("itemId", p.get("propsId"), "item", p, "propsType", p.get("propsType")));
      mine.add(entry);
    }
    entry.put("quantity", now);
    if (now == 0) mine.remove(entry);
    record(userId, (Integer) p.get("propsType"), (String) p.get("propsName"), quantity, remark);
  }

  /** Puts quantity of a gift (as gift/getGifts lists it) into the user's bag and records it. */
  public synchronized void giveGift(String userId, Map<String, Object> gift, long quantity, String remark) {
    List<Map<String, Object>> bag = bags.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    Map<String, Object> entry = bag.stream().filter(e -> e.get("item") == gift).findFirst().orElse(null);
    if (entry == null) bag.add(entry = new ConcurrentHashMap<>(Map.of("item", gift, "itemId", gift.get("giftId"), "quantity", 0L)));
    entry.put("quantity", (Long) entry.get("quantity") + quantity);
    record(userId, 0, (String) gift.get("giftName"), quantity, remark);
  }

  private List<Map<String, Object>> owned(String user, int type) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> e : props.getOrDefault(user, List.of())) if (e.get("propsType").equals(type)) list.add(e);
    return list;
  }

  private void record(String userId, int category, String name, long quantity, String remark) {
    Map<String, Object> h = new LinkedHashMap<>();
    h.put("category", category);
    h.put("name", name);
    h.put("quantity", quantity);
    h.put("remark", remark);
    h.put("createTime", System.currentTimeMillis());
    history.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(h);
  }
}
