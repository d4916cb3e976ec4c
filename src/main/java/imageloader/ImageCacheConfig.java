/*
 * Holds the image cache's settings as plain public fields, which the nested Builder fills through
 * chained setters and then hands out from build.
 */
package imageloader;

/** Sizes and lifetime of the image cache. */
public class ImageCacheConfig {
    public int maxMemoryImageSize;
    public int diskCacheSize;
    public int memoryCacheSize;
    public boolean debug;
    public int cacheTime;

    public static class Builder {
        private final ImageCacheConfig config = new ImageCacheConfig();

        public Builder setMaxMemoryImageSize(int size) {
            config.maxMemoryImageSize = size;
            return this;
        }

        public Builder setDiskCacheSize(int size) {
            config.diskCacheSize = size;
            return this;
        }

        public Builder setMemoryCacheSize(int size) {
            config.memoryCacheSize = size;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setCacheTime(int cacheTime) {
            config.cacheTime = cacheTime;
            return this;
        }

        /**
         * Returns the one instance the builder holds, not a copy, so a setter called after build
         * still changes the returned config; any setting never set stays at zero or false.
         */
        public ImageCacheConfig build() {
            return config;
        }
    }
}
