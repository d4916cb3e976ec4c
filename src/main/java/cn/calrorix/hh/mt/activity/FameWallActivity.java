/*
 * Shows a four-page wall for one user, whose id arrives as the "userId" intent extra and is passed
 * to every page. Swiping is turned off, so four text tabs are the only way to change pages. Each
 * tab click marks that tab selected, clears the other three and moves the pager. Each page is a
 * GiftFameFragment built from the same user id and a per-page type code. onCreate binds the views
 * before initViews runs, because initViews uses the bound tab and pager fields.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.mt.fragment.GiftFameFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * @ClassName FameWallActivity.java
 * @Descack 名人墙
 */
public class FameWallActivity extends BaseActivity {

    @BindView(R.id.ll_top_tab)
    LinearLayout mLlTopTab;
    @BindView(R.id.tv_gift)
    TextView mTvGift;
    @BindView(R.id.tv_medal)
    TextView mTvMedal;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.tv_mount)
    TextView mTvMount;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager2;

    private String mUserId;

    /**
     * Tab order on screen differs from page order: gift goes to page 0, head to page 1, medal to
     * page 2 and mount to page 3, which matches the positions in createFragment. After any tab
     * click exactly one tab is selected.
     */
    @OnClick({R.id.iv_back, R.id.tv_gift, R.id.tv_medal, R.id.tv_head, R.id.tv_mount})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gift:
                mTvMount.setSelected(false);
                mTvGift.setSelected(true);
                mTvHead.setSelected(false);
                mTvMedal.setSelected(false);
                mViewPager2.setCurrentItem(0);
                break;
            case R.id.tv_medal:
                mTvMount.setSelected(false);
                mTvGift.setSelected(false);
                mTvHead.setSelected(false);
                mTvMedal.setSelected(true);
                mViewPager2.setCurrentItem(2);
                break;
            case R.id.tv_head:
                mTvMount.setSelected(false);
                mTvGift.setSelected(false);
                mTvHead.setSelected(true);
                mTvMedal.setSelected(false);
                mViewPager2.setCurrentItem(1);
                break;
            case R.id.tv_mount:
                mTvMount.setSelected(true);
                mTvGift.setSelected(false);
                mTvHead.setSelected(false);
                mTvMedal.setSelected(false);
                mViewPager2.setCurrentItem(3);
                break;
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fame_wall);

        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).transparentStatusBar().init();
        ButterKnife.bind(this);

        mUserId = getIntent().getStringExtra("userId");

        initViews();
        initClicks();
        init();

    }

    @Override
    public void initViews() {
        // Gift starts selected to match page 0, which is set at the end of this method.
        mTvGift.setSelected(true);

        // Swipes are blocked so the pager moves only through tab clicks, which keeps the selected
        // tab in step with the visible page.
        mViewPager2.setUserInputEnabled(false);
        mViewPager2.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                return 4;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Maps position to the type passed to the fragment: 0→1, 1→6, 2→4, 3→3. The
                // default of 1 would only apply to a position outside 0..3, and getItemCount never
                // allows one.
                int type = 1;
                switch (position) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 6;
                        break;
                    case 2:
                        type = 4;
                        break;
                    case 3:
                        type = 3;
                        break;
                }
                return GiftFameFragment.newInstance(mUserId, type);
            }
        });

        mViewPager2.setCurrentItem(0);

    }

    @Override
    public void init() {
        super.init();

    }

    @Override
    public void initClicks() {
        super.initClicks();
    }
}
