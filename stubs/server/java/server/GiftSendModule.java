package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: gifts between two users outside rooms (in a private chat, in a voice
 * call), paid from the sender's wallet to the receiver's through BankModule.pay, each adding its value to
 * the pair's intimacy (LoveModule) and kept with the gifts sent (GiftModule); the wallet's balance as the
 * app reads it; and messages the server sends through the IM replacement ({@link #post}).
 */
public class GiftSendModule {
  /** The IM identity of messages the server itself sends. */
  public static final String SYSTEM = "system";
  private final ApiServer server;
  private final AccountModule accounts;
  private final UserModule users;
  private final BankModule bank;
  private final ImModule im;
  private final LoveModule love;
  private final Map<String, String> imTokens = new ConcurrentHashMap<>();

  public GiftSendModule(ApiServer server, AccountModule accounts, UserModule users, BankModule bank, ImModule im, LoveModule love) {
    this.server = server;
    this.accounts = accounts;
    this.users = users;
    this.bank = bank;
    this.im = im;
    this.love = love;
    server.on("gift/sendPrivateChatGift", this::sendPrivateChatGift);
  }

  /** The catalogue's gift with this id; a failure when there is none. */
  @SuppressWarnings("unchecked")
  public Map<String, Object> gift(String giftId) throws ApiException {
    Map<String, Object> data = (Map<String, Object>) server.call("gift/getGifts", Map.of("giftIds", giftId), null).get("data");
    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
    if (list.isEmpty()) throw new ApiException(404, "礼物不存在");
    return list.get(0);
  }

  /**
   * Sends num of a gift from one user to another: the coins move from wallet to wallet, the pair's
   * intimacy grows by their value and the gift is recorded (GiftModule) for the receiver's ranks and fame
   * wall. Answers the app's BalanceEntity: the sender's balance after it, or -1 (walletType 1) when the
   * wallet holds too little, in which case nothing moves.
   */
  public Map<String, Object> give(String from, String to, Map<String, Object> gift, int num) throws ApiException {
    if (num <= 0) throw new ApiException(400, "数量无效");
    if (from.equals(to)) throw new ApiException(400, "不能给自己送礼物");
    long value = ((Number) gift.get("giftPrice")).longValue() * num;
    Map<String, Object> balance = new LinkedHashMap<>();
    balance.put("walletType", 1);
    balance.put("quantity", 0);
    try {
      bank.pay(from, to, value);
    } catch (ApiException e) {
      balance.put("balance", -1);
      return balance;
    }
    love.addIntimacy(from, to, value);
    server.module(GiftModule.class).record(from, to, (String) gift.get("giftId"), num);
    balance.put("balance", bank.coins.getOrDefault(from, 0L));
    return balance;
  }

  private Object sendPrivateChatGift(Call c) throws ApiException {
    String me = c.requireUser();
    String to = accounts.user(c.require("userId")).userId;
    Map<String, Object> gift = gift(c.require("giftId"));
    int num = c.getInt("giftNum", 1);
    Map<String, Object> balance = give(me, to, gift, num);
    if (((Number) balance.get("balance")).longValue() >= 0) {
      Map<String, Object> msg = new LinkedHashMap<>();
      msg.put("type", "chat:gift");
      msg.put("giftId", gift.get("giftId"));
      msg.put("giftName", gift.get("giftName"));
      msg.put("quantity", num);
      post(me, "PRIVATE", to, "送你 " + gift.get("giftName") + " x" + num, Map.of("msg", msg));
    }
    return balance;
  }

  /** Sends an IM message as the user (or SYSTEM) to a user or, joining it first, a chat room. */
  public void post(String from, String type, String targetId, String text, Object extra) throws ApiException {
    String token = imTokens.computeIfAbsent(from, im::issueToken);
    if (type.equals("CHATROOM")) server.call("im/joinChatRoom", Map.of("roomId", targetId), token);
    Map<String, Object> answer = server.call("im/send", Map.of("type", type, "targetId", targetId, "content", text,
        "extra", new com.google.gson.Gson().toJson(extra)), token);
    if (!Boolean.TRUE.equals(answer.get("success"))) throw new ApiException(500, String.valueOf(answer.get("msg")));
  }

  /** The sender's card in an IM packet (senderProfile). */
  public Map<String, Object> profile(String userId) throws ApiException {
    return users.userEntity(accounts.user(userId));
  }
}
