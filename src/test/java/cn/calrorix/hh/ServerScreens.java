package cn.calrorix.hh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import server.AccountModule;
import server.ApiServer;

/** Base of the screen tests: one server replacement per test class, the app's base URL set to it. */
public abstract class ServerScreens {
  protected static ApiServer server;
  protected static AccountModule accounts;

  @BeforeClass
  public static void startServer() throws Exception {
    server = ApiServer.create();
    accounts = server.module(AccountModule.class);
    server.start(0);
    System.setProperty("api.baseUrl", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  /** Runs what the test left queued, e.g. ButterKnife re-enabling clicks after the last one. */
  @After
  public void drainMainLooper() {
    shadowOf(Looper.getMainLooper()).idle();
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

  /** Lets the clock pass the x.lib fast-click window before the next click. */
  protected static void pause() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }
}
