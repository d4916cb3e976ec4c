/*
 * Shows a fan ranking screen with four pages (day, week, month, total), each a FansRankFragment
 * built for the user id taken from the launching intent. onCreate inflates the layout, binds
 * views, makes the status bar transparent and then runs initViews, which needs the bound fields. A
 * MagicIndicator tab strip and the ViewPager are kept in step in both directions. setEmpty records
 * per-page emptiness in a shared map, and both setEmpty and page selection read it to paint the
 * strip's backdrop.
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
import cn.calrorix.hh.mt.fragment.FansRankFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FansRankActivity extends BaseActivity {

    @BindView(R.id.rank_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.rank_tab_view)
    View mRankTabView;
    @BindView(R.id.rank_pager)
    ViewPager mViewPager;


    /**
     * Maps page index to the last reported emptiness; a page never reported has no key, so
     * selecting it leaves the backdrop as the previous page painted it.
     */
    private Map<Integer, Boolean> mMagicEmpty = new HashMap<>();
    private String mUserId;

    @Override
    public void initViews() {
        // Null when the intent carries no USER_ID extra; it is passed on unchanged to every page.
        mUserId = getIntent().getStringExtra("USER_ID");

        final String[] titles = new String[]{
                getString(R.string.rank_tab_day),
                getString(R.string.rank_tab_week),
                getString(R.string.rank_tab_month),
                getString(R.string.rank_tab_total),
        };

        // FragmentPagerAdapter calls getItem only for a position whose fragment the fragment
        // manager doesn't already hold, so each page's fragment is created once and kept;
        // positions 0 to 3 follow the titles order.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return FansRankFragment.newInstance(mUserId, position);
            }

        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The key check avoids unboxing a null for a page with no recorded state; true
                // paints the rank backdrop, false makes it transparent.
                if (mMagicEmpty.containsKey(position)) {
                    boolean empty = mMagicEmpty.get(position);
                    mRankTabView.setBackgroundResource(empty ? R.drawable.bg_rank_tab : R.color.transparent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabTitleAdapter adapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int index) {
                // Tab clicks move the pager here, and ViewPagerHelper carries pager moves back to
                // the tabs.
                mViewPager.setCurrentItem(index);
            }
        };
        adapter.setColors(R.color.white, R.color.white);
        adapter.setTextSize(17, 20);
        adapter.setIndicatorSize(0, 0, 0);

        commonNavigator.setAdapter(adapter);
        // Adjust mode spreads the tabs evenly over the strip width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);

        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_rank);
        // Binding must follow setContentView so the annotated views exist, and must come before
        // initViews, which uses them.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        initViews();
    }

    @OnClick(R.id.rank_back)
    public void onViewClicked() {
        finish();
    }

    public void setEmpty(int index, boolean empty) {
        mMagicEmpty.put(index, empty);
        // Only the visible page repaints at once; a report for another page waits in the map until
        // that page is selected.
        if (index == mViewPager.getCurrentItem()) {
            mRankTabView.setBackgroundResource(empty ? R.drawable.bg_rank_tab : R.color.transparent);
        }
    }

}
