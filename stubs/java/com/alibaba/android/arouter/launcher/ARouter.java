// Stand-in for ARouter's com.alibaba.android.arouter.launcher.ARouter (arouter-api 1.5.2 starts
// activities through the old support library and finds routes by scanning dex files for classes
// that arouter-compiler generates; neither works here). Routes are the @Route(path) of the
// activities the manifest declares, read from their class files (@Route is kept in the class file
// only). The app declares no @Autowired field, so inject has nothing to fill.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;
    private Map<String, String> routes;

    private ARouter() {
    }

    public static void init(Application app) {
        application = app;
    }

    /**
     * Returns the instance even before init, unlike ARouter, whose getInstance throws until init
     * has run; here the check waits until navigation.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object thiz) {
    }

    /** Starts the activity routed to postcard's path; from a non-activity context in a new task. */
    public void navigation(Context context, Postcard postcard) {
        if (application == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        Context from = context == null ? application : context;
        String activity = routes().get(postcard.getPath());
        if (activity == null) {
            Log.w(TAG, "There is no route matched: " + postcard.getPath());
            return;
        }
        Intent intent = new Intent().setClassName(application, activity).putExtras(postcard.getExtras()).addFlags(postcard.getFlags());
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    private synchronized Map<String, String> routes() {
        if (routes != null) return routes;
        routes = new HashMap<>();
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                try (InputStream in = application.getClassLoader().getResourceAsStream(info.name.replace('.', '/') + ".class")) {
                    String path = in == null ? null : routePath(new DataInputStream(new BufferedInputStream(in)));
                    if (path != null) routes.put(path, info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException | IOException e) {
            throw new IllegalStateException("ARouter: cannot read the routes", e);
        }
        return routes;
    }

    /** The path of the class's @Route (a class-file annotation), or null. */
    private static String routePath(DataInputStream in) throws IOException {
        in.skipBytes(8);
        String[] utf8 = new String[in.readUnsignedShort()];
        for (int i = 1; i < utf8.length; i++) {
            switch (in.readUnsignedByte()) {
                case 1: utf8[i] = in.readUTF(); break;
                case 5: case 6: in.skipBytes(8); i++; break; // long and double take two entries
                case 7: case 8: case 16: case 19: case 20: in.skipBytes(2); break;
                case 15: in.skipBytes(3); break;
                default: in.skipBytes(4);
            }
        }
        in.skipBytes(6);
        in.skipBytes(2 * in.readUnsignedShort());
        for (int members = 0; members < 2; members++) {
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                in.skipBytes(6);
                for (int a = in.readUnsignedShort(); a > 0; a--) {
                    in.skipBytes(2);
                    in.skipBytes(in.readInt());
                }
            }
        }
        for (int a = in.readUnsignedShort(); a > 0; a--) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
                for (int e = in.readUnsignedShort(); e > 0; e--) {
                    String element = utf8[in.readUnsignedShort()];
                    if (route && "path".equals(element)) {
                        in.skipBytes(1);
                        return utf8[in.readUnsignedShort()];
                    }
                    skipValue(in);
                }
            }
        }
        return null;
    }

    private static void skipValue(DataInputStream in) throws IOException {
        int tag = in.readUnsignedByte();
        if (tag == 'e') {
            in.skipBytes(4);
        } else if (tag == '@') {
            in.skipBytes(2);
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                in.skipBytes(2);
                skipValue(in);
            }
        } else if (tag == '[') {
            for (int n = in.readUnsignedShort(); n > 0; n--) skipValue(in);
        } else {
            in.skipBytes(2);
        }
    }
}
