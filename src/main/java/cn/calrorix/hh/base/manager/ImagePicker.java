/*
 * Lets a user pick one image from the PictureSelector gallery, the PictureSelector camera or the
 * EasyPhotos album, optionally crops it with UCrop at a chosen aspect ratio, compresses it with
 * Luban and reports the paths through PickCallback. The PictureSelector flows crop and compress
 * inside the library and deliver the image through forResult. The EasyPhotos flow, and any flow
 * whose result arrives with the request codes checked in onActivityResult, depends on the host
 * Activity forwarding its results to onActivityResult. The fields cropEnabled, aspectRatioX and
 * aspectRatioY are overwritten by every entry method and read later, so the most recent call's
 * settings apply. Every entry method casts context to RxAppCompatActivity or Activity, so the
 * picker must be built with an activity.
 */
package cn.calrorix.hh.base.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.utils.AppDirUtils;
import cn.calrorix.hh.base.utils.FileTypeUtils;
import cn.calrorix.hh.base.utils.GlideEngine;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.picture.ImageData;
import cn.calrorix.hh.base.utils.picture.MUCropImageEngine;
import cn.calrorix.hh.base.utils.picture.PictureGlideEngine;
import cn.calrorix.hh.base.utils.picture.PictureUtil;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.utils.XPermissionUtil;
import x.lib.utils.XStringUtils;

public class ImagePicker {
    /**
     * Read only by onActivityResult for request code 34; it has to point at the captured file
     * before that result arrives, otherwise callback.onError(null) is reported.
     */
    public File cameraFile;
    public Context context;
    /**
     * Read after the picker activity returns, not when the picker is opened, so it must still hold
     * the value of the call that opened it.
     */
    public boolean cropEnabled;
    public PickCallback callback;
    /**
     * The crop engines read ImagePicker.this.aspectRatioX/Y when cropping starts, not when the
     * engine is created, so the ratio is the one stored at that moment.
     */
    public float aspectRatioX;
    public float aspectRatioY;

    /**
     * Defaults to no cropping and a square 1:1 ratio until an entry method overwrites them.
     */
    public ImagePicker(Context context, PickCallback callback) {
        this.context = context;
        this.cropEnabled = false;
        this.callback = callback;
        this.aspectRatioX = 1;
        this.aspectRatioY = 1;
    }

    /**
     * Opens the gallery for images only, in single-selection mode with no camera tile; the cast
     * throws ClassCastException if context is not an RxAppCompatActivity.
     */
    public void openGalleryWithCrop(boolean cropEnabled, float aspectRatioX, float aspectRatioY) {
        this.cropEnabled = cropEnabled;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;

        // GIF and WebP files are shown but listed as skip-crop types, so they go on to compression
        // and the result without passing through UCrop.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create((RxAppCompatActivity) context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureGlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)//选择模式
                .isGif(true)
                .isDisplayCamera(false)
                .isWebp(true)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());

        // Without a crop engine the selector never crops, so cropEnabled=false skips straight to
        // compression.
        if (cropEnabled) {
            pictureSelectionModel.setCropEngine(new CropFileEngine() {
                @Override
                public void onStartCrop(Fragment fragment, Uri currentUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                    // UCrop is started against the selector's fragment with the library's
                    // requestCode, so its result goes back to PictureSelector and never reaches
                    // this class's onActivityResult.
                    UCrop uCrop = UCrop.of(currentUri, destinationUri, dataSource);
                    uCrop.withAspectRatio(ImagePicker.this.aspectRatioX, ImagePicker.this.aspectRatioY);
                    uCrop.setImageEngine(new MUCropImageEngine());
                    uCrop.start(fragment.getActivity(), fragment, requestCode);
                }
            });
        }
        // Luban leaves files under the ignoreBy threshold of 100 KB uncompressed; each outcome is
        // reported to the selector keyed by its source URI string.
        pictureSelectionModel.setCompressEngine(new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                Luban.with(context)
                        .load(source)
                        .ignoreBy(100)
                        .setCompressListener((new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                                // Notifies the caller once for each compression run the selector
                                // starts.
                                if (callback != null) callback.startCompress();
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    // On failure the selector receives null as the compressed path
                                    // for that source instead of an error.
                                    call.onCallback(source, null);
                                }
                            }
                        })).launch();
            }
        }).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                XLog.e(result);
                // Only the first converted item is used; both arguments receive the same path, so
                // originalPath and compressedPath are equal on this route.
                List<ImageData> imageDataList = PictureUtil.INSTANCE.obtainMultipleResult(result);
                if (imageDataList != null && imageDataList.size() > 0 && null != callback) {
                    callback.result(imageDataList.get(0).getPath(), imageDataList.get(0).getPath());
                }
            }

            // Cancelling invokes no PickCallback method, so callers get no signal.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Same crop, compress and result wiring as openGalleryWithCrop, but captures a new photo
     * instead of browsing; no MIME types are excluded from cropping here.
     */
    public void openCameraWithCrop(boolean cropEnabled, float aspectRatioX, float aspectRatioY) {
        this.cropEnabled = cropEnabled;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;

        PictureSelectionCameraModel pictureSelectionCameraModel = PictureSelector.create((RxAppCompatActivity) context)
                .openCamera(SelectMimeType.ofImage());
        if (cropEnabled) {
            pictureSelectionCameraModel.setCropEngine(new CropFileEngine() {
                @Override
                public void onStartCrop(Fragment fragment, Uri currentUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                    UCrop uCrop = UCrop.of(currentUri, destinationUri, dataSource);
                    uCrop.withAspectRatio(ImagePicker.this.aspectRatioX, ImagePicker.this.aspectRatioY);
                    uCrop.setImageEngine(new MUCropImageEngine());
                    uCrop.start(fragment.getActivity(), fragment, requestCode);
                }
            });
        }
        pictureSelectionCameraModel.setCompressEngine(new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                Luban.with(context)
                        .load(source)
                        .ignoreBy(100)
                        .setCompressListener((new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                                // Reports the start of compression in the same way as the gallery
                                // flow.
                                if (callback != null) callback.startCompress();
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        })).launch();
            }
        }).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                XLog.e(result);
                List<ImageData> imageDataList = PictureUtil.INSTANCE.obtainMultipleResult(result);
                if (imageDataList != null && imageDataList.size() > 0 && null != callback) {
                    // As in the gallery flow, the single path from PictureUtil is passed as both
                    // original and compressed.
                    callback.result(imageDataList.get(0).getPath(), imageDataList.get(0).getPath());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * result may deliver identical paths (GIF or PictureSelector routes); onError may receive
     * null, for example when cameraFile is missing or Luban reports no throwable.
     */
    public interface PickCallback {
        void startCompress();

        void result(String originalPath, String compressedPath);

        void onError(Throwable e);
    }

    /**
     * Compresses one file into AppDirUtils.getImageDir() and reports result(originalPath,
     * compressed). The onActivityResult branches rely on it as their final step, so its
     * originalPath is whatever they pass in, such as a crop output.
     */
    public void compressImage(String originalPath) {
        Luban.with(context)
                .load(new File(originalPath))
                .ignoreBy(100)
                .setTargetDir(AppDirUtils.getImageDir())
                .setCompressListener((new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                        XLog.i("Luban.onStart");
                        if (callback != null) callback.startCompress();
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        XLog.i("Luban.onSuccess: " + compressFile.getAbsolutePath());
                        if (null != callback)
                            callback.result(originalPath, compressFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // The throwable is logged only when present, but the callback is called
                        // either way.
                        if (e != null) {
                            XLog.e("Luban.onError" + e.getMessage());
                        }
                        if (callback != null) callback.onError(e);
                    }
                }))
                .launch();
    }

    /**
     * Only RESULT_OK and UCrop.RESULT_ERROR are handled; any other result code, including a user
     * cancel, leaves the callback untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The picked URI is resolved to a file path. GIFs skip cropping and compression: for a
            // MIME type of "image/gif", contains("gif") is true and result(path, path) is sent at
            // once.
            if (requestCode == 17) {
                Uri originalUri = data.getData();
                String originalPath = FileTypeUtils.getPathFromUri(context, originalUri);
                XLog.v("path: " + originalPath);
                String mimetype = FileTypeUtils.getMimeType(originalPath);
                if (!XStringUtils.isEmptyStr(mimetype) && mimetype.contains("gif")) {
                    if (null != callback) callback.result(originalPath, originalPath);
                } else if (cropEnabled) {
                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    options.setStatusBarColor(ResourceUtils.getColor(R.color.white));
                    // The crop target is a new file named crop_<current millis>.png in the image
                    // directory, capped at 800x800. It is started on the Activity, so its output
                    // comes back here under UCrop.REQUEST_CROP.
                    UCrop.of(originalUri, Uri.fromFile(new File(AppDirUtils.getImageDir(), "crop_" + System.currentTimeMillis() + ".png")))
                            .withAspectRatio(aspectRatioX, aspectRatioY)
                            .withMaxResultSize(800, 800)
                            .withOptions(options)
                            .start((Activity) context);
                } else {
                    compressImage(originalPath);
                }
            } else if (requestCode == 34) {
                // Without cameraFile there is no path to work from, so the error is reported with
                // a null throwable and processing stops.
                if (cameraFile == null) {
                    if (null != callback) callback.onError(null);
                    return;
                }
                String originalPath = cameraFile.getAbsolutePath();
                XLog.v("path: " + originalPath);

                String mimetype = FileTypeUtils.getMimeType(originalPath);
                if (!XStringUtils.isEmptyStr(mimetype) && mimetype.contains("gif")) {
                    if (null != callback) callback.result(originalPath, originalPath);
                } else {
                    Uri originalUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 及以上通过 FileProvider 获取 Uri
                        originalUri = FileProvider.getUriForFile(
                                context,
                                "com.android.huayinyin.FileProvider",
                                cameraFile);//第三个参数是创建的文件
                    } else {//Android 7.0 以下直接使用文件 Uri
                        originalUri = Uri.fromFile(cameraFile);
                    }
                    // Cropping uses the URI chosen above, while compression uses the raw file
                    // path.
                    if (cropEnabled) {
                        UCrop.Options options = new UCrop.Options();
                        options.setHideBottomControls(true);
                        options.setStatusBarColor(ResourceUtils.getColor(R.color.white));
                        UCrop.of(originalUri, Uri.fromFile(new File(AppDirUtils.getImageDir(), "crop_" + System.currentTimeMillis() + ".png")))
                                .withAspectRatio(aspectRatioX, aspectRatioY)
                                .withMaxResultSize(800, 800)
                                .withOptions(options)
                                .start((Activity) context);
                    } else {
                        compressImage(originalPath);
                    }
                }
            } else if (requestCode == 51) {
                // The album sends back one Photo under this extra key; cropping uses its content
                // URI and compression its file path.
                Photo pickedPhoto = (Photo) data.getParcelableExtra("keyOfEasyPhotosResult");//得到的图片结果
                if (cropEnabled) {
                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    options.setStatusBarColor(ResourceUtils.getColor(R.color.white));
                    UCrop.of(pickedPhoto.uri, Uri.fromFile(new File(AppDirUtils.getImageDir(), "crop_" + System.currentTimeMillis() + ".png")))
                            .withAspectRatio(aspectRatioX, aspectRatioY)
                            .withMaxResultSize(800, 800)
                            .withOptions(options)
                            .start((Activity) context);
                } else {
                    compressImage(pickedPhoto.path);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop.start(Activity) reports back under UCrop's crop request code. The
                // cropped file is compressed too, so result's originalPath here is the crop
                // output, not the picked image.
                final Uri resultUri = UCrop.getOutput(data);
                // The crop output URI is turned back into a path so compressImage can load it as a
                // File.
                String cropPath = FileTypeUtils.getPathFromUri(context, resultUri);
                XLog.v("crop.path: " + cropPath);
                compressImage(cropPath);
            }
        }
        // Checked separately from RESULT_OK because UCrop reports crop failures with its own
        // result code; the throwable comes from the returned Intent.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            XLog.e("crop: " + cropError.getMessage());
            if (null != callback) callback.onError(cropError);
        }
    }

    // 选择图片
    public void pickWithEasyPhotos(boolean multiple, boolean cropEnabled, float aspectRatioX, float aspectRatioY) {
        // The crop settings are stored before the permission prompt because the album result is
        // handled later in onActivityResult.
        this.cropEnabled = cropEnabled;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        // 动态申请权限，否则可能拿不到图片
        XPermissionUtil.getRxPermission((RxAppCompatActivity) context).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            // Starting the album with 51 routes its result to the matching branch in
            // onActivityResult; multiple is passed through, although that branch reads a single
            // Photo.
            if (permission.granted) {
                com.huantansheng.easyphotos.EasyPhotos.createAlbum((RxAppCompatActivity) context, multiple, GlideEngine.getInstance()).start(51);
            } else {
                // On refusal a toast is shown and no PickCallback method is called.
                XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
            }
        });
    }

    /**
     * Gallery without cropping, at the default 1:1 ratio.
     */
    public void openGallery3() {
        openGallery2(false);
    }

    /**
     * Gallery with optional cropping fixed at a square 1:1 ratio.
     */
    public void openGallery2(boolean cropEnabled) {
        openGalleryWithCrop(cropEnabled, 1.0F, 1.0F);
    }

    /**
     * Camera without cropping, at the default 1:1 ratio.
     */
    public void openCamera3() {
        openCamera2(false);
    }

    /**
     * Camera with optional cropping fixed at a square 1:1 ratio.
     */
    public void openCamera2(boolean cropEnabled) {
        openCameraWithCrop(cropEnabled, 1.0F, 1.0F);
    }
}
