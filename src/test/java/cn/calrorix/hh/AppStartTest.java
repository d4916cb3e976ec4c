/*
 * Starts the local API server on a free port and publishes its URL as a system property, then
 * resolves the package's launcher activity and builds it through Robolectric. After the main
 * looper drains, it checks that the activity is MainActivity, that the four tab titles are visible
 * and that BaseApp's instance is this Application. It then prints the visible texts and saves a
 * PNG of the window. The server is static and shared, started once before the class's tests and
 * stopped after them.
 */
package cn.calrorix.hh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.mt.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.ApiServer;

/**
 * The start (also the README's start command): the server replacement runs, the manifest's launcher
 * opens with the real Application; the texts it shows are printed and a screenshot is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
  private static final ApiServer server = ApiServer.create();

  @BeforeClass
  public static void startServer() throws Exception {
    // Port 0 lets the server pick a free port, so baseUrl can be read only after start.
    server.start(0);
    System.setProperty("api.baseUrl", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Test
  public void launcherOpensTheMainScreen() throws Exception {
    BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
    launch.setClassName(app, launcher.activityInfo.name);
    // setup takes the activity through create, start and resume and makes it visible.
    Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
        .setup().get();
    // Runs the tasks posted to the main thread during launch before the screen is inspected.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(activity instanceof MainActivity);
    List<String> texts = new ArrayList<>();
    collectTexts(activity.getWindow().getDecorView(), texts);
    System.out.println("The screen shows: " + texts);
    // containsAll ignores order and any extra texts, so only these four titles must be present.
    assertTrue(texts.containsAll(List.of("首页", "动态", "派对", "消息")));
    assertEquals(BaseApp.getInstance(), app);
    save(activity, new File("target/screenshots/start.png"));
  }

  private static void collectTexts(View view, List<String> into) {
    // A view that is not visible is skipped together with all of its children.
    if (view.getVisibility() != View.VISIBLE) return;
    // Empty TextViews are left out of the list.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      into.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), into);
    }
  }

  private static void save(Activity activity, File out) throws Exception {
    View root = activity.getWindow().getDecorView();
    // The decor view has to be laid out, since a zero width or height makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    out.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(out)) {
      // PNG is lossless, so the quality 100 has no effect; a false return fails the test.
      assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
    }
    System.out.println("Screenshot: " + out.getAbsolutePath());
  }
}
