/*
 * Shows a history screen with the same layout, tab titles and tab styling as PackageActivity. Each
 * of its nine pages is a PackageHistoryFragment built from its tab's title string. initViews
 * connects the pager and the MagicIndicator both ways through onTabClicked and
 * ViewPagerHelper.bind. This screen makes no network request, and onResume only calls super.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.PackageHistoryFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import x.lib.view.toolbar.XToolBar;

/**
 * <b>功能描述：</b>背包记录<br>
 */
public class PackageHistoryActivity extends BaseActivity {
    @BindView(R.id.package_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.package_pager)
    ViewPager mViewPager;
    private XToolBar mToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_package layout, which is why the toolbar, tab and pager ids are the
        // same as in PackageActivity.
        setContentView(R.layout.activity_package);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        initViews();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.package_toolbar);
        mToolBar.setTitle("背包记录");

        // This array gives the tab labels, the page count and the argument passed to each
        // fragment, so all three always stay in step.
        final String[] titles = {getString(R.string.tab_gift), getString(R.string.tab_prop), getString(R.string.tab_mount), getString(R.string.tab_medal), getString(R.string.tab_head),
                getString(R.string.tab_bubble), getString(R.string.tab_material), getString(R.string.tab_sound_waves), getString(R.string.tab_approach)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Each page receives its title text instead of an index. For example, position 1
                // passes the tab_prop string, so changing that string resource changes what the
                // fragment receives.
                return PackageHistoryFragment.newInstance(titles[position]);
            }

        });

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Tapping a tab moves the pager, and ViewPagerHelper.bind below carries pager changes back
        // to the tab strip.
        TabTitleAdapter adapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int position) {
                mViewPager.setCurrentItem(position);
            }
        };
        adapter.setColors(R.color.c_8e8e8e, R.color.c_212121);
        adapter.setTextSize(18, 18);
        adapter.setIndicatorSize(20, 4, 2);
        adapter.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));

        commonNavigator.setAdapter(adapter);
        commonNavigator.setEnablePivotScroll(true);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
