// Stand-in for EasyPhotos' com.huantansheng.easyphotos.EasyPhotos and its album builder (not
// served): the album is the system picker, opened by ui.EasyPhotosActivity, which answers the
// caller's request code with the picked Photos under the extras below.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

public class EasyPhotos {
    /** The first newly picked Photo. */
    public static final String RESULT_PHOTO = "keyOfEasyPhotosResult";
    /** Every selected Photo: those passed to setSelectedPhotos, then the newly picked ones. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResultArrayList";

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, null, isShowCamera);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(null, fragment, isShowCamera);
    }

    public static class AlbumBuilder {
        private final Activity activity;
        private final Fragment fragment;
        private final Intent intent = new Intent();

        AlbumBuilder(Activity activity, Fragment fragment, boolean isShowCamera) {
            this.activity = activity;
            this.fragment = fragment;
            intent.putExtra(EasyPhotosActivity.EXTRA_CAMERA, isShowCamera);
        }

        /** The FileProvider authority under which the camera writes its picture. */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            intent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, authority);
            return this;
        }

        public AlbumBuilder setCount(int count) {
            intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, count);
            return this;
        }

        public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
            intent.putParcelableArrayListExtra(EasyPhotosActivity.EXTRA_SELECTED, selectedPhotos);
            return this;
        }

        /** "video" picks videos; anything else picks images. */
        public AlbumBuilder filter(String type) {
            intent.putExtra(EasyPhotosActivity.EXTRA_VIDEO, "video".equals(type));
            return this;
        }

        public void start(int requestCode) {
            Context context = activity != null ? activity : fragment.requireContext();
            intent.setClass(context, EasyPhotosActivity.class);
            if (activity != null) activity.startActivityForResult(intent, requestCode);
            else fragment.startActivityForResult(intent, requestCode);
        }
    }
}
