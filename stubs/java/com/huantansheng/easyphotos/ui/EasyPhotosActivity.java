// Stand-in for EasyPhotos' album screen (not served): opens the system picker (with the camera
// offered when asked and a FileProvider is declared), copies each picked item into the cache so
// that it has a file path, and answers with the Photos (EasyPhotos.RESULT_PHOTO / RESULT_PHOTOS).
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_CAMERA = "easyPhotos.camera";
    public static final String EXTRA_AUTHORITY = "easyPhotos.authority";
    public static final String EXTRA_COUNT = "easyPhotos.count";
    public static final String EXTRA_SELECTED = "easyPhotos.selected";
    public static final String EXTRA_VIDEO = "easyPhotos.video";
    private static final String STATE_CAMERA_FILE = "cameraFile";
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable(STATE_CAMERA_FILE);
            return;
        }
        boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(video ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_COUNT, 1) > 1);
        String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false) && authority != null
                && getPackageManager().resolveContentProvider(authority, 0) != null) {
            cameraFile = new File(getCacheDir(), (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            Intent camera = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, authority, cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            pick = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        // The library shows its own album grid; this stub hands the choice to the system picker,
        // which cannot be held to the requested count.
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_CAMERA_FILE, cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (resultCode == RESULT_OK && clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            picked.add(data.getData());
        } else if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            picked.add(Uri.fromFile(cameraFile));
        }
        ArrayList<Photo> photos = new ArrayList<>();
        ArrayList<Photo> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (Photo photo : selected) if (!TextUtils.isEmpty(photo.path)) photos.add(photo);
        }
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        Photo first = null;
        try {
            for (Uri uri : picked) {
                // Items past the count are dropped without notice, where the library's album stops
                // the user from selecting them.
                if (photos.size() >= count) break;
                Photo photo = toPhoto(uri);
                if (first == null) first = photo;
                photos.add(photo);
            }
        } catch (IOException e) {
            first = null;
        }
        if (first == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EasyPhotos.RESULT_PHOTO, first)
                    .putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        }
        finish();
    }

    private Photo toPhoto(Uri uri) throws IOException {
        String name = uri.getLastPathSegment();
        File file;
        if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
            }
            File dir = new File(getCacheDir(), "easyPhotos");
            dir.mkdirs();
            file = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) throw new IOException("cannot read " + uri);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // The path points at a fresh copy in the cache rather than at the media file the library
        // reports, and a video decodes to no bounds, so its width and height become 0.
        return new Photo(name, Uri.fromFile(file), file.getAbsolutePath(), Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
    }
}
