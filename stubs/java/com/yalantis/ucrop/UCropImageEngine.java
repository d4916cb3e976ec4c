// Stand-in for the uCrop fork's com.yalantis.ucrop.UCropImageEngine (PictureSelector's uCrop, not
// served): loads the bitmap that UCropActivity crops.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface UCropImageEngine {
    /** Hands the image at url, at most maxWidth x maxHeight, to call (null when it cannot be read). */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
