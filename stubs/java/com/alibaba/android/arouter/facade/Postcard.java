// Stand-in for ARouter's com.alibaba.android.arouter.facade.Postcard (arouter-api 1.5.2 is built on
// the old support library and finds routes by scanning dex files: neither works here).
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard addFlags(int flag) {
        flags |= flag;
        return this;
    }

    /** Starts the route's activity from the application context. */
    public void navigation() {
        navigation(null);
    }

    public void navigation(Context context) {
        ARouter.getInstance().navigation(context, this);
    }
}
