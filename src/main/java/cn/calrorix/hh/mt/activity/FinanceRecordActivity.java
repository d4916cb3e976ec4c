/*
 * Shows a two-page finance record screen, with a spending page and a recharge page. Each page is a
 * FinanceRecordFragment for the wallet type passed in the intent. Tapping a tab label moves the
 * pager, and each page change calls switchTab to recolour the labels and show the matching
 * underline. Tabs and pager therefore stay in step whichever one the user touches.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.fragment.FinanceRecordFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import x.lib.view.toolbar.XToolBar;

public class FinanceRecordActivity extends BaseActivity {
    
    @BindView(R.id.finance_record_tv_expend)
    TextView mTvExpend;
    
    @BindView(R.id.finance_record_tv_recharge)
    TextView mTvRecharge;
    
    @BindView(R.id.cardLine1)
    View mLine1;
    
    @BindView(R.id.cardLine2)
    View mLine2;
    
    @BindView(R.id.finance_record_pager)
    ViewPager mViewPager;
    
    
    private XToolBar mToolBar;
    
    
    /**
     * Read from the "walletType" extra, 0 when the extra is absent, and passed to both pages.
     */
    private int walletType;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_record);
        ButterKnife.bind(this);
        // Transparent status bar with dark icons. The content is not fitted to the system windows,
        // so it draws beneath the bar.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        initViews();
    }
    
    @Override
    public void initViews() {
        // Read before the adapter is set, so getItem passes the right type.
        walletType = getIntent().getIntExtra("walletType", 0);
        mToolBar = new XToolBar(this, R.id.finance_record_toolbar);
        mToolBar.setTitle(getString(R.string.detail));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }
            
            @Override
            public Fragment getItem(int parent) {
                // The page index (named parent here) goes to the fragment. Page 0 is the spending
                // page and page 1 the recharge page, matching the tab clicks below.
                return FinanceRecordFragment.newInstance(parent, walletType);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
        
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }
        
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
        // The initial page fires no selection event, so the first tab is styled here directly.
        switchTab(0);
    }
    
    @OnClick({R.id.finance_record_tv_expend, R.id.finance_record_tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finance_record_tv_expend://消费
                mViewPager.setCurrentItem(0);
                break;
            case R.id.finance_record_tv_recharge://充值
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
    
    private void switchTab(int position) {
        // The selected label gets the dark colour and its underline. The other label turns grey
        // and its line is removed from layout.
        mTvExpend.setTextColor(ResourceUtils.getColor(position == 0 ? R.color.c_212121 : R.color.c_8e8e8e));
        mTvRecharge.setTextColor(ResourceUtils.getColor(position == 1 ? R.color.c_212121 : R.color.c_8e8e8e));
        mLine1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mLine2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }
}
