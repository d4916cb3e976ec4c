package cn.calrorix.hh.mt.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.utils.AppDirUtils;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.widget.JZMediaExo;
import cn.calrorix.hh.mt.widget.JzvdStdView;

import com.android.huayinyin.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XBitmapUtil;
import x.lib.utils.XPermissionUtil;
import x.lib.view.image.photo.PhotoView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Full-screen page for one album item. feedType 20 shows a photo, 30 shows a video, and any other
 * type shows neither.
 */
public class BrowseFragment extends BaseFragment {
    @BindView(R.id.browse_photo)
    PhotoView mPhotoView;
    @BindView(R.id.browse_jzvd)
    JzvdStdView mJzvdStdView;

    @BindView(R.id.browse_content)
    TextView mContent;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    public FeedAlbumEntity entity;
    public boolean visible;

    public static BrowseFragment newInstance(FeedAlbumEntity url) {
        BrowseFragment fragment = new BrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browse;
    }

    @Override
    public void init() {
        // Needs the "data" argument set by newInstance. onPause and onResume read entity without a
        // null check, so they depend on this having run.
        entity = (FeedAlbumEntity) getArguments().getSerializable("data");
    }

    @Override
    public void initViews() {
        mPhotoView.setVisibility(entity.getFeedType() == 20 ? View.VISIBLE : View.GONE);
        mJzvdStdView.setVisibility(entity.getFeedType() == 30 ? View.VISIBLE : View.GONE);
        mContent.setVisibility(TextUtils.isEmpty(entity.getFeedTitle()) ? View.GONE : View.VISIBLE);
        if (entity.getFeedType() == 20) {
            ImageLoader.load(entity.getUrl(), mPhotoView, ImageLoader.defaultOptions());
        } else if (entity.getFeedType() == 30) {
            if (!TextUtils.isEmpty(entity.getFeedCover())) {
                ImageLoader.load(entity.getFeedCover(), mJzvdStdView.posterImageView, ImageLoader.placeholder(R.mipmap.ic_logo));
            } else {
                // With no cover URL, the poster is taken from the video itself.
                ImageLoader.loadVideoFrame(entity.getUrl(), mJzvdStdView.posterImageView, 1L);
            }
        }
        // A null title is shown as an empty string, not "null".
        mContent.setText(entity.getFeedTitle() == null ? "" : entity.getFeedTitle());

        // The review badge appears only on the owner's own photo-wall items. Status 0 and 2 set
        // text and background; any other status leaves the badge visible with its layout defaults.
        if (entity.getPhotoWall() == 1 && entity.getIsSelf() == 1) {
            mTvStatus.setVisibility(View.VISIBLE);
            switch (entity.getPhotoStatus()) {
                case 0:
                    mTvStatus.setText(getString(R.string.photo_under_review));
                    mTvStatus.setBackgroundResource(R.drawable.shape_tv_under_review_bg);
                    break;
                case 2:
                    mTvStatus.setText(getString(R.string.photo_audit_failed));
                    mTvStatus.setBackgroundResource(R.drawable.shape_tv_audit_failed);
                    break;
            }
        } else {
            mTvStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void initClicks() {

    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // init has to come before initViews, because initViews reads entity.
        init();
        initViews();
        initClicks();
        // setUserVisibleHint returns early while there is no view. If the page became visible
        // before that, playback starts here instead.
        if (visible && entity.getFeedType() == 30) {
            this.mJzvdStdView.setUp(entity.getUrl(), "", 0, JZMediaExo.class);
            this.mJzvdStdView.startVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is static, so destroying this page releases every player, not just this
        // one.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // state 5: playing
        if (entity.getFeedType() == 30) {
            // Only a playing video is paused, which leaves state 6 for onResume to pick up.
            if (mJzvdStdView.state == 5) {
                Jzvd.goOnPlayOnPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // state 6: paused
        if (entity.getFeedType() == 30) {
            if (mJzvdStdView.state == 6) {
                Jzvd.goOnPlayOnResume();
            }
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // SAVE_PHOTO reaches every open page. Comparing feedPhotoWallId makes only the matching
        // page save.
        if (event.eventType.equals("SAVE_PHOTO")) {
            FeedAlbumEntity e = (FeedAlbumEntity) event.eventObject;
            if (entity == null || !e.getFeedPhotoWallId().equals(entity.getFeedPhotoWallId())) return;
            savePhoto();
        }
    }

    @SuppressLint("CheckResult")
    public final void savePhoto() {
        XPermissionUtil.getRxPermission(mActivity)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter(new Predicate<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public boolean test(com.tbruyelle.rxpermissions2.Permission result) throws Exception {
                        return result.granted;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<com.tbruyelle.rxpermissions2.Permission, Bitmap>() {
                    @Override
                    public Bitmap apply(com.tbruyelle.rxpermissions2.Permission result) throws Exception {
                        return XBitmapUtil.getCacheBitmapFromView(mPhotoView);
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        return XBitmapUtil.saveImageToGallery(mContext, bitmap, new File(AppDirUtils.getImageSaveDir()));
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        if (!TextUtils.isEmpty(path)) {
                            XToast.showToast(getString(R.string.picture_saved_to) + path);
                        } else {
                            XToast.showToast(R.string.picture_saving_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XToast.showToast(R.string.picture_saving_failed);
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before any checks so that createView can act on it later.
        this.visible = isVisibleToUser;
        // Before the view exists or the arguments are read, only the flag is kept.
        if (getView() == null) return;
        if (entity == null) return;
        if (isVisibleToUser) {
            if (entity.getFeedType() == 30) {
                // A paused video resumes where it stopped. In any other state the player is set up
                // again and starts from the beginning.
                if (mJzvdStdView.state == 6) {
                    Jzvd.goOnPlayOnResume();
                } else {
                    this.mJzvdStdView.setUp(entity.getUrl(), "", 0, JZMediaExo.class);
                    this.mJzvdStdView.startVideo();
                }
            }
        } else {
            if (entity.getFeedType() == 30) {
                if (mJzvdStdView.state == 5) {
                    Jzvd.goOnPlayOnPause();
                }
            }
        }
    }
}
