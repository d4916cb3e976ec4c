package cn.calrorix.hh.base.utils;

import cn.calrorix.hh.base.net.model.LoveAnimInfo;
import x.lib.utils.XJSONUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The effect a matched couple of the blind-date room gets by their total heart value: the higher
 * the value, the grander the effect (the app's assets love/love_&lt;level&gt;.svga); below the first
 * step there is none.
 */
public class LoveAnimManager {
    private static final LoveAnimManager INSTANCE = new LoveAnimManager();
    /** Heart value steps and their effects, lowest first. */
    private static final long[] STEPS = {520, 1314, 5200};
    private final List<LoveAnimInfo> mEffects = XJSONUtils.fromJson(
            "[{\"animationFile\":\"love/love_1.svga\",\"animationFormat\":1},"
                    + "{\"animationFile\":\"love/love_2.svga\",\"animationFormat\":1},"
                    + "{\"animationFile\":\"love/love_3.svga\",\"animationFormat\":1}]",
            new TypeToken<List<LoveAnimInfo>>() {
            }.getType());

    public static LoveAnimManager getInstance() {
        return INSTANCE;
    }

    /** The effect for the total heart value, or null below the first step. */
    public LoveAnimInfo getAnimInfo(long totalScore) {
        LoveAnimInfo effect = null;
        for (int i = 0; i < STEPS.length; i++) {
            if (totalScore >= STEPS[i]) effect = mEffects.get(i);
        }
        return effect;
    }
}
