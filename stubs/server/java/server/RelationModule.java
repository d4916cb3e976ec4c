package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the "relation" area: each user's blacklist and follows (in order),
 * and who may write to whom (the chat state: blacklists, and the operator's settings below).
 */
public class RelationModule {
  /** The users each user has blacklisted, by user id. */
  public final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
  /** The users each user follows, by user id. */
  public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
  /** The users each user has written to, as the app reports it (setSendStatus). */
  public final Map<String, Set<String>> wroteTo = new ConcurrentHashMap<>();
  /** Operator settings: whether write tracking is on (chat state 1, else 0), and how many messages may go unanswered (0: no limit). */
  public volatile boolean sendStatusEnabled;
  public volatile int unansweredLimit;
  private final AccountModule accounts;
  private final UserModule users;

  public RelationModule(ApiServer server, AccountModule accounts, UserModule users) {
    this.accounts = accounts;
    this.users = users;
    server.on("relation/addBlacklist", c -> {
      String me = c.requireUser();
      String other = accounts.user(c.require("userId")).userId;
      if (other.equals(me)) throw new ApiException(400, "不能拉黑自己");
      set(blacklists, me).add(other);
      return null;
    }).on("relation/removeBlacklist", c -> {
      if (!set(blacklists, c.requireUser()).remove(c.require("userId"))) throw new ApiException(400, "该用户不在黑名单中");
      return null;
    }).on("relation/getBlacklistStatus", c -> Map.of("inBlacklist", set(blacklists, c.requireUser()).contains(c.require("userId"))))
        .on("relation/getBlacklist", c -> page(c, set(blacklists, c.requireUser())))
        .on("relation/follow", c -> {
          String me = c.requireUser();
          String other = accounts.user(c.require("userId")).userId;
          if (other.equals(me)) throw new ApiException(400, "不能关注自己");
          set(follows, me).add(other);
          return null;
        }).on("relation/unfollow", c -> {
          if (!set(follows, c.requireUser()).remove(c.require("userId"))) throw new ApiException(400, "未关注该用户");
          return null;
        }).on("relation/getFollowList", c -> page(c, set(follows, accounts.user(c.get("userId", c.requireUser())).userId)))
        .on("relation/getFansList", c -> {
          String id = accounts.user(c.get("userId", c.requireUser())).userId;
          Set<String> fans = new LinkedHashSet<>();
          follows.forEach((fan, followed) -> {
            if (followed.contains(id)) fans.add(fan);
          });
          return page(c, fans);
        }).on("relation/getChatState", this::chatState)
        .on("relation/setSendStatus", c -> {
          set(wroteTo, c.requireUser()).add(accounts.user(c.require("userId")).userId);
          return null;
        });
  }

  /** state 2: the other user blacklisted the caller; 3: the caller blacklisted the other; else 1 or 0 (tracking off). */
  private Object chatState(Call c) throws ApiException {
    String me = c.requireUser();
    String other = accounts.user(c.require("userId")).userId;
    int state = set(blacklists, other).contains(me) ? 2 : set(blacklists, me).contains(other) ? 3 : sendStatusEnabled ? 1 : 0;
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("state", state);
    data.put("limit", unansweredLimit);
    return data;
  }

  private Object page(Call c, Set<String> ids) throws ApiException {
    List<String> list = new ArrayList<>(ids);
    int size = Math.max(1, c.getInt("pageSize", 20));
    int from = Math.min(list.size(), (Math.max(1, c.getInt("page", 1)) - 1) * size);
    List<Object> out = new ArrayList<>();
    for (String id : list.subList(from, Math.min(list.size(), from + size))) out.add(users.userEntity(accounts.user(id)));
    return Map.of("list", out, "total", list.size(), "pageSize", size);
  }

  private static Set<String> set(Map<String, Set<String>> map, String userId) {
    return map.computeIfAbsent(userId, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
  }
}
