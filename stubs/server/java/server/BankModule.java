package server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import server.ApiServer.ApiException;

/**
 * Part of the server replacement: the "bank" area's coin wallets and transfers between users. The
 * operator opens transfers to a user ({@link #transferUsers}); coins come from {@link #coins}.
 */
public class BankModule {
  /** Each user's coins, by user id. */
  public final Map<String, Long> coins = new ConcurrentHashMap<>();
  /** The users who may transfer coins. */
  public final Set<String> transferUsers = ConcurrentHashMap.newKeySet();
  /** The users whose real name is verified. */
  public final Set<String> authed = ConcurrentHashMap.newKeySet();

  public BankModule(ApiServer server, AccountModule accounts) {
    server.on("bank/getAuthInfo", c -> {
      boolean ok = authed.contains(c.requireUser());
      return Map.of("authStatus", ok, "remark", ok ? "已实名认证" : "未实名认证");
    }).on("bank/verifyTransfer", c -> transferUsers.contains(c.requireUser()) ? 1 : 0)
        .on("bank/transfer", c -> {
          String me = c.requireUser();
          String to = accounts.user(c.require("userId")).userId;
          long amount;
          try {
            amount = Long.parseLong(c.require("amount"));
          } catch (NumberFormatException e) {
            throw new ApiException(400, "金额无效");
          }
          if (!transferUsers.contains(me)) throw new ApiException(403, "未开通转账");
          if (to.equals(me) || amount <= 0) throw new ApiException(400, "金额无效");
          pay(me, to, amount);
          return null;
        });
  }

  /** Moves coins from one user's wallet to another's (to null: spent); refuses more than the balance. */
  public void pay(String from, String to, long amount) throws ApiException {
    synchronized (coins) {
      if (coins.getOrDefault(from, 0L) < amount) throw new ApiException(400, "金币不足");
      coins.merge(from, -amount, Long::sum);
      if (to != null) coins.merge(to, amount, Long::sum);
    }
  }
}
