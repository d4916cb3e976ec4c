/*
 * Holds one shared ImageCacheLoader, built lazily with double-checked locking from createConfig's
 * settings on the first getImageLoader call.
 */
package cn.calrorix.hh.base.manager;

import imageloader.ImageCacheConfig;
import imageloader.ImageCacheLoader;

public class ImageLoaderManager {

    public static ImageCacheLoader imageLoader;

    /**
     * 创建默认缓存配置
     */
    public static ImageCacheConfig createConfig() {
        // 512 * 1024 is 524288 and 1024 * 1024 is 1048576. getImageLoader reads this config only
        // when it first creates the shared loader.
        return new ImageCacheConfig.Builder()
                .setMaxMemoryImageSize(512 * 1024)
                .setDiskCacheSize(1024 * 1024)
                .setMemoryCacheSize(20)
                .setDebug(false)
                .setCacheTime(60)
                .build();
    }

    public static ImageCacheLoader getImageLoader() {
        if (imageLoader == null) {
            synchronized (ImageLoaderManager.class) {
                if (imageLoader == null) {
                    imageLoader = new ImageCacheLoader(createConfig());
                }
            }
        }
        return imageLoader;
    }
}
