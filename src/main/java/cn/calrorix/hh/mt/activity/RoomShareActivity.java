/*
 * Shows a room-sharing screen with three tabbed pages (search, focus, fans), each a
 * RoomShareFragment built with index 0, 1 or 2. The room handed to start travels in the launch
 * intent under "roomInfo". initViews reads it back, and getRoomInfo returns it. onCreate inflates
 * the layout, binds the tab strip and pager, and then links them so that swiping, clicking a tab
 * and the tab highlight stay in step.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.RoomShareFragment;
import cn.calrorix.hh.mt.widget.MViewPager;

import com.android.huayinyin.R;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

public class RoomShareActivity extends BaseActivity {

    @BindView(R.id.tabs)
    MagicIndicator mTabs;
    @BindView(R.id.vp_content)
    MViewPager mVpContent;
    /**
     * Null until initViews reads it from the intent, and it stays null if the activity was started
     * without the "roomInfo" extra.
     */
    private RoomInfo mRoomInfo;
    private RoomShareFragment mRoomShareFansFragment;
    private RoomShareFragment mRoomShareFocusFragment;
    private RoomShareFragment mRoomShareSearchFragment;

    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Puts the room under the same "roomInfo" key that initViews reads, so renaming one without
     * the other leaves mRoomInfo null.
     */
    public static void start(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, RoomShareActivity.class);
        intent.putExtra("roomInfo", roomInfo);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        XToolBar mToolBar = new XToolBar(this, R.id.room_share_toolbar);
        mToolBar.setTitle(getString(R.string.share_room));
        mRoomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
        // Title order fixes page order: index 0 is search, 1 is focus and 2 is fans, which matches
        // the newInstance arguments and the branches in getItem below.
        String[] titles = new String[]{ResourceUtils.getString(R.string.search), ResourceUtils.getString(R.string.focus), ResourceUtils.getString(R.string.fans)};
        mRoomShareSearchFragment = RoomShareFragment.newInstance(0);
        mRoomShareFocusFragment = RoomShareFragment.newInstance(1);
        mRoomShareFansFragment = RoomShareFragment.newInstance(2);
        // The three fragments are created once and held in fields, so getItem returns these same
        // instances rather than building new ones.
        mVpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 falls through to the fans page; with getCount
                // returning 3, that can only be position 2.
                if (position == 0)
                    return mRoomShareSearchFragment;
                else if (position == 1)
                    return mRoomShareFocusFragment;
                else
                    return mRoomShareFansFragment;
            }

            @Override
            public int getCount() {
                // The page count follows the titles array, so adding a tab means adding a title
                // and a getItem branch together.
                return titles.length;
            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on every page switch so it does not stay open over the
                // newly shown page.
                XKeyboardUtil.hideKeyboard(RoomShareActivity.this);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new TabTitleAdapter(mContext, titles) {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(RoomShareActivity.this.mContext);
                titleView.setContentView(R.layout.item_magic_layout);
                // tvTitle is final so the selection listener below can restyle this same view
                // later.
                final TextView tvTitle = titleView.findViewById(R.id.item_tab);
                tvTitle.setText(titles[index]);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // A selected tab gets white text on the red background, and a deselected tab
                    // gets txt_909 text on the grey one. The size is 14 in both states, so only
                    // colour and background mark the selection.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextSize(14);
                        tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
                        tvTitle.setBackground(ResourceUtils.getDrawable(R.drawable.bg_red_14));

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextSize(14);
                        tvTitle.setTextColor(ResourceUtils.getColor(R.color.txt_909));
                        tvTitle.setBackground(ResourceUtils.getDrawable(R.drawable.bg_grey_14));
                    }

                    // Swipe progress is ignored, so the style swaps at once on selection instead
                    // of blending while the page is dragged.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Clicking a title moves the pager to that tab's index. The highlight then follows
                // through the pager binding at the end of this method.
                titleView.setOnClickListener(rongView -> mVpContent.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the tabs, so the background swap in onSelected is
                // the only mark of the current tab.
                return null;
            }

            @Override
            public void onTabClicked(int index) {
                mVpContent.setCurrentItem(index);
            }
        });
        mTabs.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the tab strip, which is what
        // triggers onSelected and onDeselected above.
        ViewPagerHelper.bind(mTabs, mVpContent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_share);
        // Binding must come after setContentView so the views exist, and before initViews, which
        // uses mTabs and mVpContent.
        ButterKnife.bind(this);
        initViews();
        init();
    }
}
