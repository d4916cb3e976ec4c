/*
 * Shows skills as tabs over a ViewPager, with one SkillUserFragment page per skill. init reads an
 * optional "SKILLS" list and the starting tab index from the intent. initViews sets up the toolbar
 * and requests the skill list from the server. On success that list replaces any list passed in,
 * and setIndicator builds both the pager adapter and the tab strip from it. The tab strip and the
 * pager are bound together, so swiping and tapping keep them in step.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SkillEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.SkillUserFragment;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.GiftTagApi;
import api.RequestHelper;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class SkillUserActivity extends BaseActivity {

    @BindView(R.id.skill_user_tab)
    MagicIndicator mMagicIndicator;

    /**
     * Holds either the list passed in or, once the request succeeds, the server's list.
     * setIndicator only runs with the server's list.
     */
    private List<SkillEntity> mSkillList;

    /**
     * Tab to show first, taken from "SKILL_POSITION" and 0 by default; it is applied in
     * setIndicator after the pages exist.
     */
    private int mPosition;

    @BindView(R.id.skill_user_pager)
    ViewPager mViewPager;

    /**
     * Requests the skill list on each creation. A failed result shows the server message and
     * leaves the pager without an adapter.
     */
    private void getSkills() {
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class)
                .getSkillList())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<SkillEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SkillEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SkillEntity>> result) {
                        if (result.isSuccess()) {
                            mSkillList = result.getData().getList();
                            setIndicator(mSkillList);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /**
     * Builds the pages and the tab titles from the same list, so index i in the pager and in the
     * tab strip is the same skill. An empty list gives no pages and no tabs.
     */
    private void setIndicator(List<SkillEntity> skillList) {
        //设置适配器
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return skillList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets the skill id at its position and a false flag.
                // FragmentPagerAdapter calls this only when it has no fragment yet for that
                // position.
                return SkillUserFragment.newInstance(skillList.get(position).getSkillId(), false);
            }
        });
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdapter(new TabTitleAdapter(mContext, skillList) {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(mContext);
                // Each title inflates item_magic_layout and restyles its text view when its
                // selection state changes.
                titleView.setContentView(R.layout.item_magic_layout);

                TextView tvTitle = titleView.findViewById(R.id.item_tab);
                tvTitle.setText(skillList.get(index).getSkillName());

                // A selected tab has white text on the red background and a deselected one grey
                // text on grey. The size stays 14 in both cases, and the scroll-progress callbacks
                // are left empty.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextSize(14);
                        tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
                        tvTitle.setBackground(getResources().getDrawable(R.drawable.bg_red_14));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextSize(14);
                        tvTitle.setTextColor(ResourceUtils.getColor(R.color.txt_909));
                        tvTitle.setBackground(getResources().getDrawable(R.drawable.bg_grey_14));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Tapping a title, like onTabClicked below, switches the pager to that index.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public void onTabClicked(int index) {
                mViewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, which drives the
        // titles' onSelected and onDeselected.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(mPosition);
    }

    /**
     * Reads extras only; the list cast is unchecked, and the server response replaces the list
     * later.
     */
    @Override
    public void init() {
        if (getIntent().hasExtra("SKILLS")) {
            mSkillList = (List<SkillEntity>) getIntent().getSerializableExtra("SKILLS");
        }
        mPosition = getIntent().getIntExtra("SKILL_POSITION",0);
    }

    @Override
    public void initViews() {
        // its right text opens the playmates' headlines (玩法头条)
        new XToolBar(this, R.id.skill_user_toolbar)
                .setTitle(R.string.title_skill_user)
                .setEditText(getString(R.string.title_play_heanline))
                .mTvEdit.setOnClickListener(v -> startActivity(new Intent(mContext, PlayHeadlineActivity.class)));
        getSkills();
    }

    /**
     * init runs before initViews because initViews starts the request whose handler reads
     * mPosition.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_user);
        ButterKnife.bind(this);
        init();
        initViews();
    }
}
