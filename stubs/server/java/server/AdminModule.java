package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the "admin" area, moderators' actions, for official accounts only
 * (profile field isOfficial 1): bans (ways and durations as the operator sets them in ban_ways.txt and
 * ban_durations.txt), resets of a user's avatar, nickname or sign, deleting a wall photo or a feed.
 */
public class AdminModule {
  /** A ban: of whom, by whom, the way and duration keys, the reason, when. */
  public static final class Ban {
    public final String userId;
    public final String by;
    public final String way;
    public final String duration;
    public final String reason;
    public final long at;

    Ban(String userId, String by, String way, String duration, String reason) {
      this.userId = userId;
      this.by = by;
      this.way = way;
      this.duration = duration;
      this.reason = reason;
      this.at = System.currentTimeMillis();
    }
  }

  public final List<Ban> bans = new CopyOnWriteArrayList<>();
  /** The feeds a moderator deleted, by feed id, with the reason. */
  public final Map<String, String> deletedFeeds = new ConcurrentHashMap<>();
  /** What each moderator did, as "action target". */
  public final List<String> log = new CopyOnWriteArrayList<>();
  private final AccountModule accounts;

  public AdminModule(ApiServer server, AccountModule accounts, ProfileModule profiles, FeedModule feeds) {
    this.accounts = accounts;
    server.on("admin/getBanWayTypes", c -> keyValues(c, "ban_ways.txt"))
        .on("admin/getBanDurationTypes", c -> keyValues(c, "ban_durations.txt"))
        .on("admin/banUser", c -> {
          String me = official(c);
          User u = target(c, me);
          String way = c.require("banWay"), duration = c.require("banDuration");
          if (!known("ban_ways.txt", way) || !known("ban_durations.txt", duration)) throw new ApiException(400, "禁言方式或时长无效");
          bans.add(new Ban(u.userId, me, way, duration, c.require("reason")));
          log.add("banUser " + u.userId);
          return null;
        })
        .on("admin/resetAvatar", c -> reset(c, "avatar", null))
        .on("admin/resetSign", c -> reset(c, "intro", null))
        .on("admin/resetUser", c -> reset(c, "nickName", "用户" + c.require("userId")))
        .on("admin/deletePhoto", c -> {
          String me = official(c);
          User u = accounts.user(c.require("userId"));
          String photoId = c.require("photoId");
          if (!feeds.wall.removeIf(p -> p.userId.equals(u.userId) && photoId.equals(p.feedPhotoWallId))) {
            throw new ApiException(404, "照片不存在");
          }
          log.add("deletePhoto " + photoId + " by " + me);
          return null;
        })
        .on("admin/deleteFeed", c -> {
          String me = official(c);
          String feedId = c.require("feedId");
          feeds.feeds.removeIf(f -> f.feedId.equals(feedId));
          deletedFeeds.put(feedId, c.get("reason", ""));
          log.add("deleteFeed " + feedId + " by " + me);
          return null;
        });
  }

  /** The caller, who must be an official account. */
  private String official(Call c) throws ApiException {
    User me = accounts.caller(c);
    if (!"1".equals(me.get("isOfficial"))) throw new ApiException(403, "无权限操作");
    return me.userId;
  }

  private User target(Call c, String me) throws ApiException {
    User u = accounts.user(c.require("userId"));
    if (u.userId.equals(me)) throw new ApiException(400, "不能操作自己");
    return u;
  }

  /** Sets (or with null clears) a profile field of the user. */
  private Object reset(Call c, String field, String value) throws ApiException {
    String me = official(c);
    User u = target(c, me);
    if (value == null) u.profile.remove(field);
    else u.profile.put(field, value);
    log.add("reset " + field + " " + u.userId);
    return null;
  }

  private Object keyValues(Call c, String file) throws ApiException {
    official(c);
    List<Map<String, Object>> list = new ArrayList<>();
    for (String[] f : ApiServer.data(file)) list.add(new LinkedHashMap<>(Map.of("key", f[0], "value", f[1])));
    return Map.of("list", list);
  }

  private static boolean known(String file, String key) {
    return ApiServer.data(file).stream().anyMatch(f -> f[0].equals(key));
  }
}
