/*
 * Shows the user's music in two tabs whose titles come from string resources, with a
 * MyMusicFragment page per tab. onCreate sets the layout, binds the views and calls initViews.
 * initViews wires a pager and a tab strip over the same title array, and ViewPagerHelper keeps
 * them on the same index. A single click handler serves the toolbar: the back view finishes the
 * activity, and the edit view opens an upload dialog.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.MyMusicFragment;
import cn.calrorix.hh.mt.widget.dialog.UploadMusicDialog;

import com.android.huayinyin.R;

import config.AppConfig;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyMusicActivity extends BaseActivity {
    @BindView(R.id.music_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.music_pager)
    ViewPager mViewPager;

    @Override
    public void initViews() {
        // Both the pager count and the tab titles come from this array, so the two always have the
        // same length.
        final String[] mTicks = new String[]{getString(R.string.my_up_data), getString(R.string.near_download)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTicks.length;
            }

            @Override
            public Fragment getItem(int position) {
                // The page index goes straight into the fragment, so page 0 and page 1 each build
                // their own variant.
                return MyMusicFragment.newInstance(position);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabTitleAdapter commonNavigatorAdapter = new TabTitleAdapter(mContext, mTicks) {
            @Override
            public void onTabClicked(int index) {
                mViewPager.setCurrentItem(index);
            }
        };
        commonNavigatorAdapter.setTextSize(16, 16);
        commonNavigatorAdapter.setIndicatorSize(12, 4, 4);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // In MagicIndicator, adjust mode spreads the tabs across the navigator's width instead of
        // letting them scroll. It is turned on before the navigator is attached to the indicator.
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_music);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_edit})
    public void onViewClicked(View view) {
        // Both toolbar views share this handler, so the switch on the clicked id picks the action.
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_edit:
                // A new dialog is built on every tap. Its title is the hint string followed by
                // AppConfig.Constants.UPLOAD_HINT_SUFFIX.
                new UploadMusicDialog(mContext).setTitle(getString(R.string.upload_music_hint) + AppConfig.Constants.UPLOAD_HINT_SUFFIX).show();
                break;
        }
    }
}
