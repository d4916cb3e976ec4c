// Stands in for the company library x.lib (not served): PhotoView's tap listeners.
package x.lib.view.image.photo;

import android.view.View;

public class PhotoViewAttacher {
    /** A tap on the photo; x and y are fractions (0..1) of its width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** A tap on the view outside the photo; x and y in pixels. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
