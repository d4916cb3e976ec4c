/*
 * Shows two tabs, focus and fans, each a SocialFragment for the user given in the launch intent,
 * with a tab indicator kept in step with the swipeable pager. The type launch extra both selects
 * the first tab shown and is handed to every fragment. The class also overrides getRoomInfo to
 * open an audio room, asking for a password first when the room needs one.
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
import cn.calrorix.hh.mt.fragment.SocialFragment;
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

public class FansFollowActivity extends BaseActivity {

    @BindView(R.id.order_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String mUserId;
    /**
     * Read from the type extra, defaulting to 0. It is used as the starting tab index and passed
     * to each fragment.
     */
    private int mType;
    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);
        ButterKnife.bind(this);

        // Read before initViews because the pager's starting page and its fragments use these
        // values.
        mUserId = getIntent().getStringExtra("USER_ID");
        mType = getIntent().getIntExtra("type", 0);

        initViews();
        init();
    }

    @Override
    public void initViews() {
        String[] titles = new String[]{getString(R.string.focus), getString(R.string.fans)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives the focus tab and 1 the fans tab, matching the order of titles.
                // Each fragment also gets the launch type and user id.
                SocialFragment socialFragment = SocialFragment.newInstance(position);
                socialFragment.setUser(mType, mUserId);
                return socialFragment;
            }

            @Override
            public int getCount() {
                // The page count follows the titles array, so adding a tab means adding a title.
                return titles.length;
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

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Tapping a tab moves the pager; the binding below moves the indicator back in step when
        // the user swipes.
        TabTitleAdapter adapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int index) {
                mViewPager.setCurrentItem(index);
            }
        };
        adapter.setColors(R.color.c_8e8e8e, R.color.c_212121);
        adapter.setTextSize(16, 17);
        adapter.setIndicatorSize(20, 4, 2);
        adapter.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));
        commonNavigator.setAdapter(adapter);

        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll offset in step with the pager's page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Set after the indicator is bound so the indicator starts on the same tab. ViewPager
        // clamps an out-of-range type to the nearest valid page.
        mViewPager.setCurrentItem(mType);
    }

    @OnClick(R.id.order_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void getRoomInfo(String roomNo, String pwd, boolean isExsit) {
        // isExsit is false on a first attempt and true once the user has entered a password
        // through the dialog.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomInfo(roomNo, pwd)).subscribe(
                new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> result) {
                        if (result.isSuccess()) {
                            // Example: a room that needs a password first returns needPass with
                            // isExsit false, so the dialog opens. Confirming "1234" calls again
                            // with that password and isExsit true, and a successful reply then
                            // starts the room without asking again.
                            if (result.getData().isNeedPass()) {
                                if (!isExsit) {
                                    new InputRoomPwdDialog(mContext).setCancelClickListener(dialog -> {
                                    }).setConfirmClickListener((dialog, password) -> {
                                        getRoomInfo(roomNo, password, true);
                                    }).show();
                                } else {
                                    startAudioRoom(result.getData());
                                }
                            } else {
                                startAudioRoom(result.getData());
                            }
                        } else {
                            // Any non-success result, on either attempt, shows the server's
                            // message and opens nothing.
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
