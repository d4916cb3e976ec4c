// Stands in for the company library x.lib (not served): click listener that drops repeat clicks.
package x.lib.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class XOnClickListener implements View.OnClickListener {
    private static final long[] LAST_DOUBLE = {Long.MIN_VALUE / 2}, LAST_SECOND = {Long.MIN_VALUE / 2};
    private final long[] mLast = {Long.MIN_VALUE / 2};
    private final long mInterval;

    public XOnClickListener() {
        this(500);
    }

    XOnClickListener(long intervalMillis) {
        mInterval = intervalMillis;
    }

    public abstract void onXClick(View v);

    @Override
    public void onClick(View v) {
        if (!tooSoon(mLast, mInterval)) onXClick(v);
    }

    /** True when called again within the interval since the last time it returned false (a clock reset is no repeat). */
    private static synchronized boolean tooSoon(long[] last, long interval) {
        long now = SystemClock.elapsedRealtime(), since = now - last[0];
        if (since >= 0 && since < interval) return true;
        last[0] = now;
        return false;
    }

    /** True for a repeat within 500 ms (to be dropped). */
    public static boolean isFastDoubleClick() {
        return tooSoon(LAST_DOUBLE, 500);
    }

    /** True for a repeat within a second. */
    public static boolean isFastOneSecondClick() {
        return tooSoon(LAST_SECOND, 1000);
    }
}
