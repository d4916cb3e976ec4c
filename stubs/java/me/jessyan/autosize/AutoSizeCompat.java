// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat (not served): scales the
// density so that the screen width is the design width given by the manifest meta-data
// "design_width_in_dp" (without it, nothing is scaled).
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;

public class AutoSizeCompat {
    private static int designWidthInDp = -1;

    public static void autoConvertDensityOfGlobal(Resources resources) {
        if (designWidthInDp < 0) designWidthInDp = readDesignWidth();
        if (designWidthInDp == 0) return;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = (float) metrics.widthPixels / designWidthInDp;
        metrics.scaledDensity = density * system.scaledDensity / system.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    private static int readDesignWidth() {
        Application app = Utils.getApp();
        try {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? 0 : meta.getInt("design_width_in_dp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
