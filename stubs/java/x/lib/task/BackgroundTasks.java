// Stands in for the company library x.lib (not served): the main-thread handler and one worker thread.
package x.lib.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundTasks {
    private static BackgroundTasks instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Handler mWorkHandler;

    public static synchronized BackgroundTasks getInstance() {
        if (instance == null) instance = new BackgroundTasks();
        return instance;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public synchronized Handler getWorkHandler() {
        if (mWorkHandler == null) {
            HandlerThread t = new HandlerThread("BackgroundTasks");
            t.start();
            mWorkHandler = new Handler(t.getLooper());
        }
        return mWorkHandler;
    }

    public void postDelayed(Runnable r, long delayMillis) {
        mHandler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mHandler.post(r);
    }
}
