// Stand-in for FloatingView's utils.EnContext: the running Application, found without being handed one.
package com.imuxuan.floatingview.utils;

import android.app.Application;

public class EnContext {
    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
