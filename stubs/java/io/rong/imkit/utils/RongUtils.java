// Stand-in for RongCloud IMKit's RongUtils (the SDK is not served): keeps the keyboard height per orientation.
package io.rong.imkit.utils;

import android.content.Context;

public class RongUtils {
  public static void saveKeyboardHeight(Context context, int orientation, int height) {
    context.getSharedPreferences("RongKitConfig", Context.MODE_PRIVATE).edit().putInt("KeyboardHeight" + orientation, height).apply();
  }
}
