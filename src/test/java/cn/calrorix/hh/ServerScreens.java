package cn.calrorix.hh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.utils.CryptoUtils;
import com.laylib.security.lib.SecurityLib;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import server.AccountModule;
import server.ApiServer;
import server.ImModule;
import x.lib.utils.XOnClickListener;

/** Base of the screen tests: one server replacement per test class, the app's base URL set to it. */
public abstract class ServerScreens {
  protected static ApiServer server;
  protected static AccountModule accounts;

  /** The app's io work (its server calls: RequestHelper subscribes on the io scheduler) begun and not yet ended. */
  private static final AtomicInteger ioBusy = new AtomicInteger();
  private static final ExecutorService ioThreads = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "app-io");
    t.setDaemon(true);
    return t;
  });
  /** The io scheduler, counting its work: an answer is on the main looper before its work ends. */
  private static final Scheduler countedIo = Schedulers.from(task -> {
    ioBusy.incrementAndGet();
    ioThreads.execute(() -> {
      try {
        task.run();
      } finally {
        ioBusy.decrementAndGet();
      }
    });
  });

  @BeforeClass
  public static void startServer() throws Exception {
    RxJavaPlugins.setIoSchedulerHandler(io -> countedIo);
    server = ApiServer.create();
    accounts = server.module(AccountModule.class);
    server.start(0);
    System.setProperty("api.baseUrl", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  /** Robolectric starts each test's clock again: x.lib's fast-click check forgets the taps of the tests before. */
  @Before
  public void forgetTaps() throws Exception {
    for (String name : new String[] {"LAST_DOUBLE", "LAST_SECOND"}) {
      Field last = XOnClickListener.class.getDeclaredField(name);
      last.setAccessible(true);
      ((long[]) last.get(null))[0] = Long.MIN_VALUE / 2;
    }
  }

  /**
   * Nothing destroys the screens of the tests before, so they stay on the app's event bus and would act on this
   * test's messages (room ids start again with each class's server): each test starts with a bus of its own.
   */
  @Before
  public void freshEventBus() throws Exception {
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
  }

  /**
   * Runs what the test left queued, e.g. ButterKnife re-enabling clicks after the last one, and the answers of the calls
   * still in flight; then stops the IM's polling
   * and leaves the bus, so that nothing reaches this test's screens while the next test's app is being made.
   */
  @After
  public void drainMainLooper() throws Exception {
    awaitAnswers(); // the calls still in flight answer this test's screens, not the next test's setup
    RongIMClient.getInstance().disconnect();
    freshEventBus();
  }

  /** Runs the main looper (and its clock, past click debouncing) until the condition holds. */
  protected static void await(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
    }
  }

  /** Waits until the app has no server call in flight and the main looper has run the answers (those of calls made alongside the awaited one too). */
  protected static void awaitAnswers() throws InterruptedException {
    await(() -> ioBusy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
  }

  /** Waits until the app's IM user (if connected) is in the room's chat room: it hears the room's messages from then on. */
  protected static void awaitHearing(String roomId) throws InterruptedException {
    await(() -> RongIMClient.getInstance().getCurrentUserId() == null
        || server.module(ImModule.class).joined(roomId, RongIMClient.getInstance().getCurrentUserId()));
  }

  /** The first text view under root showing exactly text, or null. */
  protected static TextView withText(View root, String text) {
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = withText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Lets the clock pass the x.lib fast-click window before the next click. */
  protected static void pause() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  protected static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /** Waits past click debouncing, then clicks the view. */
  protected static void click(Activity a, int id) {
    pause();
    a.findViewById(id).performClick();
  }

  /** Clicks the code button and waits for the code the server made for the phone. */
  protected static String askCode(Activity a, int button, String phone) throws InterruptedException {
    click(a, button);
    await(() -> accounts.codeFor(phone) != null);
    return accounts.codeFor(phone);
  }

  /** A user registered (and logged out) through the server, as the app would have made it. */
  protected static AccountModule.User registered(String phone, String password) {
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    server.call("account/login", Map.of("phone", phone, "code", accounts.codeFor(phone),
        "password", password == null ? "" : CryptoUtils.encrypt(password)), null);
    return accounts.userByPhone(phone);
  }

  /** A registered user whose session the app keeps, as after a login. */
  @SuppressWarnings("unchecked")
  protected static AccountModule.User loggedIn(String phone, String password) {
    registered(phone, password);
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    Map<String, Object> data = (Map<String, Object>) server.call("account/login",
        Map.of("phone", phone, "code", accounts.codeFor(phone)), null).get("data");
    User user = new User();
    user.setUserId((String) data.get("userId"));
    user.setToken((String) data.get("token"));
    GreenDaoManager.getInstance().updateLastLogin(user);
    SecurityLib.instance.setToken(user.getToken());
    return accounts.userByPhone(phone);
  }

  /** A registered user with a nickname: the login answer (userId, token, imToken). */
  @SuppressWarnings("unchecked")
  protected static Map<String, Object> withProfile(String phone, String name) {
    server.call("account/sendSmsCode", Map.of("phone", phone), null);
    Map<String, Object> data = (Map<String, Object>) server.call("account/login",
        Map.of("phone", phone, "code", accounts.codeFor(phone)), null).get("data");
    server.call("user/modifyUserInfo", Map.of("nickName", name, "avatar", "avatar/" + phone + ".png"), (String) data.get("token"));
    return data;
  }

  /** The app's session for the user (as after a login), connected to IM. */
  protected static void logIn(Map<String, Object> data) throws InterruptedException {
    User user = new User();
    user.setUserId((String) data.get("userId"));
    user.setToken((String) data.get("token"));
    user.setImToken((String) data.get("imToken"));
    GreenDaoManager.getInstance().updateLastLogin(user);
    SecurityLib.instance.setToken(user.getToken());
    RongIMClient.connect(user.getImToken(), null);
    await(() -> user.getUserId().equals(RongIMClient.getInstance().getCurrentUserId()));
  }
}
