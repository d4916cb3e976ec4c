/*
 * Shows a nine-page tabbed screen in which a ViewPager and a MagicIndicator tab strip stay in
 * step, and whose toolbar image opens PackageHistoryActivity. onCreate inflates the layout, fills
 * the @BindView fields and sets a transparent status bar. It then calls initViews, which needs
 * those bound views to build the pager and tabs. Each onResume fetches the user's switch list
 * again and hands it to ImManager as JSON.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.PackageGiftFragment;
import cn.calrorix.hh.mt.fragment.PackagePropFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import im.ImManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.utils.XJSONUtils;
import x.lib.view.toolbar.XToolBar;

/**
 * <b>功能描述：</b>背包栏目<br>
 */
public class PackageActivity extends BaseActivity {
    @BindView(R.id.package_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.package_pager)
    ViewPager mViewPager;
    private XToolBar mToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        // Binding must come after setContentView so that package_tab and package_pager exist;
        // initViews reads both fields straight away.
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        initViews();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.package_toolbar);
        mToolBar.setTitle(getString(R.string.title_package));
        mToolBar.setToolbarImage(R.drawable.ic_history);
        // mIvImage is the toolbar image set on the line above, and tapping it starts
        // PackageHistoryActivity.
        mToolBar.mIvImage.setOnClickListener(v -> startActivity(new Intent(mContext, PackageHistoryActivity.class)));

        // The order of this array fixes the page positions, and the same array gives the page
        // count and the tab labels, so pages and tabs always match in number.
        final String[] titles = {getString(R.string.tab_gift), getString(R.string.tab_prop), getString(R.string.tab_mount), getString(R.string.tab_medal), getString(R.string.tab_head),
                getString(R.string.tab_bubble), getString(R.string.tab_material), getString(R.string.tab_sound_waves), getString(R.string.tab_approach)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Only index 0 gets a PackageGiftFragment; for example, index 2 (the mount title)
                // yields PackagePropFragment.newInstance(2), so pages 1 to 8 share one class and
                // differ only by position.
                if (position == 0) {
                    return PackageGiftFragment.newInstance();
                }
                return PackagePropFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

        });

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabTitleAdapter adapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int position) {
                mViewPager.setCurrentItem(position);
            }
        };
        // These colors are passed as resource ids, while the indicator color below is first
        // resolved to a color value through ResourceUtils.
        adapter.setColors(R.color.c_8e8e8e, R.color.c_212121);
        adapter.setTextSize(18, 18);
        adapter.setIndicatorSize(20, 4, 2);
        adapter.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));

        commonNavigator.setAdapter(adapter);
        commonNavigator.setEnablePivotScroll(true);
        mMagicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind sends pager scroll and selection to the tab strip, and onTabClicked
        // sends tab taps to the pager, so both directions stay in sync.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the switch list is fetched again each time the screen
        // comes back, for example after returning from the history screen.
        getUserSwitch();
    }

    /**
     * <b>功能描述：</b>查询用户开关<br>
     */
    private void getUserSwitch() {
        // On a success response the data list is turned into JSON and saved through ImManager; an
        // unsuccessful response or an error saves nothing, because error is left empty.
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserSwitchList()).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<UserSwitchEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<UserSwitchEntity>> response) {
                if (response.isSuccess()) {
                    ImManager.getInstance().saveUserSwitchJson(mContext, XJSONUtils.toJson(response.getData().getList()));
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }, false));
    }
}
