package imageloader;

/** The image loader, on its cache settings. */
public class ImageCacheLoader {
    public final ImageCacheConfig config;

    public ImageCacheLoader(ImageCacheConfig config) {
        this.config = config;
    }
}
