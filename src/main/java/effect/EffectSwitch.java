package effect;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.utils.SpUtils;

/** The user's switch for room effects (gift and entry animations), kept on the device (off unless set). */
public class EffectSwitch {
    private static final String KEY = "EFFECT_DISABLED";

    public static boolean isDisabled() {
        return (Boolean) SpUtils.get(BaseApp.getInstance(), KEY, false);
    }
}
