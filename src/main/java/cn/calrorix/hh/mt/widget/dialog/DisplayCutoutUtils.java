package cn.calrorix.hh.mt.widget.dialog;

import android.view.WindowManager;

/**
 * Static helper for window cutout settings.
 */
public final class DisplayCutoutUtils {

    /**
     * Sets the display cutout mode on the given window layout params.
     *
     * @param layoutInDisplayCutoutMode value in {@link android.view.WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT},
     *               * {@link android.view.WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES},
     *               * {@link android.view.WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER}.
     */
    public static void setCutoutMode(
            WindowManager.LayoutParams layoutParams,
            int layoutInDisplayCutoutMode) {

        // This field exists only from API 28, so this method runs only on devices at that level or
        // higher. The value takes effect once the params are applied to the window.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
