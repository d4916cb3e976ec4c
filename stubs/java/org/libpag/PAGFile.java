// Stand-in for libpag's org.libpag.PAGFile (native code, can't load under Robolectric): a PAG
// asset that is found but not decoded, so it shows no replaceable image layers.
package org.libpag;

import android.content.res.AssetManager;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    private final SparseArray<PAGImage> images = new SparseArray<>();

    private PAGFile() {
    }

    /** The file, or null when the asset cannot be read (as the real Load answers). */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            return new PAGFile();
        } catch (IOException e) {
            return null;
        }
    }

    /** Image layers are only known by decoding the file, which the stand-in does not do. */
    public int numImages() {
        return 0;
    }

    public void replaceImage(int editableIndex, PAGImage image) {
        images.put(editableIndex, image);
    }
}
