package cn.calrorix.hh.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** App resources without a Context at hand; the Application calls init(Context) once. */
public class ResourceUtils {
    static Context context;

    public static void init(Context context) {
        ResourceUtils.context = context.getApplicationContext();
    }

    public static String getString(int id, Object... args) {
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** Badge of a novice level (drawable ic_novice_&lt;level&gt;), 0 when there is none. */
    public static int getNoviceIcon(int level) {
        return drawableId("ic_novice_" + level);
    }

    /** Background of a relation kind (drawable bg_relation_&lt;value&gt;), 0 when there is none. */
    public static int getRelationBgRes(int relation) {
        return drawableId("bg_relation_" + relation);
    }

    private static int drawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
