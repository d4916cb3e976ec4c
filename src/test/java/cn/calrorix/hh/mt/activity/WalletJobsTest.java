/*
 * Walks through the wallet's screens as a user would under Robolectric, against the in-process
 * server from ServerScreens. Each test seeds BankModule, AccountModule or PropsModule state
 * directly, builds a screen, types and taps, and then checks both the views and the module's maps.
 * Navigation is followed by hand: `next` takes the intent the current screen started, asserts its
 * target class and builds that screen from the same intent. `started` and `open` keep tapping a
 * wallet button until the expected screen starts. `texts` flattens the visible text of a view tree
 * into one string that tests search with contains.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.calrorix.hh.ServerScreens;
import com.android.huayinyin.R;
import com.privobex.chat.activity.WalletActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;
import server.BankModule;

/** The wallet's jobs, as a user: open the screen, type, tap, read what it shows and what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends ServerScreens {

  private static BankModule bank() {
    return server.module(BankModule.class);
  }

  /** Every text the view shows, joined. */
  private static String texts(View v) {
    // A view that is not visible, and everything under it, adds nothing, so hidden rows or labels
    // never satisfy a contains check.
    if (v.getVisibility() != View.VISIBLE) return "";
    // Each text ends in "|", which lets a test anchor on where a text ends: "+200|" does not
    // contain "+20|".
    if (v instanceof TextView) return ((TextView) v).getText() + "|";
    StringBuilder s = new StringBuilder();
    if (v instanceof ViewGroup) {
      // Children are visited depth-first in child order, so texts appear in the order the layout
      // holds them.
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return s.toString();
  }

  private static String text(Activity a, int id) {
    // The id must name a TextView on this screen; otherwise the cast or getText call throws and
    // fails the test.
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static <T extends Activity> T next(Activity from, Class<T> type) {
    // getNextStartedActivity takes the intent off the shadow's queue, so a second call sees the
    // next one; if nothing was started it returns null and getComponent throws.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    // Building from the started intent passes its extras on to the new screen.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static void toast(String text) throws InterruptedException {
    // String.valueOf turns a missing toast into "null", so waiting before any toast keeps polling
    // instead of throwing.
    await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
  }

  @Test
  public void walletShowsBalancesFrozenBannerAndRecords() throws Exception {
    AccountModule.User user = loggedIn("13800001601", null);
    AccountModule.User fan = registered("13800001602", null);
    // The fan gets 50 coins and pays 20 of them to the user, so the user's coin balance is 20; the
    // user also gets 12345 pink diamonds with a record labelled 收到礼物, and the wallet is frozen.
    bank().coins.put(fan.userId, 50L);
    bank().pay(fan.userId, user.userId, 20);
    bank().move(user.userId, BankModule.PINK_DIAMOND, 12345, "收到礼物");
    bank().wallet(user.userId).frozen = true;
    WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
    await(() -> text(w, R.id.tvCoin).equals("20"));
    // 12345 is shown in units of ten thousand with one decimal.
    assertEquals("1.2万", text(w, R.id.tvStarChen));
    // With the wallet frozen, both freeze markers show.
    assertEquals(View.VISIBLE, w.findViewById(R.id.freezeStar).getVisibility());
    assertEquals(View.VISIBLE, w.findViewById(R.id.freezePink).getVisibility());

    click(w, R.id.tvDetail1);
    FinanceRecordActivity records = next(w, FinanceRecordActivity.class);
    // The gift record and the +20 payment both appear under the recharge tab of the records pager.
    click(records, R.id.finance_record_tv_recharge);
    await(() -> texts(records.findViewById(R.id.finance_record_pager)).contains("收到礼物|"));
    assertTrue(texts(records.findViewById(R.id.finance_record_pager)).contains("+20|"));

    // The older wallet screen reads the same balances, and its recharge button opens a web page
    // whose texts include 商城.
    Wallet2Activity older = Robolectric.buildActivity(Wallet2Activity.class).setup().get();
    await(() -> text(older, R.id.wallet_tv_balance).equals("20"));
    assertEquals("1.2万", text(older, R.id.wallet_tv_balance_anchor_chen));
    click(older, R.id.gold_btn_recharge);
    WebViewActivity shop = next(older, WebViewActivity.class);
    assertTrue(texts(shop.getWindow().getDecorView()).contains("商城"));
  }

  /** A logged-in user whose real name the operator has verified. */
  private static AccountModule.User verified(String phone) {
    AccountModule.User user = loggedIn(phone, null);
    // The operator's review stores this real name; the card screen later shows it masked to "*三".
    bank().review(user.userId, "张三", "110101199003074514", null);
    return user;
  }

  private static void addCard(String cardNo) throws InterruptedException {
    MyBankActivity banks = Robolectric.buildActivity(MyBankActivity.class).setup().get();
    click(banks, R.id.rl_add_card);
    AddBankCardActivity add = next(banks, AddBankCardActivity.class);
    type(add, R.id.bank_edit, cardNo);
    click(add, R.id.bank_next);
    BankCardNextActivity card = next(add, BankCardNextActivity.class);
    // The bank type is looked up after the screen opens, so the test waits for it before
    // asserting.
    await(() -> !text(card, R.id.bank_type_tv).isEmpty());
    assertEquals("中国工商银行 储蓄卡", text(card, R.id.bank_type_tv));
    assertEquals("*三", text(card, R.id.bank_name_tv));
    type(card, R.id.bank_phone_edit, "13800001699");
    click(card, R.id.bank_next);
    // Adding the card finishes this screen and opens the result screen, whose text says the card
    // was added.
    await(card::isFinishing);
    CertificationAuditActivity done = next(card, CertificationAuditActivity.class);
    assertEquals(done.getString(R.string.add_sucess), text(done, R.id.auth_failed));
  }

  @Test
  public void bindABankCardThenUnbindIt() throws Exception {
    AccountModule.User user = verified("13800001611");
    // The number is typed with spaces; the list row shows only the last four of its digits,
    // "0123".
    addCard("6222 0212 3456 7890 123");
    MyBankActivity banks = Robolectric.buildActivity(MyBankActivity.class).setup().get();
    androidx.recyclerview.widget.RecyclerView list = banks.findViewById(R.id.my_bank_recycler);
    await(() -> texts(list).contains("中国工商银行 储蓄卡  **** **** **** 0123|"));
    pause();
    // Tapping the card's row opens the unbind screen for it; confirming there empties the wallet's
    // card list.
    list.getChildAt(0).performClick();
    UnbindBankActivity unbind = next(banks, UnbindBankActivity.class);
    click(unbind, R.id.wallet_form_confirm);
    await(unbind::isFinishing);
    assertTrue(bank().wallet(user.userId).cards.isEmpty());
  }

  @Test
  public void aCardNoBankMatchesIsRefused() throws Exception {
    AccountModule.User user = verified("13800001612");
    AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
    type(add, R.id.bank_edit, "9999888877776666");
    // The edit box regroups the digits in fours as they are typed.
    assertEquals("9999 8888 7777 6666", text(add, R.id.bank_edit));
    click(add, R.id.bank_next);
    BankCardNextActivity card = next(add, BankCardNextActivity.class);
    // The card screen raises this toast on opening because no bank matches the number.
    toast("无法识别该银行卡，请核对卡号");
    type(card, R.id.bank_phone_edit, "13800001699");
    // Clearing the toasts makes the next wait pass only on a second toast from the tap, not on the
    // first one.
    ShadowToast.reset();
    click(card, R.id.bank_next);
    toast("无法识别该银行卡，请核对卡号");
    // Neither attempt stores a card.
    assertTrue(bank().wallet(user.userId).cards.isEmpty());
  }

  @Test
  public void withdrawFromTheWalletToTheCard() throws Exception {
    AccountModule.User user = verified("13800001621");
    addCard("6222021234567890123");
    // The user gets 100 pink diamonds and is put in familyUsers before the wallet opens; the test
    // then waits for the withdraw button to show.
    bank().move(user.userId, BankModule.PINK_DIAMOND, 100, "收到礼物");
    bank().familyUsers.add(user.userId);
    WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
    await(() -> w.findViewById(R.id.tvWithout).getVisibility() == View.VISIBLE);
    awaitAnswers(); // the profile (real name) comes with the wallet
    click(w, R.id.tvWithout);
    WalletOut2Activity out = next(w, WalletOut2Activity.class);
    await(() -> text(out, R.id.wallet_out_card).equals("中国工商银行(0123)"));
    click(out, R.id.wallet_out_card); // the card chooser answers the card tapped
    // Peeking leaves the chooser's intent queued, so `next` can still take it, and the same intent
    // is used to deliver the chooser's result back to the withdraw screen.
    Intent choosing = shadowOf(out).peekNextStartedActivity();
    ChoseBankActivity chose = next(out, ChoseBankActivity.class);
    androidx.recyclerview.widget.RecyclerView cards = chose.findViewById(R.id.my_bank_recycler);
    await(() -> cards.getChildCount() == 1);
    pause();
    cards.getChildAt(0).performClick();
    assertTrue(chose.isFinishing());
    // Screens built one by one do not pass results to each other, so the chooser's result code and
    // intent are handed to the withdraw screen here.
    shadowOf(out).receiveResult(choosing, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
    type(out, R.id.wallet_out_amount, "30");
    click(out, R.id.wallet_out_confirm);
    await(out::isFinishing);
    CertificationAuditActivity done = next(out, CertificationAuditActivity.class);
    // Withdrawing 30 pink diamonds is shown as ¥3, and 100 − 30 = 70 remain.
    assertEquals("¥3", text(done, R.id.auth_money));
    assertEquals(70, bank().balance(user.userId, BankModule.PINK_DIAMOND));
  }

  @Test
  public void exchangeMoreThanTheBalanceIsRefused() throws Exception {
    AccountModule.User user = verified("13800001622");
    bank().move(user.userId, BankModule.PINK_DIAMOND, 100, "收到礼物");
    ExchangeActivity ex = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
    await(() -> text(ex, R.id.wallet_out_balance).equals("可用余额：100"));
    // 500 is more than the 100 available, so the screen refuses it with a toast and nothing moves.
    type(ex, R.id.wallet_out_amount, "500");
    click(ex, R.id.wallet_out_confirm);
    toast("余额不足");
    type(ex, R.id.wallet_out_amount, "40");
    click(ex, R.id.wallet_out_confirm);
    await(ex::isFinishing);
    // Exchanging 40 takes pink diamonds from 100 to 60 and credits 40 star diamonds.
    assertEquals(60, bank().balance(user.userId, BankModule.PINK_DIAMOND));
    assertEquals(40, bank().balance(user.userId, BankModule.STAR_DIAMOND));
  }

  @Test
  public void transferToAnotherUser() throws Exception {
    AccountModule.User user = verified("13800001623");
    AccountModule.User friend = registered("13800001624", null);
    friend.profile.put("nickName", "收款人");
    // The 10 coins put here are read back as the STAR_DIAMOND balance, so transferring 7 leaves 10
    // − 7 = 3. The user is also added to transferUsers, and the test waits for the transfer button
    // to show.
    bank().coins.put(user.userId, 10L);
    bank().transferUsers.add(user.userId);
    WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
    await(() -> w.findViewById(R.id.tvTransfer).getVisibility() == View.VISIBLE);
    pause();
    await(() -> { // the profile (real name) comes with the wallet
      w.findViewById(R.id.tvTransfer).performClick();
      Intent i = shadowOf(w).peekNextStartedActivity();
      return i != null && i.getComponent().getClassName().endsWith("TransferActivity");
    });
    // The controller is kept so the same screen can be recreated.
    org.robolectric.android.controller.ActivityController<com.privobex.chat.activity.TransferActivity> screen =
        Robolectric.buildActivity(com.privobex.chat.activity.TransferActivity.class, shadowOf(w).getNextStartedActivity()).setup();
    type(screen.get(), R.id.wallet_form_edit, friend.userId);
    click(screen.get(), R.id.wallet_form_confirm);
    await(() -> screen.get().getSupportFragmentManager().findFragmentByTag("TransferDialog") != null);
    // the dialog stays, for the same user, when the screen turns
    com.privobex.chat.activity.TransferActivity t = screen.recreate().get();
    await(() -> t.getSupportFragmentManager().findFragmentByTag("TransferDialog") != null);
    // The dialog is looked up again from the recreated screen, whose view is now the one on
    // screen.
    View dialog = ((androidx.fragment.app.DialogFragment) t.getSupportFragmentManager().findFragmentByTag("TransferDialog")).requireView();
    // The name comes from the friend's profile on the server, set before the wallet opened.
    assertEquals("收款人", ((TextView) dialog.findViewById(R.id.transfer_name)).getText().toString());
    ((TextView) dialog.findViewById(R.id.transfer_amount)).setText("7");
    pause();
    dialog.findViewById(R.id.transfer_confirm).performClick();
    await(() -> bank().balance(friend.userId, BankModule.STAR_DIAMOND) == 7);
    assertEquals(3, bank().balance(user.userId, BankModule.STAR_DIAMOND));
    await(() -> text(w, R.id.tvCoin).equals("3")); // the wallet behind reloads
  }

  @Test
  public void backpackListsWhatTheUserOwnsAndItsHistory() throws Exception {
    AccountModule.User user = loggedIn("13800001631", null);
    server.PropsModule props = server.module(server.PropsModule.class);
    // Three roses priced 10 go to the user with a reason, and two of another item go by its id;
    // the first backpack page lists the roses and the second lists that item.
    props.giveGift(user.userId, new java.util.HashMap<>(java.util.Map.of("giftId", "9", "giftName", "玫瑰", "giftPrice", 10)), 3, "活动奖励");
    props.give(user.userId, "202", 2, "购买");
    PackageActivity p = Robolectric.buildActivity(PackageActivity.class).setup().get();
    androidx.viewpager.widget.ViewPager pager = p.findViewById(R.id.package_pager);
    await(() -> texts(pager).contains("玫瑰|10|x3|"));
    pager.setCurrentItem(1);
    await(() -> texts(pager).contains("喇叭|50|x2|"));
    pause();
    // The toolbar image opens the backpack history, whose rows pair the gift's name with its
    // reason.
    p.findViewById(x.lib.R.id.toolbar_image).performClick();
    PackageHistoryActivity h = next(p, PackageHistoryActivity.class);
    await(() -> texts(h.findViewById(R.id.package_pager)).contains("玫瑰  活动奖励|"));
  }

  /** Taps the wallet's button until the screen it opens (after the profile says the user is verified) starts. */
  private static <T extends Activity> T open(WalletActivity w, int button, Class<T> type) throws InterruptedException {
    return Robolectric.buildActivity(type, started(w, button, type)).setup().get();
  }

  /** Taps the wallet's button until it starts the screen; the intent that starts it. */
  private static Intent started(WalletActivity w, int button, Class<?> type) throws InterruptedException {
    // Peeking inside the loop leaves the intent queued; once it names the wanted class,
    // getNextStartedActivity takes it off the queue and returns it.
    pause();
    await(() -> {
      w.findViewById(button).performClick();
      Intent i = shadowOf(w).peekNextStartedActivity();
      return i != null && i.getComponent().getClassName().equals(type.getName());
    });
    return shadowOf(w).getNextStartedActivity();
  }

  @Test
  public void rechargeStaysUnpaidAndWeChatPayResultsAreShown() throws Exception {
    AccountModule.User user = verified("13800001641");
    WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
    org.robolectric.android.controller.ActivityController<RechargeActivity> screen =
        Robolectric.buildActivity(RechargeActivity.class, started(w, R.id.tvRecharge, RechargeActivity.class)).setup();
    RechargeActivity r = screen.get();
    ViewGroup list = r.findViewById(R.id.recharge_list);
    // The recharge list shows four rows; the second offers 300 coins for ¥30.
    await(() -> list.getChildCount() == 4);
    assertEquals("300 金币 ¥30", ((TextView) list.getChildAt(1)).getText().toString());
    pause();
    list.getChildAt(1).performClick();
    await(() -> shadowOf(r).peekNextStartedActivity() != null);
    // The recharge screen is paused while payment runs elsewhere, so resuming it later makes it
    // show the order's state.
    screen.pause();
    cn.calrorix.hh.mt.wxapi.WXPayActivity pay = next(r, cn.calrorix.hh.mt.wxapi.WXPayActivity.class);
    assertTrue(pay.isFinishing()); // no WeChat here: nothing is paid
    // The first order the server holds is 300 coins and unpaid.
    java.util.Map<String, Object> order = bank().orders.values().iterator().next();
    assertEquals(300L, order.get("coin"));
    assertEquals(false, order.get("paid"));

    com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
    resp.errCode = -2; // cancelled in WeChat
    com.callatec.miyou.wxapi.WXPayEntryActivity entry = Robolectric.buildActivity(com.callatec.miyou.wxapi.WXPayEntryActivity.class).setup().get();
    entry.onResp(resp);
    toast("支付已取消");
    assertTrue(entry.isFinishing());
    // On resume after a cancelled payment, the screen reports the payment as not completed.
    screen.resume();
    assertEquals("支付未完成", text(r, R.id.recharge_state));

    pause();
    list.getChildAt(0).performClick(); // a second order, which WeChat reports paid: the server's order says otherwise
    await(() -> bank().orders.size() == 2);
    // Starting a new order clears the state line first, so the later wait can only pass on a fresh
    // result.
    await(() -> text(r, R.id.recharge_state).isEmpty());
    screen.pause();
    // WeChat now reports success, but the server's order is still unpaid, so the screen still
    // shows 支付未完成 and no star diamonds are credited.
    resp.errCode = 0;
    Robolectric.buildActivity(com.callatec.miyou.wxapi.WXPayEntryActivity.class).setup().get().onResp(resp);
    screen.resume();
    await(() -> text(r, R.id.recharge_state).equals("支付未完成"));
    assertEquals(0, bank().balance(user.userId, BankModule.STAR_DIAMOND));
  }

  @Test
  public void bindAndUnbindAnAlipayAccount() throws Exception {
    AccountModule.User user = verified("13800001651");
    WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
    await(() -> text(w, R.id.tvBindAliPay).equals("绑定"));
    // `open` retaps the bind button until the bind screen starts, since the wallet acts on it only
    // after the profile has come.
    BindAlipayActivity bind = open(w, R.id.tvBindAliPay, BindAlipayActivity.class);
    type(bind, R.id.wallet_form_edit, "13800001651");
    click(bind, R.id.wallet_form_confirm);
    await(bind::isFinishing);
    // The bank stores the typed account as the wallet's Alipay account.
    assertEquals("13800001651", bank().wallet(user.userId).alipayAccount);

    WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get(); // a fresh screen re-reads it
    await(() -> text(again, R.id.tvBindAliPay).equals("解绑"));
    assertEquals("13800001651", text(again, R.id.tvAlipayAccount));
    await(() -> { // the unbind question needs the verified profile: before it has come, the tap asks to verify
      again.findViewById(R.id.tvBindAliPay).performClick();
      android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      // A dialog asking the user to verify is dismissed here, so the next tap can raise a new one.
      TextView confirm = d == null ? null : d.findViewById(cn.calrorix.hh.base.R.id.main_dialog_confirm);
      if (confirm != null && again.getString(R.string.sure_unbind).equals(confirm.getText().toString())) return true;
      if (d != null) d.dismiss();
      return false;
    });
    pause();
    // Confirming the unbind question clears the account, and the wallet's label goes back to 绑定.
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.calrorix.hh.base.R.id.main_dialog_confirm).performClick();
    await(() -> text(again, R.id.tvBindAliPay).equals("绑定"));
    assertEquals(null, bank().wallet(user.userId).alipayAccount);
  }

  @Test
  public void realNameThroughAlipay() throws Exception {
    AccountModule.User user = loggedIn("13800001661", null);
    WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
    await(() -> { // not verified yet: recharging asks to verify first
      w.findViewById(R.id.tvRecharge).performClick();
      android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      return d != null && d.isShowing();
    });
    pause();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.calrorix.hh.base.R.id.main_dialog_confirm).performClick();
    // The route is read from the application's started intents, not from the wallet's own.
    Intent route = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity(); // ARouter's path
    assertEquals(AuthActivity.class.getName(), route.getComponent().getClassName());
    AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, route).setup().get();
    click(auth, R.id.wallet_form_other);
    AliPayAuthActivity a = next(auth, AliPayAuthActivity.class);
    type(a, R.id.edt_name, "李四");
    type(a, R.id.edt_id_card_num, "110105194912310021"); // one digit wrong
    click(a, R.id.tv_go_alipay);
    toast(a.getString(R.string.wrong_information_entered));
    // With the correct last character, the screen raises a confirm dialog; its positive button
    // completes verification.
    type(a, R.id.edt_id_card_num, "11010519491231002X");
    click(a, R.id.tv_go_alipay);
    await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
        && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
    pause();
    org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    await(a::isFinishing);
    AliPayAuthResultActivity result = next(a, AliPayAuthResultActivity.class);
    assertEquals(result.getString(R.string.id_auth_success), text(result, R.id.tv_result));
    // Passing stores the real name in the wallet and sets the user's isAuth to "1".
    assertEquals("李四", bank().wallet(user.userId).realName);
    assertEquals("1", user.get("isAuth"));
  }

  @Test
  public void earningsShowTheGiftsReceived() throws Exception {
    AccountModule.User user = loggedIn("13800001671", null);
    AccountModule.User fan = registered("13800001672", null);
    bank().coins.put(fan.userId, 50L);
    bank().pay(fan.userId, user.userId, 20);
    // Of the 25 paid, the 20 sent as a gift count toward the earnings total, while the 5 labelled
    // 转账 do not.
    bank().pay(fan.userId, user.userId, 5, "转账");
    MyEarningsActivity e = Robolectric.buildActivity(MyEarningsActivity.class).setup().get();
    await(() -> text(e, R.id.earnings_total).equals("累计收益：20"));
    await(() -> texts(e.findViewById(R.id.earnings_records)).contains("收到礼物|"));
  }

  @Test
  public void realNameWithIdCardPhotos() throws Exception {
    AccountModule.User user = loggedIn("13800001681", null);
    java.io.File front = java.io.File.createTempFile("front", ".jpg"), back = java.io.File.createTempFile("back", ".jpg");
    // The picker's answers need files that exist; their bytes do not matter to the upload.
    java.nio.file.Files.write(front.toPath(), new byte[] {1, 2, 3});
    java.nio.file.Files.write(back.toPath(), new byte[] {4, 5, 6});
    AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
    click(auth, R.id.wallet_form_confirm);
    PackageAuthActivity a = next(auth, PackageAuthActivity.class);
    click(a, R.id.auth_positive);
    a.result(front.getPath(), front.getPath()); // what the photo picker answers
    click(a, R.id.auth_negative);
    a.result(back.getPath(), back.getPath());
    // Both photos have been uploaded once the back image's URL is stored.
    await(() -> bank().wallet(user.userId).backUrl != null);
    click(a, R.id.auth_commit);
    long end = System.currentTimeMillis() + 20_000; // the screen counts down ten seconds
    // Idling the main looper runs the countdown's posted steps; the loop fails if no screen has
    // started within 20 seconds.
    while (shadowOf(a).peekNextStartedActivity() == null) {
      assertTrue(System.currentTimeMillis() < end);
      shadowOf(android.os.Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    AuthResultActivity waiting = next(a, AuthResultActivity.class);
    // The result screen shows the submission as under review until the operator acts.
    await(() -> text(waiting, R.id.auth_auth_remark).equals("审核中"));

    bank().review(user.userId, "王五", "110101199003074514", null); // the operator passes it
    CertificationAuditActivity state = Robolectric.buildActivity(CertificationAuditActivity.class).setup().get();
    // A fresh audit screen reads the passed review and the user's isAuth is now "1".
    await(() -> text(state, R.id.auth_failed).equals(state.getString(R.string.auth_success_cret)));
    assertEquals("1", user.get("isAuth"));
  }

  @Test
  public void firstRechargeOfferListsItsOffersAndLeadsToRecharge() throws Exception {
    loggedIn("13800001691", null);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // the hall offers it once
    await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog);
    android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // The offer dialog lists both first-recharge offers, in order.
    assertEquals("首充 6 元：60 星钻 + 新人头像框|首充 30 元：300 星钻 + 专属座驾|", texts(offer.findViewById(R.id.room_plain_list)));
    pause();
    offer.findViewById(R.id.room_plain_ok).performClick();
    // Its OK button opens the recharge screen.
    assertEquals(RechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }
}
