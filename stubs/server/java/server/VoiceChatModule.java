package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the "voiceChat" area. Voice matching pairs two waiting users into a
 * call (its history id, RTC channel and a token for each side, told to both through IM as
 * voice:chat:match:success); the call's text chat is the IM chat room of its history id, gifts in it go
 * through gift/sendRoomGift; hanging up ends it and settles it: the caller (the one who asked second) pays
 * the other {@link #pricePerMinute} for each started minute beyond {@link #freeMinutes}, and both get
 * voice:chat:stop with the times and the amount. A clock ({@link #tick}) watches the stored state: a wait
 * not matched within {@link #waitSeconds} ends (voice:chat:match:fail), a wait whose wallet the operator
 * froze is refused (voice:chat:reject: its call could not be settled), a caller whose coins don't cover the next minute is
 * reminded in the call's chat once there (voice:chat:balance:remind), and a call whose next minute can't be paid
 * ends just before it starts.
 */
public class VoiceChatModule {
  /** One call (or, while targetUserId is null, one user waiting for a match). */
  public static class VoiceCall {
    public final String hisId = UUID.randomUUID().toString().replace("-", "");
    public final String channelName = "voice_" + hisId.substring(0, 12);
    public String userId, targetUserId;
    public int wantSex;
    public long createTime = System.currentTimeMillis(), startTime, stopTime, amount;
    /** The paid end of the call the caller was last reminded of. */
    long remindedEnd;
    public final Map<String, String> rtcTokens = new ConcurrentHashMap<>();

    public boolean live() {
      return targetUserId != null && stopTime == 0;
    }
  }

  /** Operator settings: the price of a started minute and the free minutes at the start of a call. */
  public volatile long pricePerMinute = 10;
  public volatile int freeMinutes = 1;
  /** Operator setting: how long a wait lasts before it ends unmatched. */
  public volatile int waitSeconds = 60;
  /** Every call and wait, by history id. */
  public final Map<String, VoiceCall> calls = new ConcurrentHashMap<>();
  private final ApiServer server;
  private final AccountModule accounts;
  private final UserModule users;
  private final BankModule bank;
  private final GiftSendModule gifts;

  public VoiceChatModule(ApiServer server, AccountModule accounts, UserModule users, BankModule bank, GiftSendModule gifts) {
    this.server = server;
    this.accounts = accounts;
    this.users = users;
    this.bank = bank;
    this.gifts = gifts;
    server.on("voiceChat/voiceMatch", this::voiceMatch)
        .on("voiceChat/cancelVoiceChat", this::cancelVoiceChat)
        .on("voiceChat/getVoiceChatConfig", c -> Map.of("freeTime", freeMinutes))
        .on("voiceChat/getVoiceChatDetail", c -> detail(call(c.requireUser(), c.require("orderId"))))
        .on("voiceChat/getMatchUserList", this::getMatchUserList)
        .on("voiceChat/getMatchSuccessList", this::getMatchSuccessList)
        .on("user/getDataScore", c -> dataScore(accounts.user(c.get("userId", c.requireUser()))))
        .on("gift/sendRoomGift", this::sendRoomGift);
    ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
      Thread t = new Thread(r, "voice-chat-clock");
      t.setDaemon(true);
      return t;
    });
    clock.scheduleWithFixedDelay(() -> {
      try {
        tick(System.currentTimeMillis());
      } catch (Exception e) {
        System.err.println("[voiceChat] " + e);
      }
    }, 250, 250, TimeUnit.MILLISECONDS);
  }

  /** Ends the waits and calls that the stored state (time, wallet) ends, and reminds a caller who can't pay on. */
  synchronized void tick(long now) throws ApiException {
    for (VoiceCall call : new ArrayList<>(calls.values())) {
      if (call.stopTime != 0) continue;
      if (call.targetUserId == null) {
        if (bank.wallet(call.userId).frozen) {
          calls.remove(call.hisId);
          gifts.post(GiftSendModule.SYSTEM, "PRIVATE", call.userId, "匹配被拒绝", Map.of("msg", Map.of("type", "voice:chat:reject", "msg", "钱包已冻结，无法匹配")));
        } else if (now - call.createTime >= waitSeconds * 1000L) {
          calls.remove(call.hisId);
          gifts.post(GiftSendModule.SYSTEM, "PRIVATE", call.userId, "匹配失败", Map.of("msg", Map.of("type", "voice:chat:match:fail")));
        }
        continue;
      }
      if (pricePerMinute <= 0) continue;
      long coins = bank.coins.getOrDefault(call.userId, 0L);
      long paidEnd = call.startTime + (freeMinutes + coins / pricePerMinute) * 60_000L;
      if (now >= paidEnd - 500) {
        stop(call);
      } else if (now >= paidEnd - 60_000L && call.remindedEnd != paidEnd && server.module(ImModule.class).joined(call.hisId, call.userId)) {
        call.remindedEnd = paidEnd;
        gifts.post(GiftSendModule.SYSTEM, "CHATROOM", call.hisId, "余额不足", Map.of("msg", Map.of("type", "voice:chat:balance:remind")));
      }
    }
  }

  /** Pairs the caller with a waiting user of the sex asked for (0: any), or makes the caller wait. */
  private synchronized Object voiceMatch(Call c) throws ApiException {
    String me = c.requireUser();
    int sex = c.getInt("sex", 0);
    for (VoiceCall call : calls.values()) {
      if (call.targetUserId == null && call.stopTime == 0 && call.userId.equals(me)) throw new ApiException(400, "正在匹配中");
      if (call.live() && (call.userId.equals(me) || call.targetUserId.equals(me))) throw new ApiException(400, "正在通话中");
    }
    User self = accounts.user(me);
    for (VoiceCall wait : calls.values()) {
      User other = accounts.users.get(wait.userId);
      if (wait.targetUserId != null || wait.stopTime != 0 || wait.userId.equals(me)) continue;
      if (!fits(other, sex) || !fits(self, wait.wantSex)) continue;
      VoiceCall call = new VoiceCall();
      call.userId = me;
      call.targetUserId = wait.userId;
      call.startTime = System.currentTimeMillis();
      call.rtcTokens.put(me, UUID.randomUUID().toString());
      call.rtcTokens.put(wait.userId, UUID.randomUUID().toString());
      calls.put(call.hisId, call);
      calls.remove(wait.hisId);
      gifts.post(GiftSendModule.SYSTEM, "PRIVATE", wait.userId, "匹配到", Map.of("msg", Map.of("type", "voice:chat:match:wait", "targetUserName", String.valueOf(self.get("nickName")))));
      matched(call, me, wait.userId);
      matched(call, wait.userId, me);
      return Map.of("hisId", call.hisId);
    }
    VoiceCall wait = new VoiceCall();
    wait.userId = me;
    wait.wantSex = sex;
    calls.put(wait.hisId, wait);
    return Map.of("hisId", wait.hisId);
  }

  private static boolean fits(User u, int sex) {
    return sex == 0 || String.valueOf(sex).equals(u.get("sex"));
  }

  private void matched(VoiceCall call, String to, String other) throws ApiException {
    Map<String, Object> msg = new LinkedHashMap<>();
    msg.put("type", "voice:chat:match:success");
    msg.put("hisId", call.hisId);
    msg.put("channelName", call.channelName);
    msg.put("userToken", call.rtcTokens.get(to));
    msg.put("userCard", gifts.profile(to));
    msg.put("targetUserCard", gifts.profile(other));
    gifts.post(GiftSendModule.SYSTEM, "PRIVATE", to, "匹配成功", Map.of("msg", msg));
  }

  /** Ends a wait, or hangs up a call (settled, both told); a call already ended is a failure. */
  private synchronized Object cancelVoiceChat(Call c) throws ApiException {
    String me = c.requireUser();
    VoiceCall call = calls.get(c.require("hisId"));
    if (call == null || !(me.equals(call.userId) || me.equals(call.targetUserId))) throw new ApiException(404, "通话不存在");
    if (call.stopTime != 0) throw new ApiException(400, "通话已结束");
    if (call.targetUserId == null) {
      calls.remove(call.hisId);
      return null;
    }
    return stop(call);
  }

  /** Hangs up a live call: settled, both told. */
  private synchronized Object stop(VoiceCall call) throws ApiException {
    call.stopTime = System.currentTimeMillis();
    long minutes = Math.max(0, call.stopTime - call.startTime) / 60000 + 1; // a minute counts once it has started
    long cost = Math.max(0, minutes - freeMinutes) * pricePerMinute;
    call.amount = Math.min(cost, bank.coins.getOrDefault(call.userId, 0L));
    if (call.amount > 0) bank.pay(call.userId, call.targetUserId, call.amount);
    Map<String, Object> msg = new LinkedHashMap<>();
    msg.put("type", "voice:chat:stop");
    msg.put("hisStartTime", call.startTime / 1000);
    msg.put("hisStopTime", call.stopTime / 1000);
    msg.put("hisAmount", call.amount);
    msg.put("hisAmountName", "金币");
    gifts.post(GiftSendModule.SYSTEM, "PRIVATE", call.userId, "通话结束", Map.of("msg", msg));
    gifts.post(GiftSendModule.SYSTEM, "PRIVATE", call.targetUserId, "通话结束", Map.of("msg", msg));
    return null;
  }

  /** A call of the user (either side), by history id. */
  private VoiceCall call(String me, String hisId) throws ApiException {
    VoiceCall call = calls.get(hisId);
    if (call == null || call.targetUserId == null || !(me.equals(call.userId) || me.equals(call.targetUserId))) {
      throw new ApiException(404, "通话不存在");
    }
    return call;
  }

  private Map<String, Object> detail(VoiceCall call) throws ApiException {
    User u = accounts.user(call.userId), t = accounts.user(call.targetUserId);
    Map<String, Object> d = new LinkedHashMap<>();
    d.put("userId", u.userId);
    d.put("userName", u.get("nickName"));
    d.put("userAvatar", u.get("avatar"));
    d.put("targetUserId", t.userId);
    d.put("targetUserName", t.get("nickName"));
    d.put("targetUserAvatar", t.get("avatar"));
    d.put("hisPrice", String.valueOf(pricePerMinute));
    d.put("hisPriceTypeName", "金币");
    d.put("hisCoinMinutes", String.valueOf(freeMinutes));
    d.put("consumeAmount", call.amount);
    d.put("hisCreateTime", call.createTime);
    d.put("hisStartTime", call.startTime / 1000);
    d.put("hisStopTime", call.stopTime / 1000);
    d.put("hisStatus", call.stopTime == 0 ? 1 : 2);
    return d;
  }

  /** The other users (of the sex asked for) to show floating around the match button. */
  private Object getMatchUserList(Call c) throws ApiException {
    String me = c.requireUser();
    int sex = c.getInt("gender", 0);
    List<Object> list = new ArrayList<>();
    for (User u : accounts.users.values()) {
      if (u.userId.equals(me) || !fits(u, sex)) continue;
      Map<String, Object> e = new LinkedHashMap<>();
      e.put("userId", u.userId);
      e.put("userAvatar", u.get("avatar"));
      e.put("roomId", null);
      list.add(e);
    }
    return Map.of("list", list);
  }

  /** The users the caller has been matched with, latest first. */
  private Object getMatchSuccessList(Call c) throws ApiException {
    String me = c.requireUser();
    List<VoiceCall> mine = new ArrayList<>();
    for (VoiceCall call : calls.values()) {
      if (call.targetUserId != null && (me.equals(call.userId) || me.equals(call.targetUserId))) mine.add(call);
    }
    mine.sort((a, b) -> Long.compare(b.startTime, a.startTime));
    List<Object> list = new ArrayList<>();
    for (VoiceCall call : mine) list.add(users.userEntity(accounts.user(me.equals(call.userId) ? call.targetUserId : call.userId)));
    return Map.of("list", list);
  }

  /** How much of the profile is filled in, 0 to 100. */
  private static int dataScore(User u) {
    int filled = 0;
    for (String f : UserModule.PROFILE) if (u.get(f) != null) filled++;
    return filled * 100 / UserModule.PROFILE.length;
  }

  /** A gift in a call to the other side; both see it in the call's chat (voice:gift:settle). */
  private Object sendRoomGift(Call c) throws ApiException {
    String me = c.requireUser();
    VoiceCall call = call(me, c.require("hisId"));
    if (!call.live()) throw new ApiException(400, "通话已结束");
    String to = me.equals(call.userId) ? call.targetUserId : call.userId;
    Map<String, Object> gift = gifts.gift(c.require("giftId"));
    int num = c.getInt("giftNum", 1);
    Map<String, Object> balance = gifts.give(me, to, gift, num);
    if (((Number) balance.get("balance")).longValue() >= 0) {
      User sender = accounts.user(me);
      Map<String, Object> msg = new LinkedHashMap<>();
      msg.put("type", "voice:gift:settle");
      msg.put("senderUserId", me);
      msg.put("senderUserName", sender.get("nickName"));
      msg.put("senderUserAvatar", sender.get("avatar"));
      msg.put("giftId", gift.get("giftId"));
      msg.put("quantity", num);
      gifts.post(GiftSendModule.SYSTEM, "CHATROOM", call.hisId, "礼物", Map.of("msg", msg, "senderProfile", gifts.profile(me)));
    }
    return balance;
  }
}
