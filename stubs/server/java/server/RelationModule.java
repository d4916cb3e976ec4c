package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import server.ApiServer.ApiException;

/** Part of the server replacement: the "relation" area's blacklist (each user's blocked users, in order). */
public class RelationModule {
  /** The users each user has blacklisted, by user id. */
  public final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();

  public RelationModule(ApiServer server, AccountModule accounts, UserModule users) {
    server.on("relation/addBlacklist", c -> {
      String me = c.requireUser();
      String other = accounts.user(c.require("userId")).userId;
      if (other.equals(me)) throw new ApiException(400, "不能拉黑自己");
      blacklist(me).add(other);
      return null;
    }).on("relation/removeBlacklist", c -> {
      if (!blacklist(c.requireUser()).remove(c.require("userId"))) throw new ApiException(400, "该用户不在黑名单中");
      return null;
    }).on("relation/getBlacklistStatus", c -> Map.of("inBlacklist", blacklist(c.requireUser()).contains(c.require("userId"))))
        .on("relation/getBlacklist", c -> {
          List<String> ids = new ArrayList<>(blacklist(c.requireUser()));
          int size = Math.max(1, c.getInt("pageSize", 20));
          int from = Math.min(ids.size(), (Math.max(1, c.getInt("page", 1)) - 1) * size);
          List<Object> list = new ArrayList<>();
          for (String id : ids.subList(from, Math.min(ids.size(), from + size))) list.add(users.userEntity(accounts.user(id)));
          return Map.of("list", list, "total", ids.size(), "pageSize", size);
        });
  }

  private Set<String> blacklist(String userId) {
    return blacklists.computeIfAbsent(userId, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
  }
}
