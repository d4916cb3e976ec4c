/*
 * Shows a full-screen pager preview of either a photo list or a single video URL. startImage or
 * startVideo put the extras; init reads them, and a present video extra selects video mode.
 * initViews then builds a FragmentStatePagerAdapter that makes one PreviewFragment per page.
 * onCreate and finish apply matching open and close animations, and onDestroy releases all Jzvd
 * video players.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.calrorix.hh.mt.fragment.PreviewFragment;
import cn.calrorix.hh.mt.widget.MViewPager;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.List;

import x.lib.utils.XAppUtils;

public class PreviewActivity extends BaseActivity {

    @BindView(R.id.preview_pager)
    MViewPager mViewPager;
    @BindView(R.id.preview_back)
    ImageView mBackIcon;

    /**
     * Null in video mode; the adapter checks mVideoUrl first, so it is never read then.
     */
    private List<String> mPhotos;
    /**
     * Remains 0 in video mode, the only valid page there.
     */
    private int mPosition;
    private String mVideoUrl;

    @Override
    public void init() {
        // The presence of the video extra, not its value, picks video mode.
        if (getIntent().hasExtra("video")) {
            mVideoUrl = getIntent().getStringExtra("video");
        } else {
            mPosition = getIntent().getIntExtra("position", 0);
            mPhotos = (List<String>) getIntent().getSerializableExtra("photos");
        }
    }

    /**
     * The status bar is transparent, so the back icon's top margin is set to the status bar height
     * to keep it below the bar.
     */
    @Override
    public void initViews() {
        ((FrameLayout.LayoutParams) mBackIcon.getLayoutParams()).topMargin = XAppUtils.getStatusBarHeight(this);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Photo mode has one page per URL, and video mode always has exactly one.
                return TextUtils.isEmpty(mVideoUrl) ? mPhotos.size() : 1;
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                // Each page gets its own fragment, with false passed for photos and true for the
                // video.
                return TextUtils.isEmpty(mVideoUrl) ? PreviewFragment.newInstance(mPhotos.get(i), false) :
                        PreviewFragment.newInstance(mVideoUrl, true);
            }
        });
        // Must follow setAdapter; ViewPager clamps an out-of-range start index to the last page.
        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // The open animation is set before super.onCreate.
        overridePendingTransition(x.lib.R.anim.translate_dialog_in, R.anim.bottom_silent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .transparentBar()
                .init();
        // init must run before initViews, because the adapter reads mVideoUrl and mPhotos.
        init();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void finish() {
        // Overriding finish applies the close animation on every exit, including the back button,
        // which also calls finish.
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, x.lib.R.anim.translate_dialog_out);
    }

    @OnClick(R.id.preview_back)
    public void back() {
        finish();
    }

    public static void startImage(Context context, int i, List<String> list) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("position", i);
        // The list must really be Serializable, such as an ArrayList, or this cast throws.
        intent.putExtra("photos", (Serializable) list);
        context.startActivity(intent);
    }

    public static void startVideo(Context context, String videoUrl) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("video", videoUrl);
        context.startActivity(intent);
    }
}
