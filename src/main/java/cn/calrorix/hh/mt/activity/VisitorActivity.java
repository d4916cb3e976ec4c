/*
 * Screen with three visitor tabs, each a VisitorFragment built from its tab index. A
 * MagicIndicator tab bar is kept in step with the ViewPager in both directions. The intent extra
 * "position" picks the starting tab. getRoomInfo fetches a room's details and either enters it or
 * first asks for its password.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.VisitorFragment;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;

import com.android.huayinyin.R;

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

public class VisitorActivity extends BaseActivity {

    @BindView(R.id.order_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.visitor_pager)
    ViewPager mViewPager;

    /**
     * Starting tab index from the intent, 0 when absent, for example 2 for the room-visit tab.
     */
    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        ButterKnife.bind(this);
        mPosition = getIntent().getIntExtra("position", 0);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        // The array's order fixes both the tab labels and the index handed to
        // VisitorFragment.newInstance, and its length is the page count.
        final String[] titles = new String[]{getString(R.string.title_who_visit), getString(R.string.title_me_visit),
                getString(R.string.title_room_visit)};

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the fragment for that position is not
                // already held by the fragment manager, so each index gets a fresh fragment once.
                return VisitorFragment.newInstance(position);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator navigator = new CommonNavigator(mContext);
        TabTitleAdapter adapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int i) {
                // Tab taps move the pager, and ViewPagerHelper makes the indicator follow swipes.
                mViewPager.setCurrentItem(i);
            }
        };

        adapter.setColors(R.color.c_8e8e8e, R.color.c_212121);
        adapter.setTextSize(16, 17);
        adapter.setIndicatorSize(20, 4, 2);
        adapter.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));
        navigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(navigator);
        // The indicator is bound before the starting tab is selected so that it follows the
        // initial jump to mPosition.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    public void init() {
        super.init();
    }

    @OnClick(R.id.title_item_id_back_id)
    public void onBackClick() {
        finish();
    }

    @Override
    public void getRoomInfo(final String roomId, String password, boolean deliver) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomInfo(roomId, password))
                .subscribe(new ProgressSubscriber<ResultEntity<RoomInfoEntity>>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(final ResultEntity<RoomInfoEntity> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData().isNeedPass()) {
                                if (!deliver) {
                                    final InputRoomPwdDialog roomPwdDialog = new InputRoomPwdDialog(mContext);
                                    // Cancel does nothing in the listener itself. Confirm
                                    // re-requests the room with the entered text as the password.
                                    roomPwdDialog.setCancelClickListener(dialog -> {
                                    })
                                            .setConfirmClickListener((dialog, message) -> getRoomInfo(roomId, message, true))
                                            .show();
                                } else {
                                    //进入密码房
                                    startAudioRoom(entity.getData());
                                }
                            } else {
                                //进入房间
                                startAudioRoom(entity.getData());
                            }

                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }
}
