package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: wishes (room/getWishList, setWishTaskSwitch, getWishCompleteList,
 * getTodayWishList; a member's open wish, getUserWishList; the room's wish bar, getRoomWishList: the
 * wishes of today of the user on seat 0, or of the owner while it is empty). The operator offers wish tasks (wishes.txt: a gift and how many of it); a user turns
 * one on at a time, gifts of that kind received in rooms fill it ({@link #giftReceived}, which the room
 * module calls for each gift given), and a filled wish goes to the user's completed list with its top giver.
 */
public class WishModule {
  /** A wish being filled or filled: its task, the count so far and the gifts given by each sender. */
  public static class Progress {
    public final String wishTaskId;
    public int currentNum;
    public final Map<String, Integer> bySender = new LinkedHashMap<>();
    public LocalDate completedOn;

    Progress(String wishTaskId) {
      this.wishTaskId = wishTaskId;
    }

    String topSender() {
      return bySender.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
    }
  }

  /** The operator's wish tasks by id: {giftId, giftNum}. */
  private final Map<String, String[]> tasks = new LinkedHashMap<>();
  /** Each user's wish being filled, by user id. */
  public final Map<String, Progress> active = new ConcurrentHashMap<>();
  /** Each user's filled wishes, newest first. */
  public final Map<String, List<Progress>> completed = new ConcurrentHashMap<>();
  private final ApiServer server;
  private final AccountModule accounts;

  public WishModule(ApiServer server, AccountModule accounts) {
    this.server = server;
    this.accounts = accounts;
    for (String[] f : ApiServer.data("wishes.txt")) tasks.put(f[0], new String[] {f[1], f[2]});
    server.on("room/getWishList", this::getWishList)
        .on("room/setWishTaskSwitch", this::setWishTaskSwitch)
        .on("room/getWishCompleteList", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (Progress p : completed.getOrDefault(c.requireUser(), List.of())) list.add(entity(p.wishTaskId, 2, p));
          return RewardModule.page(c, list);
        })
        .on("room/getTodayWishList", c -> {
          c.requireUser();
          return today(accounts.user(c.require("userId")).userId, true);
        })
        .on("room/getUserWishList", c -> {
          c.requireUser();
          return today(accounts.user(c.require("userId")).userId, false);
        })
        .on("room/getRoomWishList", c -> {
          c.requireUser();
          RoomModule.Room r = server.module(RoomModule.class).rooms.get(c.require("roomId"));
          if (r == null) throw new ApiException(404, "房间不存在");
          String host = r.seats.get(0).userId;
          return today(host == null ? r.owner : host, true);
        });
  }

  /** The user's wish being filled, and (withFilled) the wishes the user filled today. */
  private Map<String, Object> today(String userId, boolean withFilled) throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    Progress now = active.get(userId);
    if (now != null) list.add(entity(now.wishTaskId, 1, now));
    for (Progress p : withFilled ? completed.getOrDefault(userId, List.<Progress>of()) : List.<Progress>of()) {
      if (LocalDate.now().equals(p.completedOn)) list.add(entity(p.wishTaskId, 2, p));
    }
    return Map.of("list", list, "total", list.size());
  }

  /** A gift given in a room: counts towards the receiver's wish when the wish is for that gift (the wish it counted towards, else null). */
  public Progress giftReceived(String receiverId, String senderId, String giftId, int count) {
    synchronized (active) {
      Progress p = active.get(receiverId);
      if (p == null || count <= 0 || !tasks.get(p.wishTaskId)[0].equals(giftId)) return null;
      p.currentNum += count;
      p.bySender.merge(senderId, count, Integer::sum);
      if (p.currentNum >= Integer.parseInt(tasks.get(p.wishTaskId)[1])) {
        p.completedOn = LocalDate.now();
        active.remove(receiverId);
        completed.computeIfAbsent(receiverId, k -> new CopyOnWriteArrayList<>()).add(0, p);
      }
      return p;
    }
  }

  /** A wish's progress as the room hears of it (wish:task:status:change; status 1 once filled). */
  public Map<String, Object> change(Progress p) throws ApiException {
    Map<String, Object> e = entity(p.wishTaskId, p.completedOn != null ? 1 : 0, p), m = new LinkedHashMap<>();
    m.put("status", e.get("status"));
    m.put("giftName", e.get("giftName"));
    m.put("sendMaximumUserName", e.get("sendMaximumUserName"));
    m.put("sendMaximumUserAvatar", e.get("sendMaximumUserAvatar"));
    m.put("sendMaximumUserId", Long.parseLong(p.topSender()));
    return m;
  }

  private Object getWishList(Call c) throws ApiException {
    Progress now = active.get(c.requireUser());
    List<Map<String, Object>> list = new ArrayList<>();
    for (String id : tasks.keySet()) {
      boolean on = now != null && now.wishTaskId.equals(id);
      list.add(entity(id, on ? 1 : 0, on ? now : null));
    }
    return Map.of("list", list, "total", list.size());
  }

  /** Status 1 turns a wish on (in place of the one that was on, which starts over), 0 turns it off. */
  private Object setWishTaskSwitch(Call c) throws ApiException {
    String me = c.requireUser();
    String id = c.require("wishId");
    if (!tasks.containsKey(id)) throw new ApiException(404, "心愿不存在");
    synchronized (active) {
      Progress now = active.get(me);
      if (c.getInt("status", 0) == 1) {
        if (now == null || !now.wishTaskId.equals(id)) active.put(me, new Progress(id));
      } else if (now != null && now.wishTaskId.equals(id)) {
        active.remove(me);
      } else {
        throw new ApiException(400, "该心愿未开启");
      }
    }
    return null;
  }

  /** A wish as the app's WishEntity reads it (status 0 off, 1 on, 2 filled). */
  private Map<String, Object> entity(String id, int status, Progress p) throws ApiException {
    Map<String, Object> gift = RewardModule.gift(server, tasks.get(id)[0]);
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("wishTaskId", id);
    e.put("status", status);
    e.put("giftId", gift.get("giftId"));
    e.put("giftName", gift.get("giftName"));
    e.put("giftIcon", gift.get("giftIcon"));
    e.put("giftNum", Integer.parseInt(tasks.get(id)[1]));
    e.put("currentNum", p == null ? 0 : p.currentNum);
    String top = p == null ? null : p.topSender();
    User u = top == null ? null : accounts.users.get(top);
    e.put("sendMaximumUserName", u == null ? null : u.get("nickName"));
    e.put("sendMaximumUserAvatar", u == null ? null : u.get("avatar"));
    return e;
  }
}
