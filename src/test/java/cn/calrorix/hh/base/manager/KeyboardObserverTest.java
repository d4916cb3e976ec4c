/*
 * Drives KeyboardObserver's global-layout handling by hand. The test writes the observer's
 * remembered visible height, dispatches a global layout on the decor view, and records which
 * listener method was called with which height. The window's real visible frame does not change,
 * so each step's difference is exactly the offset written into lastVisibleHeight.
 */
package cn.calrorix.hh.base.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardObserverTest {
  @Test
  public void reportsOnlyChangesOfMoreThan200Pixels() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<String> seen = new ArrayList<>();
    KeyboardObserver observer = new KeyboardObserver(activity);
    observer.setListener(new KeyboardObserver.KeyboardListener() {
      @Override public void keyBoardShow(int height) { seen.add("show " + height); }
      @Override public void keyBoardHide(int height) { seen.add("hide " + height); }
    });
    Rect frame = new Rect();
    observer.decorView.getWindowVisibleDisplayFrame(frame);
    // The decor view's current visible height; every step below is measured against this fixed
    // value.
    int visible = frame.height();

    // Difference 150 is not over 200: no callback, and the remembered height is left as written.
    observer.lastVisibleHeight = visible + 150; // too small a change: ignored, baseline kept
    observer.decorView.getViewTreeObserver().dispatchOnGlobalLayout();
    assertEquals(visible + 150, observer.lastVisibleHeight);

    // The remembered height is 300 above the current one, so the area shrank by 300 > 200:
    // keyBoardShow(300).
    observer.lastVisibleHeight = visible + 300; // the visible area shrank: keyboard shown
    observer.decorView.getViewTreeObserver().dispatchOnGlobalLayout();
    // Now the current area is 250 taller than remembered, 250 > 200: keyBoardHide(250).
    observer.lastVisibleHeight = visible - 250; // it grew again: keyboard hidden
    observer.decorView.getViewTreeObserver().dispatchOnGlobalLayout();

    assertEquals(List.of("show 300", "hide 250"), seen);
    // After a reported change the observer adopts the frame's height as its new baseline.
    assertEquals(visible, observer.lastVisibleHeight);
  }
}
