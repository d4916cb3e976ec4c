package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the "bank" area: each user's wallet (the coin kinds the wallet shows, a
 * frozen flag and a record of every movement), bank cards (the banks are the operator's data file
 * banks.txt: card number prefix, bank, card type), withdrawals, exchanges, transfers between users, and
 * real-name verification (ID card photos reviewed by the operator, or Alipay) with the user's Alipay
 * account, and recharge orders (the amounts are the operator's data file recharge.txt; payment answers unpaid).
 * Star diamonds (kind 1) are {@link #coins}; the other kinds are kept in {@link Wallet#balances}.
 */
public class BankModule {
  /** Wallet kinds (WalletTypeEnum, 1 to 7): star diamonds, pink diamonds (gift income), gold, game coins. */
  public static final int STAR_DIAMOND = 1, PINK_DIAMOND = 5, GOLD = 6, GAME_COIN = 7;
  /** Pink diamonds per yuan paid out by a withdrawal. */
  public static final int WITHDRAW_RATE = 10;

  /** A user's wallet, apart from the star diamonds in {@link #coins}. */
  public static class Wallet {
    public final Map<Integer, Long> balances = new ConcurrentHashMap<>();
    public volatile boolean frozen;
    /** Every movement: walletType, amount (signed), title, createTime. */
    public final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> cards = new CopyOnWriteArrayList<>();
    public String alipayAccount;
    /** Real name: null, or the verified name and ID number. */
    public String realName, idCard;
    /** The last ID card request: its photos, and the review (null while it waits). */
    public String frontUrl, backUrl, remark;
    public Boolean reviewed;
    /** The Alipay real-name request waiting for Alipay's answer: id, name, ID number. */
    public String[] alipayAuth;
  }

  /** Each user's star diamonds, by user id. */
  public final Map<String, Long> coins = new ConcurrentHashMap<>();
  public final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
  /** The users who may transfer coins. */
  public final Set<String> transferUsers = ConcurrentHashMap.newKeySet();
  /** The users who belong to a family (they may withdraw). */
  public final Set<String> familyUsers = ConcurrentHashMap.newKeySet();
  /** Recharge orders by id: userId, rechargeId, coin, price, paid (payment answers unpaid, so none is paid here). */
  public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
  private final List<String[]> recharges = ApiServer.data("recharge.txt");
  private final List<String[]> banks = ApiServer.data("banks.txt");
  private final AtomicLong ids = new AtomicLong(1000);
  private final AccountModule accounts;

  public BankModule(ApiServer server, AccountModule accounts) {
    this.accounts = accounts;
    server.on("bank/verifyTransfer", c -> transferUsers.contains(c.requireUser()) ? 1 : 0)
        .on("bank/transfer", c -> {
          String me = c.requireUser();
          String to = accounts.user(c.require("userId")).userId;
          long amount = amount(c);
          if (!transferUsers.contains(me)) throw new ApiException(403, "未开通转账");
          if (to.equals(me)) throw new ApiException(400, "不能转账给自己");
          pay(me, to, amount, "转账");
          return null;
        })
        .on("bank/getWallet", this::getWallet)
        .on("bank/getRechargeList", c -> {
          c.requireUser();
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] r : recharges) list.add(Map.of("rechargeId", r[0], "coin", Long.parseLong(r[1]), "price", r[2]));
          return Map.of("list", list, "total", list.size());
        })
        .on("bank/createRechargeOrder", this::createRechargeOrder)
        .on("bank/getRechargeState", c -> {
          Map<String, Object> order = orders.get(c.require("orderId"));
          if (order == null || !c.requireUser().equals(order.get("userId"))) throw new ApiException(404, "订单不存在");
          return order.get("paid");
        })
        .on("bank/getFinanceRecords", c -> {
          int type = c.getInt("walletType", STAR_DIAMOND), income = c.getInt("type", 0);
          List<Map<String, Object>> list = new ArrayList<>();
          for (Map<String, Object> r : wallet(c.requireUser()).records) {
            if (((Integer) r.get("walletType")) == type && ((Long) r.get("amount") > 0) == (income == 1)) list.add(0, r);
          }
          return Map.of("list", list, "total", list.size());
        })
        .on("bank/getEarnings", c -> {
          long total = 0;
          for (Map<String, Object> r : wallet(c.requireUser()).records) {
            if ("收到礼物".equals(r.get("title"))) total += (Long) r.get("amount");
          }
          return Map.of("total", total);
        })
        .on("bank/getBankCardList", c -> {
          Wallet w = wallet(c.requireUser());
          Map<String, Object> e = new LinkedHashMap<>();
          List<Map<String, Object>> cards = new ArrayList<>();
          for (Map<String, Object> card : w.cards) { // the full number stays on the server
            Map<String, Object> shown = new LinkedHashMap<>(card);
            shown.remove("cardNo");
            cards.add(shown);
          }
          e.put("list", cards);
          e.put("realNameMask", w.realName == null ? null : "*" + w.realName.substring(1));
          e.put("idCardMask", w.idCard == null ? null : w.idCard.substring(0, 3) + "***********" + w.idCard.substring(14));
          return e;
        })
        .on("bank/queryCard", c -> {
          Wallet w = verified(c);
          String[] bank = bank(c.require("cardNo"));
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("bankName", bank[1]);
          e.put("cardType", bank[2]);
          e.put("realNameMask", "*" + w.realName.substring(1));
          e.put("idCardMask", w.idCard.substring(0, 3) + "***********" + w.idCard.substring(14));
          return e;
        })
        .on("bank/verifyCard", this::verifyCard)
        .on("bank/unbindCard", c -> {
          String cardId = c.require("cardId");
          if (!wallet(c.requireUser()).cards.removeIf(card -> cardId.equals(card.get("cardId")))) {
            throw new ApiException(404, "银行卡不存在");
          }
          return null;
        })
        .on("bank/withdraw", c -> {
          String me = c.requireUser();
          long amount = amount(c);
          String cardId = c.require("cardId");
          if (wallet(me).cards.stream().noneMatch(card -> cardId.equals(card.get("cardId")))) {
            throw new ApiException(404, "银行卡不存在");
          }
          if (amount % WITHDRAW_RATE != 0) throw new ApiException(400, "提现数量须为" + WITHDRAW_RATE + "的整数倍");
          move(me, PINK_DIAMOND, -amount, "提现");
          return Map.of("actualAmount", String.valueOf(amount / WITHDRAW_RATE));
        })
        .on("bank/exchange", c -> {
          String me = c.requireUser();
          long amount = amount(c);
          synchronized (coins) {
            move(me, PINK_DIAMOND, -amount, "兑换星钻");
            move(me, STAR_DIAMOND, amount, "粉钻兑换");
          }
          return null;
        })
        .on("bank/getAuthInfo", c -> {
          Wallet w = wallet(c.requireUser());
          if (w.frontUrl == null && w.realName == null) throw new ApiException(404, "未提交实名认证");
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("authStatus", w.realName != null);
          e.put("remark", w.realName != null ? null : w.reviewed == null ? "审核中" : w.remark);
          return e;
        })
        .on("bank/submitIdCard", c -> {
          Wallet w = wallet(c.requireUser());
          if (w.realName != null) throw new ApiException(400, "已完成实名认证");
          w.frontUrl = c.require("frontUrl");
          w.backUrl = c.require("backUrl");
          w.reviewed = null;
          return null;
        })
        .on("user/getAlipayInfo", c -> {
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("alipayAccount", wallet(c.requireUser()).alipayAccount);
          return e;
        })
        .on("user/bindAlipay", c -> {
          Wallet w = verified(c);
          String account = c.require("account");
          if (!account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[a-z]+")) throw new ApiException(400, "支付宝账号格式不正确");
          w.alipayAccount = account;
          return null;
        })
        .on("user/unbindAlipay", c -> {
          wallet(c.requireUser()).alipayAccount = null;
          return null;
        })
        .on("user/submitAlipayAuth", c -> {
          Wallet w = wallet(c.requireUser());
          String name = c.require("realName"), idCard = c.require("idCardNo").toUpperCase();
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("isSuccess", validIdCard(idCard) ? 1 : 0);
          if (validIdCard(idCard)) {
            String id = String.valueOf(ids.incrementAndGet());
            w.alipayAuth = new String[] {id, name, idCard};
            e.put("infoStr", "biz_id=" + id + "&cert_name=" + name);
            e.put("userCertVerifyId", c.requireUser());
            e.put("verifyId", id);
          }
          return e;
        })
        .on("user/checkAlipayAuthResult", c -> {
          Wallet w = wallet(c.requireUser());
          String[] auth = w.alipayAuth;
          if (auth == null || !auth[0].equals(c.get("verifyId"))) throw new ApiException(404, "认证请求不存在");
          boolean passed = auth[0].equals(c.get("bizId"));
          if (passed) verify(c.requireUser(), auth[1], auth[2]);
          w.alipayAuth = null;
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("passed", passed ? "1" : "0");
          return e;
        });
  }

  public Wallet wallet(String userId) {
    return wallets.computeIfAbsent(userId, id -> new Wallet());
  }

  /** The balance of one kind. */
  public long balance(String userId, int walletType) {
    return walletType == STAR_DIAMOND ? coins.getOrDefault(userId, 0L) : wallet(userId).balances.getOrDefault(walletType, 0L);
  }

  /** Moves coins from one user's wallet to another's (to null: spent); refuses more than the balance. */
  public void pay(String from, String to, long amount) throws ApiException {
    pay(from, to, amount, "礼物");
  }

  /** pay(), with what the movement is for in both records. */
  public void pay(String from, String to, long amount, String title) throws ApiException {
    synchronized (coins) {
      if (to != null && wallet(to).frozen) throw new ApiException(400, "对方钱包已冻结");
      move(from, STAR_DIAMOND, -amount, title.equals("礼物") ? "赠送礼物" : title);
      if (to != null) move(to, STAR_DIAMOND, amount, title.equals("礼物") ? "收到礼物" : title);
    }
  }

  /** Adds amount (negative: takes) to one kind of a user's wallet and records it; refuses more than the balance. */
  public void move(String userId, int walletType, long amount, String title) throws ApiException {
    synchronized (coins) {
      Wallet w = wallet(userId);
      if (w.frozen) throw new ApiException(400, "钱包已冻结");
      if (balance(userId, walletType) + amount < 0) throw new ApiException(400, "余额不足");
      if (walletType == STAR_DIAMOND) coins.merge(userId, amount, Long::sum);
      else w.balances.merge(walletType, amount, Long::sum);
      Map<String, Object> r = new LinkedHashMap<>();
      r.put("recordId", String.valueOf(ids.incrementAndGet()));
      r.put("walletType", walletType);
      r.put("amount", amount);
      r.put("title", title);
      r.put("createTime", System.currentTimeMillis());
      w.records.add(r);
    }
  }

  /** The operator's review of the ID card request: pass with the name and number read from the photos, or refuse. */
  public void review(String userId, String realName, String idCard, String remark) {
    Wallet w = wallet(userId);
    w.reviewed = true;
    w.remark = remark;
    if (realName != null) verify(userId, realName, idCard);
  }

  private void verify(String userId, String realName, String idCard) {
    Wallet w = wallet(userId);
    w.realName = realName;
    w.idCard = idCard;
    accounts.users.get(userId).profile.put("isAuth", "1");
  }

  private Object getWallet(Call c) throws ApiException {
    String me = c.requireUser();
    Wallet w = wallet(me);
    List<Map<String, Object>> items = new ArrayList<>();
    for (int type = STAR_DIAMOND; type <= GAME_COIN; type++) {
      items.add(new LinkedHashMap<>(Map.of("walletType", type, "balance", balance(me, type), "status", w.frozen ? 1 : 0)));
    }
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("walletItems", items);
    e.put("isFamilyUser", familyUsers.contains(me));
    return e;
  }

  /** An unpaid order for a recharge amount, answered with the WeChat pay parameters the app hands to WeChat. */
  private Object createRechargeOrder(Call c) throws ApiException {
    String me = c.requireUser(), rechargeId = c.require("rechargeId");
    String[] r = recharges.stream().filter(f -> f[0].equals(rechargeId)).findFirst().orElseThrow(() -> new ApiException(404, "充值档位不存在"));
    String orderId = String.valueOf(ids.incrementAndGet());
    Map<String, Object> order = new LinkedHashMap<>();
    order.put("userId", me);
    order.put("rechargeId", rechargeId);
    order.put("coin", Long.parseLong(r[1]));
    order.put("price", r[2]);
    order.put("paid", false);
    orders.put(orderId, order);
    Map<String, Object> pay = new LinkedHashMap<>();
    pay.put("appId", System.getProperty("wx.appId", ""));
    pay.put("partnerId", "");
    pay.put("prepayId", "wx" + orderId);
    pay.put("packageValue", "Sign=WXPay");
    pay.put("nonceStr", java.util.UUID.randomUUID().toString().replace("-", ""));
    pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
    pay.put("sign", Integer.toHexString(pay.hashCode()).toUpperCase());
    pay.put("extData", orderId);
    return pay;
  }

  private Object verifyCard(Call c) throws ApiException {
    Wallet w = verified(c);
    String cardNo = c.require("cardNo"), phone = c.require("phone");
    String[] bank = bank(cardNo);
    if (!phone.matches("1\\d{10}")) throw new ApiException(400, "请输入正确的手机号");
    if (w.cards.stream().anyMatch(card -> cardNo.equals(card.get("cardNo")))) throw new ApiException(400, "该银行卡已绑定");
    Map<String, Object> card = new LinkedHashMap<>();
    card.put("cardId", String.valueOf(ids.incrementAndGet()));
    card.put("cardNo", cardNo);
    card.put("bankName", bank[1]);
    card.put("cardType", bank[2]);
    card.put("cardNoMask", cardNo.substring(cardNo.length() - 4));
    card.put("mobileMask", phone.substring(0, 3) + "****" + phone.substring(7));
    card.put("bankLogo", null);
    w.cards.add(card);
    return new LinkedHashMap<>();
  }

  /** The caller's wallet, when the caller's real name is verified. */
  private Wallet verified(Call c) throws ApiException {
    Wallet w = wallet(c.requireUser());
    if (w.realName == null) throw new ApiException(403, "请先完成实名认证");
    return w;
  }

  /** The bank of a card number (its prefix in banks.txt); a card no bank matches is refused. */
  private String[] bank(String cardNo) throws ApiException {
    if (cardNo.matches("\\d{16,19}")) {
      for (String[] b : banks) if (cardNo.startsWith(b[0])) return b;
    }
    throw new ApiException(400, "无法识别该银行卡，请核对卡号");
  }

  private static long amount(Call c) throws ApiException {
    try {
      long amount = Long.parseLong(c.require("amount"));
      if (amount > 0) return amount;
    } catch (NumberFormatException e) {
      // refused below
    }
    throw new ApiException(400, "金额无效");
  }

  /** An 18-character mainland ID number with its check character (GB 11643). */
  static boolean validIdCard(String id) {
    if (!id.matches("\\d{17}[\\dX]")) return false;
    int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    int sum = 0;
    for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
    return id.charAt(17) == "10X98765432".charAt(sum % 11);
  }
}
