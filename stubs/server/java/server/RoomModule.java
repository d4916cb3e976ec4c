package server;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the "room" area's voice rooms. A room has a type, an owner, maybe a
 * password, its seats (user, mic muted by the user or disabled by a host, locked), its members, the
 * roles its owner gives, the gift value each seat has taken in, and its red packets. What changes in a
 * room is told to its members through the IM replacement's chat room (chat room id = room id), as the
 * packets the room screen reads ({"msg": {"type": ...}, "senderId", "senderProfile"}).
 */
public class RoomModule {
  public static final int MEMBER = 1, HOST = 2, ADMIN = 3, OWNER = 4;

  /** One seat of a room. */
  public static class Seat {
    public final int seatNo;
    public String userId;
    public int locked, micDisabled, micSilenced, boss;
    public long score;

    Seat(int seatNo) {
      this.seatNo = seatNo;
    }
  }

  /** One red packet: its coins wait in their own wallet ("red:" + id) until grabbed. */
  public static class RedPacket {
    public final String redId, roomId, senderId;
    public final long coin;
    public final int num, type;
    public final Map<String, Long> grabbed = new LinkedHashMap<>();

    RedPacket(String redId, String roomId, String senderId, long coin, int num, int type) {
      this.redId = redId;
      this.roomId = roomId;
      this.senderId = senderId;
      this.coin = coin;
      this.num = num;
      this.type = type;
    }

    public String wallet() {
      return "red:" + redId;
    }
  }

  /** A present on a room's gift list: a gift times a quantity, sent once to each seat user who gets it. */
  public static class Present {
    public final String presentListId, giftId;
    public final int quantity;
    public final Set<String> receivers = new LinkedHashSet<>();

    Present(String presentListId, String giftId, int quantity) {
      this.presentListId = presentListId;
      this.giftId = giftId;
      this.quantity = quantity;
    }
  }

  /** A gift's value that a receiver took in from a sender in the room, and when. */
  public static class Taking {
    public final String from, to;
    public final long value, at = System.currentTimeMillis();

    Taking(String from, String to, long value) {
      this.from = from;
      this.to = to;
      this.value = value;
    }
  }

  /** One voice room. */
  public static class Room {
    public final String roomId, owner;
    public final int type;
    public String name, password, welcome = "", rule = "", cover = "", horizontalCover = "", categoryId = "", backgroundId = "";
    public int micFree = 1, chatEnabled = 1, scoreEnabled, mode, live, loveStage;
    public long heat;
    /** The gift value each sender gave each receiver in the room (a seat user's heart values). */
    public final Map<String, Map<String, Long>> assist = new LinkedHashMap<>();
    public final List<Seat> seats = new ArrayList<>();
    public final Set<String> members = new LinkedHashSet<>();
    /** Users who gave the right password (they enter without it from then on). */
    public final Set<String> allowed = new LinkedHashSet<>();
    public final Set<String> fans = new LinkedHashSet<>();
    /** Users silenced in the room, and users kicked out of it, each until when (ms; Long.MAX_VALUE: for good). */
    public final Map<String, Long> silenced = new LinkedHashMap<>(), kicked = new LinkedHashMap<>();
    /** The gift values the room's receivers took in (the hour rank, yesterday's star). */
    public final List<Taking> takings = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Map<String, Integer> roles = new LinkedHashMap<>();
    /** The room's gift list: the presents a host put on it, and the record of who joined it with which. */
    public final Map<String, Present> giftList = new LinkedHashMap<>();
    public final List<Map<String, Object>> giftRecord = new ArrayList<>();
    /** Who waits for a seat (rooms whose seats the hosts give). */
    public final List<String> queue = new ArrayList<>();
    /** The coins each sender's gifts in the room came to. */
    public final Map<String, Long> spent = new LinkedHashMap<>();
    /** The PK under way in the room, in the room or with another room (RoomOwnerModule), else null. */
    public Map<String, Object> battleIn, battleCross;

    Room(String roomId, String owner, int type, String name, int seatCount) {
      this.roomId = roomId;
      this.owner = owner;
      this.type = type;
      this.name = name;
      for (int i = 0; i < seatCount; i++) seats.add(new Seat(i));
      roles.put(owner, OWNER);
    }

    public boolean locked() {
      return password != null && !password.isEmpty();
    }

    public int role(String userId) {
      return roles.getOrDefault(userId, MEMBER);
    }

    public Seat seatOf(String userId) {
      for (Seat s : seats) if (userId.equals(s.userId)) return s;
      return null;
    }
  }

  public final Map<String, Room> rooms = new ConcurrentHashMap<>();
  public final Map<String, RedPacket> redPackets = new ConcurrentHashMap<>();
  private final AccountModule accounts;
  private final UserModule users;
  private final ImModule im;
  private final BankModule bank;
  private final WishModule wishes;
  private final GiftModule gifts;
  private final ApiServer server;
  private final Gson gson = new Gson();
  private int nextId = 100000;

  public RoomModule(ApiServer server, AccountModule accounts, UserModule users, ImModule im, BankModule bank, GiftModule gifts, WishModule wishes) {
    this.accounts = accounts;
    this.users = users;
    this.im = im;
    this.bank = bank;
    this.gifts = gifts;
    this.wishes = wishes;
    this.server = server;
    server.route("/emoji/", ex -> serve(ex, "emoji"));
    server.route("/bg/", ex -> serve(ex, "bg"));
    server.on("room/getRoomInfo", c -> roomInfo(c, false))
        .on("room/getRoomDetail", c -> roomInfo(c, false))
        .on("room/enterRoom", c -> roomInfo(c, true))
        .on("room/leaveRoom", this::leaveRoom)
        .on("room/closeRoom", c -> {
          Room r = manage(c, OWNER);
          for (String m : new ArrayList<>(r.members)) leave(r, m);
          rooms.remove(r.roomId);
          return null;
        })
        .on("room/favRoom", c -> room(c).fans.add(c.requireUser()))
        .on("room/cancelFavRoom", c -> room(c).fans.remove(c.requireUser()))
        .on("room/setRoomPassword", c -> {
          Room r = manage(c, ADMIN);
          r.password = c.get("password", null);
          tell(r, c.requireUser(), "rtc:room:locked", Map.of("locked", r.locked() ? 1 : 0));
          return null;
        })
        .on("room/setRoomMicFree", c -> {
          Room r = manage(c, ADMIN);
          r.micFree = c.getInt("micFree", 1);
          tell(r, c.requireUser(), "rtc:change:mf", Map.of("micFree", r.micFree));
          return null;
        })
        .on("room/setRoomChatEnabled", c -> {
          Room r = manage(c, ADMIN);
          r.chatEnabled = c.getInt("enabled", 1);
          tell(r, c.requireUser(), "rtc:change:ce", Map.of("chatEnabled", r.chatEnabled));
          return null;
        })
        .on("room/setRoomScoreEnabled", c -> {
          Room r = manage(c, ADMIN);
          r.scoreEnabled = c.getInt("enabled", 0);
          tell(r, c.requireUser(), "rtc:change:se", Map.of("scoreEnabled", r.scoreEnabled));
          return null;
        })
        .on("room/setRoomMode", c -> {
          manage(c, ADMIN).mode = c.getInt("mode", 0);
          return null;
        })
        .on("room/getRoomTheme", c -> room(c).mode)
        .on("room/setRoomRole", c -> {
          Room r = manage(c, OWNER);
          String who = accounts.user(c.require("userId")).userId;
          int role = c.getInt("role", MEMBER);
          if (role == MEMBER) r.roles.remove(who);
          else r.roles.put(who, Math.min(role, ADMIN));
          tell(r, who, "rtc:role:changed", Map.of("userId", who, "role", r.role(who)));
          return null;
        })
        .on("room/getSeatList", c -> Map.of("list", seats(room(c))))
        .on("room/getSeatsForGift", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (Map<String, Object> s : seats(room(c))) if (s.get("user") != null) list.add(s);
          return Map.of("list", list);
        })
        .on("room/takeSeat", this::takeSeat)
        .on("room/userToSeat", c -> {
          Room r = manage(c, HOST);
          sit(r, accounts.user(c.require("userId")).userId, c.getInt("seatNo", freeSeat(r)));
          return null;
        })
        .on("room/leaveQueue", c -> {
          Room r = member(c);
          if (r.queue.remove(c.requireUser())) tell(r, c.requireUser(), "rtc:queue:leave", Map.of("userId", c.requireUser()));
          return null;
        })
        .on("room/getSeatScore", c -> {
          Room r = room(c);
          Seat s = seat(r, c);
          return Map.of("list", rank(s.userId == null ? Map.of() : r.assist.getOrDefault(s.userId, Map.of()), "assistScore"));
        })
        .on("room/setLoveStage", c -> {
          Room r = manage(c, HOST);
          r.loveStage = c.getInt("stage", 0);
          tell(r, c.requireUser(), "rtc:love:stage:changed", Map.of("stage", r.loveStage));
          return null;
        })
        .on("room/requestSeat", this::requestSeat)
        .on("room/getQueueList", c -> {
          Room r = room(c);
          List<Map<String, Object>> list = new ArrayList<>();
          for (String id : r.queue) list.add(users.userEntity(accounts.user(id)));
          return Map.of("list", list);
        })
        .on("room/leaveSeat", this::leaveSeat)
        .on("room/lockSeat", c -> {
          Room r = manage(c, HOST);
          Seat s = seat(r, c);
          s.locked = c.getInt("locked", 1);
          tell(r, c.requireUser(), "rtc:seat:lock", Map.of("seatNo", s.seatNo, "locked", s.locked));
          return null;
        })
        .on("room/setSeatMic", c -> {
          Room r = manage(c, HOST);
          Seat s = seat(r, c);
          s.micDisabled = c.getInt("disabled", 1);
          tell(r, c.requireUser(), "rtc:mic:disabled", Map.of("seatNo", s.seatNo, "disabled", s.micDisabled));
          return null;
        })
        .on("room/setMicStatus", c -> {
          Room r = member(c);
          Seat s = r.seatOf(c.requireUser());
          if (s == null) throw new ApiException(400, "不在麦上");
          s.micSilenced = c.getInt("status", 1) == 1 ? 1 : 0;
          tell(r, c.requireUser(), "rtc:mic:silenced", Map.of("seatNo", s.seatNo, "silenced", s.micSilenced));
          return null;
        })
        .on("room/setBossSeat", c -> {
          Room r = manage(c, HOST);
          Seat s = seat(r, c);
          s.boss = c.getInt("boss", 0);
          tell(r, c.requireUser(), "rtc:boss:seat", Map.of("seatNo", s.seatNo, "action", s.boss));
          return null;
        })
        .on("room/setSeatCountdown", c -> {
          Room r = manage(c, HOST);
          Seat s = seat(r, c);
          tell(r, c.requireUser(), "rtc:count:down", Map.of("seatNo", s.seatNo, "seconds", c.getInt("seconds", 0)));
          return null;
        })
        .on("room/getOnlineUsers", this::onlineUsers)
        .on("room/kickUser", c -> {
          Room r = manage(c, HOST);
          String who = accounts.user(c.require("userId")).userId;
          if (r.role(who) >= r.role(c.requireUser())) throw new ApiException(403, "没有权限");
          r.kicked.put(who, until(c.get("duration", null)));
          tell(r, who, "live:user:black", Map.of("masterUserId", c.requireUser(), "masterUserName", accounts.user(c.requireUser()).get("nickName")));
          leave(r, who);
          return null;
        })
        .on("config/getConfigInfo", c -> {
          List<Map<String, Object>> durations = new ArrayList<>();
          for (String[] row : ApiServer.data("silence_durations.txt")) durations.add(Map.of("optionDuration", row[0], "optionName", row[1]));
          return Map.of("forbidden", durations);
        })
        .on("room/silenceUser", c -> {
          Room r = manage(c, HOST);
          String who = accounts.user(c.require("userId")).userId, duration = c.require("duration");
          if (ApiServer.data("silence_durations.txt").stream().noneMatch(row -> row[0].equals(duration))) throw new ApiException(400, "没有这个禁言时长");
          long until = until(duration);
          r.silenced.put(who, until);
          im.mute(r.roomId, who, until);
          tell(r, who, "live:user:forbidden", Map.of("userId", who));
          return null;
        })
        .on("room/sendEmoji", c -> {
          Room r = member(c);
          Seat s = r.seatOf(c.requireUser());
          if (s == null) throw new ApiException(400, "上麦后才能发表情");
          String[] e = emoji(c.require("expId"));
          tell(r, c.requireUser(), "rtc:facial:expression", Map.of("seatNo", s.seatNo, "expId", e[1],
              "expUrl", server.baseUrl() + "emoji/" + e[4], "playTimes", Integer.parseInt(e[5])));
          return null;
        })
        .on("room/sendGift", c -> sendGift(c, c.require("userIds").split(",")))
        .on("room/sendGiftToUser", c -> sendGift(c, new String[] {c.require("userId")}))
        .on("room/sendRelationGift", c -> sendGift(c, c.require("userIds").split(",")))
        .on("room/getAudienceGiftList", this::audienceGiftList)
        .on("room/getGiftListConfig", c -> {
          Room r = room(c);
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("roomHostPresentListCount", r.giftList.size());
          for (Present p : r.giftList.values()) {
            e.put("giftId", p.giftId);
            e.put("quantity", p.quantity);
          }
          return e;
        })
        .on("room/setGiftListConfig", c -> {
          Room r = manage(c, HOST);
          if (gifts.gift(c.require("giftId")) == null) throw new ApiException(404, "礼物不存在");
          int quantity = c.getInt("quantity", 0);
          if (quantity < 1) throw new ApiException(400, "数量至少为1");
          String id = r.roomId + "-" + (r.giftList.size() + 1);
          r.giftList.put(id, new Present(id, c.require("giftId"), quantity));
          tell(r, c.requireUser(), "rtc:gift:list:change", Map.of("roomHostPresentListCount", r.giftList.size()));
          return null;
        })
        .on("room/joinGiftList", this::joinGiftList)
        .on("room/getGiftListRecord", c -> {
          List<Map<String, Object>> all = room(c).giftRecord;
          int size = c.getInt("pageSize", 20), from = (c.getInt("page", 1) - 1) * size;
          return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        })
        .on("room/sendRedPacket", this::sendRedPacket)
        .on("room/grabRedPacket", c -> grab(member(c), c.require("redId"), c.requireUser()))
        .on("room/receiveRedBag", c -> {
          Room r = member(c);
          for (RedPacket p : redPackets.values()) {
            if (p.roomId.equals(r.roomId) && p.grabbed.size() < p.num && !p.grabbed.containsKey(c.requireUser())) {
              return grab(r, p.redId, c.requireUser());
            }
          }
          throw new ApiException(400, "红包已被抢完");
        })
        .on("room/getRedBagInfo", c -> {
          Room r = room(c);
          for (RedPacket p : redPackets.values()) {
            if (p.roomId.equals(r.roomId) && p.grabbed.size() < p.num) return rain(r, p);
          }
          throw new ApiException(404, "没有红包");
        })
        .on("room/getRoomGameList", c -> {
          room(c);
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] g : ApiServer.data("room_games.txt")) list.add(Map.of("outerId", g[0], "gameName", g[1]));
          return Map.of("list", list);
        })
        .on("room/clearGameRoom", c -> {
          manage(c, HOST);
          return null;
        })
        .on("room/getHeadline", c -> null)
        .on("room/getRoomActivities", c -> Map.of("list", List.of()))
        .on("room/getRoomRank", c -> Map.of("list", rank(room(c))))
        .on("room/getHourRank", this::hourRank)
        .on("room/getRoomMvp", c -> yesterdaysStar(room(c)))
        .on("room/getRedBagResult", c -> {
          room(c);
          RedPacket p = redPackets.get(c.require("snapId"));
          if (p == null) throw new ApiException(404, "红包不存在");
          return Map.of("winCount", p.grabbed.containsKey(c.requireUser()) ? 1 : 0, "list", List.of());
        })
        .on("room/getRoomBackgrounds", c -> {
          Room r = room(c);
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] b : ApiServer.data("room_backgrounds.txt")) {
            Map<String, Object> e = background(b);
            e.put("select", b[0].equals(r.backgroundId));
            list.add(e);
          }
          return Map.of("list", list);
        })
        .on("room/setRoomBackground", c -> {
          Room r = manage(c, ADMIN);
          Map<String, Object> e = background(backgroundRow(c.require("backgroundId")));
          r.backgroundId = (String) e.get("backgroundId");
          e.put("backgroundIsDynamic", 0);
          tell(r, c.requireUser(), "rtc:background:changed", e);
          return null;
        })
        .on("room/getBottomRecharge", c -> {
          c.requireUser();
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] e : ApiServer.data("room_bottom_slot.txt")) list.add(Map.of("action", e[0], "img", e.length > 1 ? e[1] : "", "path", e.length > 2 ? e[2] : ""));
          return Map.of("list", list);
        })
        .on("room/getEmojiList", c -> {
          room(c);
          Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
          for (String[] e : ApiServer.data("emojis.txt")) {
            groups.computeIfAbsent(e[0], g -> new ArrayList<>())
                .add(Map.of("expId", e[1], "expName", e[2], "expIcon", server.baseUrl() + "emoji/" + e[3]));
          }
          return groups;
        })
        .on("user/getInRoomStatus", c -> {
          String me = c.requireUser();
          for (Room r : rooms.values()) if (r.members.contains(me)) return Map.of("inRoomStatus", 1, "roomId", r.roomId);
          return Map.of("inRoomStatus", 0);
        });
  }

  /** An emoji of the catalogue (emojis.txt) by its id. */
  private static String[] emoji(String expId) throws ApiException {
    for (String[] e : ApiServer.data("emojis.txt")) if (e[1].equals(expId)) return e;
    throw new ApiException(404, "表情不存在");
  }

  /** Serves the emojis' pictures and animations and the room backgrounds (stubs/server/data/emoji, bg). */
  private static void serve(com.sun.net.httpserver.HttpExchange ex, String folder) throws java.io.IOException {
    java.nio.file.Path f = java.nio.file.Path.of(System.getProperty("server.data", "stubs/server/data"), folder,
        java.nio.file.Path.of(ex.getRequestURI().getPath()).getFileName().toString());
    if (java.nio.file.Files.isRegularFile(f)) ApiServer.send(ex, 200, "application/octet-stream", java.nio.file.Files.readAllBytes(f));
    else ApiServer.send(ex, 404, "text/plain", new byte[0]);
  }

  /** A new room of the type, owned by owner, locked with password when one is given. */
  public synchronized Room create(String owner, int type, String name, String password) {
    Room r = new Room(String.valueOf(nextId++), owner, type, name, type == 302 ? 2 : type == 101 ? 10 : 9);
    r.password = password;
    rooms.put(r.roomId, r);
    return r;
  }

  private Room room(Call c) throws ApiException {
    Room r = rooms.get(c.require("roomId"));
    if (r == null) throw new ApiException(404, "房间不存在");
    return r;
  }

  private Room member(Call c) throws ApiException {
    Room r = room(c);
    if (!r.members.contains(c.requireUser())) throw new ApiException(403, "请先进入房间");
    return r;
  }

  /** The room, when the caller holds at least the role. */
  private Room manage(Call c, int role) throws ApiException {
    Room r = member(c);
    if (r.role(c.requireUser()) < role) throw new ApiException(403, "没有权限");
    return r;
  }

  private Seat seat(Room r, Call c) throws ApiException {
    int no = c.getInt("seatNo", -1);
    if (no < 0 || no >= r.seats.size()) throw new ApiException(400, "麦位不存在");
    return r.seats.get(no);
  }

  /**
   * getRoomInfo, getRoomDetail and enterRoom ask for a locked room's password (needPass, without the
   * room's inside) and check one that is given; enterRoom also makes the caller a member, which a locked
   * room allows only with its password (given now or before), to its owner or to who is in it. A user kicked out stays
   * out until the kick ends.
   */
  private synchronized Object roomInfo(Call c, boolean enter) throws ApiException {
    Room r = room(c);
    String me = c.requireUser(), password = c.get("password", null);
    if (r.kicked.getOrDefault(me, 0L) > System.currentTimeMillis()) throw new ApiException(403, "你已被踢出房间");
    if (r.locked() && !r.owner.equals(me) && !r.allowed.contains(me) && !r.members.contains(me)) {
      if (password == null) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("room", room(r));
        e.put("needPass", true);
        return e;
      }
      if (!password.equals(r.password)) throw new ApiException(400, "房间密码错误");
      r.allowed.add(me);
    }
    if (enter && r.members.add(me)) {
      r.heat++;
      tell(r, me, "live:user:join", Map.of());
      Map<String, Object> couple = server.module(LoveModule.class).coupleJoin(me);
      if (couple != null) tell(r, me, "rtc:marry:couple:join", couple);
      // the owner entering their personal room on air is its anchor, on seat 0
      if (r.type == 302 && r.live == 1 && r.owner.equals(me) && r.seats.get(0).userId == null) sit(r, me, 0);
    }
    return entity(r, me);
  }

  private Map<String, Object> entity(Room r, String me) throws ApiException {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("room", room(r));
    e.put("shareParam", Map.of("shareTitle", r.name, "shareSubTitle", r.welcome, "sharePic",
        r.cover.isEmpty() ? java.util.Objects.toString(accounts.user(r.owner).get("avatar"), "") : r.cover,
        "shareUrl", server.baseUrl() + "share/room?roomId=" + r.roomId));
    e.put("needPass", false);
    e.put("role", r.role(me));
    e.put("fav", r.fans.contains(me));
    e.put("seats", seats(r));
    e.put("timestamp", System.currentTimeMillis());
    e.put("showRedBag", 1);
    e.put("profile", profile(me, r));
    e.put("live", r.live == 1);
    e.put("isSingleRtcAnchorOnline", r.type == 302 && r.live == 1 && r.owner.equals(r.seats.get(0).userId) ? 1 : 0);
    e.put("hourRankEnabled", 1);
    e.put("battleEnabled", true);
    e.put("battleRoomIn", r.battleIn);
    e.put("battleRoomCross", r.battleCross);
    return e;
  }

  private Map<String, Object> room(Room r) throws ApiException {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("roomId", r.roomId);
    m.put("roomNo", r.roomId);
    m.put("roomType", r.type);
    m.put("roomName", r.name);
    m.put("roomWelcome", r.welcome);
    m.put("roomRule", r.rule);
    m.put("roomCover", r.cover);
    m.put("roomHorizontalCover", r.horizontalCover);
    m.put("categoryId", r.categoryId);
    m.put("roomChatEnabled", r.chatEnabled);
    m.put("roomMicFree", r.micFree);
    m.put("roomScoreEnabled", r.scoreEnabled);
    m.put("mode", r.mode);
    m.put("needPass", r.locked() ? 1 : 0);
    m.put("roomHeat", r.heat);
    if (!r.backgroundId.isEmpty()) m.putAll(background(backgroundRow(r.backgroundId)));
    m.put("roomPkIsOpen", r.battleIn != null ? 1 : r.battleCross != null ? 2 : 0);
    m.put("battleMatchEnabled", server.module(RoomOwnerModule.class).crossMatch.getOrDefault(r.roomId, 0));
    return m;
  }

  private List<Map<String, Object>> seats(Room r) throws ApiException {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Seat s : r.seats) {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("seatNo", s.seatNo);
      m.put("seatLocked", s.locked);
      m.put("micDisabled", s.micDisabled);
      m.put("micSilenced", s.micSilenced);
      m.put("bossSeat", s.boss);
      m.put("seatScore", s.score);
      m.put("user", s.userId == null ? null : seatUser(r, s.userId));
      list.add(m);
    }
    return list;
  }

  private Map<String, Object> seatUser(Room r, String userId) throws ApiException {
    Map<String, Object> u = users.userEntity(accounts.user(userId));
    u.put("channelName", userId);
    u.put("roomRole", r.role(userId));
    u.put("owner", r.owner.equals(userId));
    return u;
  }

  /** The sender's profile as room packets carry it. */
  private Map<String, Object> profile(String userId, Room r) throws ApiException {
    User u = accounts.user(userId);
    Map<String, Object> p = new LinkedHashMap<>();
    p.put("userId", u.userId);
    p.put("userName", u.get("nickName"));
    p.put("userAvatar", u.get("avatar"));
    p.put("userRole", r.role(userId));
    return p;
  }

  /** Tells the room's members (the sender too) what happened, as a room packet of the type. */
  void tell(Room r, String senderId, String type, Map<String, Object> fields) throws ApiException {
    Map<String, Object> msg = new LinkedHashMap<>(fields);
    msg.put("type", type);
    msg.put("timestamp", System.currentTimeMillis());
    Map<String, Object> packet = new LinkedHashMap<>();
    packet.put("msg", msg);
    packet.put("senderId", Long.parseLong(senderId));
    packet.put("senderProfile", profile(senderId, r));
    packet.put("targetId", r.roomId);
    packet.put("groupId", r.roomId);
    im.post(r.roomId, gson.toJson(packet));
  }

  private synchronized Object takeSeat(Call c) throws ApiException {
    Room r = member(c);
    String me = c.requireUser();
    if (r.micFree != 1 && r.role(me) < HOST) throw new ApiException(400, "请排麦上麦");
    sit(r, me, c.getInt("seatNo", -1));
    return null;
  }

  /** The first free unlocked seat after the host's, -1 when there is none. */
  private int freeSeat(Room r) {
    for (Seat s : r.seats) if (s.seatNo > 0 && s.userId == null && s.locked == 0) return s.seatNo;
    return -1;
  }

  private void sit(Room r, String userId, int seatNo) throws ApiException {
    if (seatNo < 0 || seatNo >= r.seats.size()) throw new ApiException(400, "麦位不存在");
    Seat s = r.seats.get(seatNo);
    if (s.userId != null) throw new ApiException(400, "该麦位已有人");
    if (s.locked == 1) throw new ApiException(400, "该麦位已锁");
    if (r.seatOf(userId) != null) throw new ApiException(400, "你已在麦上");
    s.userId = userId;
    s.micSilenced = 1;
    r.queue.remove(userId);
    tell(r, userId, "rtc:sit:seat", Map.of("seatNo", seatNo, "user", seatUser(r, userId)));
  }

  /** A seat asked for: taken at once in a free-mic room (1), else the caller waits in the queue (0). */
  private synchronized Object requestSeat(Call c) throws ApiException {
    Room r = member(c);
    String me = c.requireUser();
    int seatNo = c.getInt("seatNo", -1);
    if (r.micFree == 1 && seatNo >= 0) {
      sit(r, me, seatNo);
      return 1;
    }
    if (!r.queue.contains(me)) r.queue.add(me);
    tell(r, me, "rtc:queue:join", Map.of("userId", me));
    return 0;
  }

  /** The caller's own seat, or (seatNo -1 and userId) a host takes another user off theirs. */
  private synchronized Object leaveSeat(Call c) throws ApiException {
    Room r = member(c);
    String me = c.requireUser(), who = c.get("userId", me);
    if (!who.equals(me) && r.role(me) < HOST) throw new ApiException(403, "没有权限");
    Seat s = r.seatOf(who);
    if (s == null) throw new ApiException(400, "不在麦上");
    stand(r, s);
    return null;
  }

  private void stand(Room r, Seat s) throws ApiException {
    String who = s.userId;
    s.userId = null;
    s.micSilenced = 0;
    tell(r, who, "rtc:leave:seat", Map.of("seatNo", s.seatNo, "userId", who));
  }

  private synchronized Object leaveRoom(Call c) throws ApiException {
    leave(room(c), c.requireUser());
    return null;
  }

  private void leave(Room r, String userId) throws ApiException {
    Seat s = r.seatOf(userId);
    if (s != null) stand(r, s);
    r.members.remove(userId);
    r.allowed.remove(userId);
    if (r.type == 302 && r.owner.equals(userId)) server.module(RoomOwnerModule.class).endLive(r, userId);
  }

  /** The room's members, owner and hosts first, each with their role in the room. */
  private Object onlineUsers(Call c) throws ApiException {
    Room r = room(c);
    List<String> ids = new ArrayList<>(r.members);
    ids.sort((a, b) -> r.role(b) - r.role(a));
    int size = c.getInt("pageSize", 20), from = (c.getInt("page", 1) - 1) * size;
    List<Map<String, Object>> list = new ArrayList<>();
    for (String id : ids.subList(Math.min(from, ids.size()), Math.min(from + size, ids.size()))) {
      list.add(seatUser(r, id));
    }
    return Map.of("list", list, "total", ids.size());
  }

  /**
   * Each receiver gets the gift: its price times the number leaves the sender's wallet for the
   * receiver's, the receiver's seat takes in the value, and the room hears of it (rtc:gift:settle).
   */
  private synchronized Object sendGift(Call c, String[] userIds) throws ApiException {
    Room r = member(c);
    String me = c.requireUser();
    Map<String, Object> gift = gifts.gift(c.require("giftId"));
    if (gift == null) throw new ApiException(404, "礼物不存在");
    int num = Math.max(1, c.getInt("giftNum", 1));
    long value = (Long) gift.get("giftPrice") * num;
    List<Integer> seats = new ArrayList<>();
    for (String id : userIds) {
      String to = accounts.user(id.trim()).userId;
      bank.pay(me, to, value);
      boolean first = gifts.sent.stream().noneMatch(g -> g.to.equals(to) && g.giftId.equals(gift.get("giftId")));
      gifts.record(me, to, (String) gift.get("giftId"), num);
      if (first) {
        tell(r, me, "honor:wall:light:notice", Map.of("userId", to, "userName", accounts.user(to).get("nickName"), "honorName", gift.get("giftName")));
      }
      WishModule.Progress wish = wishes.giftReceived(to, me, (String) gift.get("giftId"), num);
      if (wish != null) tell(r, me, "wish:task:status:change", wishes.change(wish));
      Seat s = r.seatOf(to);
      if (s != null) {
        scored(r, me, s, value);
        seats.add(s.seatNo);
      }
    }
    r.heat += value * userIds.length;
    r.spent.merge(me, value * userIds.length, Long::sum);
    for (String id : userIds) r.assist.computeIfAbsent(accounts.user(id.trim()).userId, k -> new LinkedHashMap<>()).merge(me, value, Long::sum);
    settle(r, me, (String) gift.get("giftId"), num, seats, List.of(userIds));
    return balance(me);
  }

  /** A seat takes in a gift's value, which the room hears of (rtc:score:changed). */
  private void scored(Room r, String senderId, Seat s, long value) throws ApiException {
    s.score += value;
    tell(r, senderId, "rtc:score:changed", Map.of("userId", Long.parseLong(s.userId), "scoreValue", s.score));
  }

  /** Tells the room of a gift sent (rtc:gift:settle): the gift, how many, the room, the receivers with their names and seats. */
  private void settle(Room r, String me, String giftId, int num, List<Integer> seats, List<String> userIds) throws ApiException {
    for (String id : userIds) r.takings.add(new Taking(me, id.trim(), (Long) gifts.gift(giftId).get("giftPrice") * num));
    Map<String, Object> targets = new LinkedHashMap<>();
    for (String id : userIds) targets.put(id.trim(), accounts.user(id.trim()).get("nickName"));
    Map<String, Object> msg = new LinkedHashMap<>();
    msg.put("giftId", giftId);
    msg.put("giftNum", num);
    msg.put("giftPriceType", 1);
    msg.put("quantity", num);
    msg.put("combo", 1);
    msg.put("roomId", r.roomId);
    msg.put("targetSeats", seats);
    msg.put("targetUserIds", userIds);
    msg.put("targetUsers", targets);
    msg.put("showInComment", true);
    tell(r, me, "rtc:gift:settle", msg);
  }

  private Map<String, Object> balance(String userId) {
    return Map.of("balance", bank.coins.getOrDefault(userId, 0L), "walletType", 1);
  }

  /** The presents of the room's gift list that the user (a seat user) has not been sent yet. */
  private Object audienceGiftList(Call c) throws ApiException {
    Room r = room(c);
    String who = accounts.user(c.require("userId")).userId;
    List<Map<String, Object>> list = new ArrayList<>();
    for (Present p : r.giftList.values()) {
      if (!p.receivers.contains(who)) list.add(present(p, null, who));
    }
    return list;
  }

  /** A present as the gift list's dialogs read it; with its sender and receiver once it is sent. */
  private Map<String, Object> present(Present p, String senderId, String receiverId) throws ApiException {
    Map<String, Object> gift = gifts.gift(p.giftId), e = new LinkedHashMap<>();
    e.put("presentListId", p.presentListId);
    e.put("giftName", gift.get("giftName"));
    e.put("giftIcon", gift.get("giftIcon"));
    e.put("giftPrice", (Long) gift.get("giftPrice") * p.quantity);
    e.put("receiverUserId", receiverId);
    e.put("receiverUserName", accounts.user(receiverId).get("nickName"));
    e.put("receiverUserAvatar", accounts.user(receiverId).get("avatar"));
    if (senderId != null) {
      e.put("senderUserId", senderId);
      e.put("senderUserName", accounts.user(senderId).get("nickName"));
      e.put("senderUserAvatar", accounts.user(senderId).get("avatar"));
    }
    return e;
  }

  /**
   * A member joins the gift list: they send one of its presents to a seat user (its coins go to the
   * receiver, whose seat takes in the value), which goes on the list's record. A present reaches each
   * user once; one already sent to them answers OPERATION_FAILED.
   */
  private synchronized Object joinGiftList(Call c) throws ApiException {
    Room r = member(c);
    String me = c.requireUser(), who = accounts.user(c.require("userId")).userId;
    Present p = r.giftList.get(c.require("presentListId"));
    if (p == null) throw new ApiException(404, "礼物不存在");
    if (who.equals(me)) throw new ApiException(400, "不能给自己送礼物");
    if (r.seatOf(who) == null) throw new ApiException(400, "对方不在麦上");
    if (p.receivers.contains(who)) {
      ApiException e = new ApiException(400, "该礼物已送出");
      e.codeName = "OPERATION_FAILED";
      throw e;
    }
    long value = (Long) gifts.gift(p.giftId).get("giftPrice") * p.quantity;
    bank.pay(me, who, value);
    gifts.record(me, who, p.giftId, p.quantity);
    p.receivers.add(who);
    scored(r, me, r.seatOf(who), value);
    r.heat += value;
    r.spent.merge(me, value, Long::sum);
    r.giftRecord.add(0, present(p, me, who));
    settle(r, me, p.giftId, p.quantity, List.of(r.seatOf(who).seatNo), List.of(who));
    tell(r, me, "live:gift:present", Map.of("sendUserName", accounts.user(me).get("nickName"),
        "receiverUserName", accounts.user(who).get("nickName"), "content", gifts.gift(p.giftId).get("giftName") + "x" + p.quantity));
    return balance(me);
  }

  /** Sends a red packet into the room: its coins leave the sender's wallet; members grab shares. */
  private synchronized Object sendRedPacket(Call c) throws ApiException {
    Room r = member(c);
    String me = c.requireUser();
    long coin;
    int num = c.getInt("num", 0);
    try {
      coin = Long.parseLong(c.require("coin"));
    } catch (NumberFormatException e) {
      throw new ApiException(400, "金额无效");
    }
    if (num <= 0 || coin < num) throw new ApiException(400, "每个红包至少1金币");
    RedPacket p = new RedPacket(String.valueOf(nextId++), r.roomId, me, coin, num, c.getInt("type", 1));
    bank.pay(me, p.wallet(), coin);
    redPackets.put(p.redId, p);
    if (p.type == 2) {
      // a rain: the room hears it is coming, then counts down to its start (rain's countDownTime and runTime)
      Map<String, Object> rain = rain(r, p);
      long now = System.currentTimeMillis(), start = now + (Long) rain.get("countDownTime");
      String text = rain.get("sendUserName") + "的红包雨即将开始";
      tell(r, me, "lottery:game:coming:soon", Map.of("roomId", r.roomId, "playType", 101, "msg", text, "snapId", Long.parseLong(p.redId)));
      tell(r, me, "lottery:game:countdown", Map.of("roomId", r.roomId, "playType", 101, "msg", text, "snapId", Long.parseLong(p.redId),
          "startTime", start, "maxEndTime", start + (Long) rain.get("runTime") * 1000, "timestamp", now));
    } else {
      tell(r, me, "user:send:red:bag:rain:msg", rain(r, p));
    }
    return balance(me);
  }

  private Map<String, Object> rain(Room r, RedPacket p) throws ApiException {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("redBagId", p.redId);
    m.put("redType", p.type);
    m.put("roomId", r.roomId);
    m.put("roomName", r.name);
    m.put("sendUserName", accounts.user(p.senderId).get("nickName"));
    m.put("countDownTime", 1000L);
    m.put("runTime", 10L);
    return m;
  }

  /** One share per member: the last share takes what is left, the others an equal part. */
  private synchronized Object grab(Room r, String redId, String me) throws ApiException {
    RedPacket p = redPackets.get(redId);
    if (p == null || !p.roomId.equals(r.roomId)) throw new ApiException(404, "红包不存在");
    if (p.grabbed.containsKey(me)) throw new ApiException(400, "已经抢过这个红包");
    if (p.grabbed.size() >= p.num) throw new ApiException(400, "红包已被抢完");
    long left = bank.coins.getOrDefault(p.wallet(), 0L);
    long share = p.grabbed.size() == p.num - 1 ? left : p.coin / p.num;
    bank.pay(p.wallet(), me, share);
    p.grabbed.put(me, share);
    tell(r, me, "user:receive:red:bag:msg", Map.of("redId", redId, "coin", share));
    if (p.type == 2 && p.grabbed.size() == p.num) {
      tell(r, me, "lottery:game:lottery:result", Map.of("playType", 101, "snapId", Long.parseLong(redId)));
    }
    User sender = accounts.user(p.senderId);
    Map<String, Object> got = new LinkedHashMap<>();
    got.put("redId", redId);
    got.put("coin", share);
    got.put("senderName", sender.get("nickName"));
    got.put("senderAvatar", sender.get("avatar"));
    return got;
  }

  /** The room's senders by the gift value their gifts gave its seats. */
  private List<Map<String, Object>> rank(Room r) throws ApiException {
    return rank(r.spent, "score");
  }

  /** The senders by the gift value their gifts gave (the room's seats, or one receiver), under the key. */
  private List<Map<String, Object>> rank(Map<String, Long> totals, String key) throws ApiException {
    List<String> ids = new ArrayList<>(totals.keySet());
    ids.sort((a, b) -> Long.compare(totals.get(b), totals.get(a)));
    List<Map<String, Object>> list = new ArrayList<>();
    for (String id : ids) {
      Map<String, Object> e = users.userEntity(accounts.user(id));
      e.put(key, totals.get(id));
      list.add(e);
    }
    return list;
  }

  /** A kick's or silence's end: duration in ms from now; none, 0 or less: for good. */
  private static long until(String duration) {
    try {
      long ms = Long.parseLong(duration);
      if (ms > 0) return System.currentTimeMillis() + ms;
    } catch (NumberFormatException e) {
      // no duration: for good
    }
    return Long.MAX_VALUE;
  }

  /** A background of the catalogue (room_backgrounds.txt) by its id. */
  private static String[] backgroundRow(String backgroundId) throws ApiException {
    for (String[] b : ApiServer.data("room_backgrounds.txt")) if (b[0].equals(backgroundId)) return b;
    throw new ApiException(404, "背景不存在");
  }

  private Map<String, Object> background(String[] b) {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("backgroundId", b[0]);
    e.put("backgroundName", b[1]);
    e.put("backgroundUrl", server.baseUrl() + "bg/" + b[2]);
    return e;
  }

  /** The rooms by the gift value they took in this hour, highest first. */
  private Object hourRank(Call c) throws ApiException {
    room(c);
    long hour = System.currentTimeMillis() / 3_600_000L;
    Map<Room, Long> values = new LinkedHashMap<>();
    for (Room r : rooms.values()) {
      for (Taking t : r.takings) if (t.at / 3_600_000L == hour) values.merge(r, t.value, Long::sum);
    }
    List<Room> ranked = new ArrayList<>(values.keySet());
    ranked.sort((a, b) -> Long.compare(values.get(b), values.get(a)));
    List<Map<String, Object>> list = new ArrayList<>();
    for (Room r : ranked) list.add(Map.of("roomId", r.roomId, "roomName", r.name, "rankNo", list.size() + 1, "value", values.get(r)));
    return Map.of("list", list);
  }

  /** Yesterday's star of the room: who took in the most gift value in it yesterday, or nobody. */
  private Object yesterdaysStar(Room r) throws ApiException {
    java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
    Map<String, Long> values = new LinkedHashMap<>();
    for (Taking t : r.takings) {
      if (java.time.LocalDate.ofInstant(java.time.Instant.ofEpochMilli(t.at), java.time.ZoneId.systemDefault()).equals(yesterday)) {
        values.merge(t.to, t.value, Long::sum);
      }
    }
    String star = null;
    for (String id : values.keySet()) if (star == null || values.get(id) > values.get(star)) star = id;
    if (star == null) return null;
    Map<String, Object> e = users.userEntity(accounts.user(star));
    e.put("score", values.get(star));
    return e;
  }
}
