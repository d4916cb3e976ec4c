package cn.calrorix.hh.base.utils;

import android.text.TextUtils;

/** Rules of the private chat screen. */
public class ChatUtils {
    /** In youth mode (a youth-mode password is set) the message list is not shown. */
    public static boolean shouldHideList() {
        return !TextUtils.isEmpty((String) SpUtils.get(ResourceUtils.context, "YOUTH_MODE_PWD", ""));
    }
}
