/*
 * Shows two swipeable tabs, a broadcast wall and a relation wall, under a MagicIndicator tab
 * strip, and opens an audio room by id, asking for a password when the server requires one.
 * onCreate sets the layout, makes the status bar transparent with dark icons, binds the views with
 * ButterKnife and only then calls initViews, which needs mViewPager and mMagicIndicator to be
 * bound already. The pager and the tab strip stay in sync in both directions: clicking a tab sets
 * the pager's current item, and ViewPagerHelper.bind passes the pager's scroll and selection
 * events to the indicator.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.BroadcastWallFragment;
import cn.calrorix.hh.mt.fragment.RelationWallFragment;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class RelaAndBroadWallActivity extends BaseActivity {

    @BindView(R.id.mag_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The first call passes isSecond false. If the reply says the room needs a password, a dialog
     * asks for it, and confirming calls this method again with the typed password and isSecond
     * true. On that second reply the room is opened without checking isNeedPass again, so one
     * chain shows the dialog at most once. Cancelling does nothing. A failed reply shows the
     * server's message, and a network error is ignored.
     */
    @Override
    public void getRoomInfo(String roomId, String password, boolean isSecond) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomInfo(roomId, password))
                .subscribe(new ProgressSubscriber(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> data) {
                        if (data.isSuccess()) {
                            if (data.getData().isNeedPass()) {
                                if (!isSecond) {
                                    new InputRoomPwdDialog(mContext)
                                            .setCancelClickListener(dialog -> {

                                            })
                                            .setConfirmClickListener((dialog, pwd) -> {
                                                getRoomInfo(roomId, pwd, true);
                                            })
                                            .show();
                                } else {
                                    startAudioRoom(data.getData());
                                }
                            } else {
                                startAudioRoom(data.getData());
                            }
                        } else {
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    @Override
    public void initViews() {
        // The order of this array sets the tab order, and getCount returns its length, so index 0
        // is the broadcast wall and index 1 is the relation wall.
        final String[] titles = {getString(R.string.boardcast_wall), getString(R.string.relation_wall)};

        // FragmentPagerAdapter keeps each fragment it creates in the fragment manager, so getItem
        // runs only the first time a position is needed.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // Position 0 is the broadcast wall. Every other position becomes a
                // RelationWallFragment that receives its own index, which is 1 with the two titles
                // here.
                if (position == 0) {
                    fragment = BroadcastWallFragment.newInstance();
                } else {
                    fragment = RelationWallFragment.newInstance(position);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });

        CommonNavigator navigator = new CommonNavigator(mContext);
        // The tab adapter is given the same titles array as the pager, so a tab's index matches
        // the page it selects.
        TabTitleAdapter adapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int index) {
                mViewPager.setCurrentItem(index);
            }
        };
        adapter.setColors(R.color.c_8e8e8e, R.color.c_212121);
        adapter.setTextSize(16, 17);
        adapter.setIndicatorSize(0, 0, 0);
        navigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(navigator);
        // This binding must come after the navigator is set on the indicator, so that page changes
        // have tabs to update.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rela_and_broad);

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The back icon is the only bound click, and it closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
