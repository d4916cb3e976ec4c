/*
 * Shows a screen with two tabs whose titles come from string resources, each tab holding a
 * MyGuardFragment page. onCreate sets the layout and styles the status bar as transparent with
 * dark icons. It then binds the annotated views and calls initViews, which builds the pager
 * adapter and the tab strip from one shared title array. Tab clicks move the pager, and
 * ViewPagerHelper makes page swipes move the selected tab, so both stay on the same index. The
 * back button finishes the activity.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.MyGuardFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Guard list screen with two tabs. A tab strip and a ViewPager are kept in step through
 * ViewPagerHelper.
 */
public class MyGuardListActivity extends BaseActivity {
    @BindView(R.id.order_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.order_pager)
    ViewPager mViewPager;

    @Override
    public void initViews() {
        // The array sets both the page count and the tab titles. Adding a title adds a tab and a
        // page together, and getItem must then handle the new position.
        final String[] mTicks = new String[]{getString(R.string.guard_tab_1), getString(R.string.guard_tab_2)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTicks.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 builds the fragment with false and every other position with true.
                // With two titles, tab 1 is the only page built with true.
                return MyGuardFragment.newInstance(position != 0);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabTitleAdapter commonNavigatorAdapter = new TabTitleAdapter(mContext, mTicks) {
            @Override
            public void onTabClicked(int index) {
                mViewPager.setCurrentItem(index);
            }
        };
        commonNavigatorAdapter.setColors(R.color.c_8e8e8e, R.color.c_212121);
        commonNavigatorAdapter.setTextSize(16, 17);
        // Every indicator size is passed as zero here, while the other tab screens in this package
        // pass non-zero sizes.
        commonNavigatorAdapter.setIndicatorSize(0, 0, 0);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // The navigator must already be set on the indicator. After this call, page swipes update
        // the selected tab, and onTabClicked handles the opposite direction.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guard);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // Binding must come after setContentView so the views exist, and before initViews, which
        // uses mViewPager and mMagicIndicator.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.order_back)
    public void onBackClick() {
        finish();
    }
}
