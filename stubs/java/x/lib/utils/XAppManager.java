// Stands in for the company library x.lib (not served): the stack of open activities.
package x.lib.utils;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class XAppManager {
    private static final XAppManager INSTANCE = new XAppManager();
    private final List<Activity> stack = new ArrayList<>();

    public static XAppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!stack.contains(activity)) stack.add(activity);
    }

    /** Takes the activity off the stack and finishes it (if it is not finishing already). */
    public synchronized void finishActivity(Activity activity) {
        stack.remove(activity);
        if (activity != null && !activity.isFinishing()) activity.finish();
    }

    /** Finishes every open activity of this class (or a subclass). */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(stack)) if (cls.isInstance(a)) finishActivity(a);
    }

    public synchronized void finishAllActivity() {
        for (Activity a : new ArrayList<>(stack)) finishActivity(a);
    }

    /** Finishes every open activity except those of this class. */
    public synchronized void finishOthersActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(stack)) if (!cls.isInstance(a)) finishActivity(a);
    }

    public synchronized boolean isActivityInStack(Class<?> cls) {
        for (Activity a : stack) if (cls.isInstance(a)) return true;
        return false;
    }
}
