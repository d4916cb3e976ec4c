// Stand-in for EasyPhotos' com.huantansheng.easyphotos.engine.ImageEngine (not served). The
// stand-in album is the system picker, which shows the images itself, so it asks the engine nothing.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
