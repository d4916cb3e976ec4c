/*
 * Shows an order center with four tabs whose titles come from string resources. onCreate sets the
 * layout, binds the views, styles the status bar as transparent with dark icons, and then calls
 * initViews. initViews fills a pager from the shared title array, with OrderFragment pages for the
 * first three tabs and a DispatchRecordFragment for the fourth. It then builds a tab strip over
 * the same titles and links the two through ViewPagerHelper. The back button finishes the
 * activity.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.DispatchRecordFragment;
import cn.calrorix.hh.mt.fragment.OrderFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class OrderCenterActivity extends BaseActivity {
    @BindView(R.id.order_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.order_pager)
    ViewPager mViewPager;

    @Override
    public void initViews() {
        final String[] mTicks = new String[]{getString(R.string.order_tab_1), getString(R.string.order_tab_2),
                getString(R.string.order_tab_3), getString(R.string.order_tab_4)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Index 3, the last of the four titles, is the only page that becomes a
                // DispatchRecordFragment, built with null. Indices 0 to 2 each get an
                // OrderFragment for their own index.
                if (position == 3) {
                    return DispatchRecordFragment.newInstance(null);
                }
                return OrderFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // The count follows the title array, so adding a title needs a matching branch in
                // getItem.
                return mTicks.length;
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
        // This screen passes non-zero indicator sizes and an indicator color from the txt_yellow
        // resource, while MyGuardListActivity passes zero sizes.
        commonNavigatorAdapter.setIndicatorSize(20, 4, 2);
        commonNavigatorAdapter.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // After this call, swipes update the selected tab, and tab clicks reach the pager through
        // onTabClicked.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        ButterKnife.bind(this);
        // The status bar is styled after binding here. initViews only needs the binding to have
        // run before it.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        initViews();
    }

    @OnClick(R.id.order_back)
    public void onBackClick() {
        finish();
    }
}
