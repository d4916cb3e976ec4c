package cn.calrorix.hh.base.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/** The image engine handed to the EasyPhotos album. */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }
}
