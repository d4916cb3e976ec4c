package server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Part of the server replacement: the "props" area: the gifts in each user's bag (a BagItem: item, quantity). */
public class PropsModule {
  /** Each user's bag, by user id: entries {"item": gift, "quantity": n}. */
  public final Map<String, List<Map<String, Object>>> bags = new ConcurrentHashMap<>();

  public PropsModule(ApiServer server) {
    server.on("props/getPackageGifts", c -> Map.of("list", bags.getOrDefault(c.requireUser(), new CopyOnWriteArrayList<>())));
  }
}
