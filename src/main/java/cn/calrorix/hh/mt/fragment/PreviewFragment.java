/*
 * Shows one media item full screen from a URL passed in the arguments. A video plays in the Jzvd
 * player with a poster frame, while an image loads into a zoomable PhotoView that closes the host
 * activity when tapped. createView reads the arguments first and then builds the view, and onPause
 * and onResume hand playback to Jzvd's pause and resume helpers.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.widget.JZMediaExo;
import cn.calrorix.hh.mt.widget.JzvdStdView;

import com.android.huayinyin.R;

import com.bumptech.glide.Glide;

import x.lib.utils.XLog;
import x.lib.view.image.photo.PhotoView;
import x.lib.view.image.photo.PhotoViewAttacher;

public class PreviewFragment extends BaseFragment {

    /**
     * The url and isVideo extras set here are read back in init under the same keys.
     */
    public static PreviewFragment newInstance(String url, boolean isVideo) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isVideo", isVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.preview_photo)
    PhotoView mPhotoView;
    @BindView(R.id.preview_jzvd)
    JzvdStdView mJzvdStdView;

    public String url;
    public boolean isVideo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run first because initViews branches on isVideo and loads url.
        init();
        initViews();
    }

    @Override
    public void init() {
        url = getArguments().getString("url");
        // If the isVideo key is missing, the fragment takes the image path.
        isVideo = getArguments().getBoolean("isVideo", false);
    }

    @Override
    public void initViews() {
        if (isVideo) {
            mJzvdStdView.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);
            // Loads a still frame from the video into the player's poster image before playback
            // starts.
            ImageLoader.loadVideoFrame(url, mJzvdStdView.posterImageView, 1L);
            mJzvdStdView.setUp(url, "", 0, JZMediaExo.class);
            mJzvdStdView.startVideo();
        } else {
            mJzvdStdView.setVisibility(View.GONE);
            mPhotoView.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(mPhotoView);
            // A tap on the photo and a tap beside it both finish the host activity.
            mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    XLog.e("onViewTap");
                    mActivity.finish();
                }
            });
            mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    XLog.e("onPhotoTap");
                    mActivity.finish();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVideo) {
            // Pause and resume are paired through the player's state field: pausing acts only in
            // state 5, and resuming only in state 6.
            if (mJzvdStdView.state == 5) {
                Jzvd.goOnPlayOnPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVideo) {
            if (mJzvdStdView.state == 6) {
                Jzvd.goOnPlayOnResume();
            }
        }
    }

}
