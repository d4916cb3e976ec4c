/*
 * Gift panel for a voice room. It sorts the cached gift catalogue into category tabs, lets the
 * user pick recipients (seated users or one off-seat target) and sends the chosen gift through the
 * API. After the views are built, init reads the room id and seats from the arguments. A delayed
 * getData then parses tags and gifts off the main thread, and setData and initTab build one pager
 * page per non-empty category plus a trailing backpack page. The current gift and tab live in the
 * static AppConfig2.selectedGift and selectedTabIndex, while mSelectMap and the comma-joined
 * mUserIds hold the recipients the send calls use. Send results go to sendGiftCallBack, which
 * updates balances, backpack counts and the host's double-hit bar.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import api.ApiFactory;
import api.ApiService;
import api.BankApi;
import api.NobilityService;
import api.PropsApi;
import api.RequestHelper;
import api.UserApi;

import butterknife.BindView;
import butterknife.OnClick;

import callback.DataCallback;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.dialog.BoxDetailsDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.msg.EnumRelation;
import cn.calrorix.hh.base.msg.GiftPropsDebrisMsg;
import cn.calrorix.hh.base.msg.RelationShipMsg;
import cn.calrorix.hh.base.msg.UserScoreChangeMsg;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftTagEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.net.model.ScoreLevelInfo;
import cn.calrorix.hh.base.net.model.ScoreTypeEnum;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.PackageAuthActivity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.audio.GiftSeatUserLayout;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import cn.calrorix.hh.mt.fragment.BaseFragment;
import cn.calrorix.hh.mt.fragment.GiftFragment;
import cn.calrorix.hh.mt.fragment.TreasureBoxFragment;
import cn.calrorix.hh.mt.widget.include.IncludeGiftSeat;
import cn.calrorix.hh.mt.widget.pop.GiftNumberPop;

import com.android.huayinyin.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;

import config.AppConfig2;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import settings.AppSwitches;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.ApiCallback;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressApiSubscriber;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;

import io.reactivex.Observable;

/**
 * Hosted inside RtcRoomActivity. It casts getActivity() to that class to close the panel, show or
 * hide the double-hit bar and open the input dialog; outside that activity those calls do nothing.
 * Its gift pages report selections back through onGiftSelect.
 */
public class AudioGiftDialogFragment extends BaseFragment implements GiftFragment.GiftSelectListener {

    /**
     * Seat picker whose check changes arrive in mSeatCallback. It is hidden in auction mode and
     * when a single off-seat target is set.
     */
    @BindView(R.id.gift_seats)


    GiftSeatUserLayout mSeatsLayout;

    @BindView(R.id.gift_pager)


    ViewPager mViewPager;

    @BindView(R.id.gift_tab)


    MagicIndicator mMagicIndicator;

    @BindView(R.id.gift_send)


    TextView mTvSend;

    /**
     * Shows the count as "x" plus a number, or "x全部". getGiftNum parses this text back, so
     * setNumber must keep that format.
     */
    @BindView(R.id.gift_num)


    TextView mTvNum;

    @BindView(R.id.gift_level)


    TextView mTvUserLevel;

    /**
     * Shows either a balance or the backpack total. The one-argument setCoin shows it with a
     * currency icon and the shop entry; the two-argument one shows it without them.
     */
    @BindView(R.id.gift_coin)


    TextView mTvCoin;

    @BindView(R.id.gift_wheat)


    ImageView mAllSeat;

    @BindView(R.id.gift_target)


    TextView mTargetUser;

    @BindView(R.id.gift_target_avatar)


    ImageView mTargetAvatar;

    @BindView(R.id.gift_noble_icon)


    ImageView mNobleIcon;

    @BindView(R.id.gift_noble_name)


    TextView mNobleName;

    @BindView(R.id.gift_recharge)


    View mShopView;

    @BindView(R.id.gift_progress)


    ProgressBar mUserProgress;

    @BindView(R.id.gift_target_layout)


    View mTargetView;

    /**
     * Detail strip for gift types 4 and 8, filled by showBoxDetails; tapping it opens
     * BoxDetailsDialog.
     */
    @BindView(R.id.boxView)


    View mBoxView;

    @BindView(R.id.boxFriendView)


    View mBoxFriendView;

    /**
     * Floating tip shown only for a selected gift whose floatStatus is 1; tapping it opens that
     * gift's float URL.
     */
    @BindView(R.id.cl_gift_suspension_tips)






    View mClGiftSuspensionTips;

    @BindView(R.id.iv_gift_suspension)

    ImageView mIvGiftSuspension;

    @BindView(R.id.tv_suspension_title)


    TextView mTvSuspensionTitle;

    @BindView(R.id.tv_suspension_content)


    TextView mTvSuspensionContent;

    @BindView(R.id.ll_gift_tips)

    View mViewGiftTips;

    /**
     * Tag list parsed from the GIFT_TAGS preference in getData. It is used to attach tag images
     * and to look up a gift's relation tag name, and is empty when parsing throws.
     */
    private List<GiftTagEntity> mGiftTags;

    /*-----------------创意------------------*/
    private List<GiftEntity> mCreativeGiftList;

    /*-----------------活动------------------*/
    private List<GiftEntity> mActivityGiftList;

    /*-----------------互动------------------*/
    private List<GiftEntity> mInteractiveGiftList;

    /*-----------------等级------------------*/
    private List<GiftEntity> mGradeGiftList;

    /*----------------贵族-------------------*/
    private List<GiftEntity> mNobleGiftList;

    /*----------------游戏-------------------*/
    private List<GiftEntity> mGameGiftList;

    /*----------------幸运-------------------*/
    private List<GiftEntity> mLuckyGiftList;

    /*----------------关系-------------------*/
    private List<GiftEntity> mFriendGiftList;

    /**
     * Selected recipients keyed by seat number. Key -1 holds a placeholder SeatInfo for a target
     * user who has no seat. notifyDataChanged turns this map into mUserIds.
     */
    private Map<Integer, SeatInfo> mSelectMap;
    private List<SeatInfo> mSeatList;
    private SelectStatusChangedListener mCallback;

    private String mUserId;
    /**
     * Comma-joined ids of the selected recipients, e.g. "11,22", or null when nobody is selected.
     * sendGift, sendFriend and the double-hit bar use it as the recipient list.
     */
    private String mUserIds;

    private String mRoomId;
    private int mRoomType;
    private boolean mIsAuction;
    private boolean isAllCheck;
    /**
     * True when no target name was given, so gifts go to the seat selection via sendGift. When
     * false, gifts go to mTargetUserId via sendUnderGift.
     */
    private boolean isTargetInSeat;
    private String mTargetUserId;
    private String mTargetUserName;
    private String mTargetUserAvatar;
    /**
     * Seat to preselect for the target; null means the target is not on a seat.
     */
    private Integer mTargetSeatNo = -1;
    /**
     * Page to open on; initTab sets it to the page that holds mDefaultCheckedGiftId.
     */
    private Integer mSelectPosition = 0;
    private ScoreLevelInfo mScoreLevelInfo;
    /**
     * Relations from the user profile, keyed by the relation value that EnumRelation.toEnum maps
     * to a name.
     */
    private HashMap<Integer, List<RelationShipMsg>> relationShipMsgList;
    /**
     * Set once the default gift id is found in a page; this suppresses the pending gift tip toast.
     */
    private boolean mIsHasGiftId = false;
    /**
     * Set in setNumber when the count is -1. It is sent with gift requests, and a backpack send
     * with it set clears the whole package list.
     */
    private boolean isAll = false;//全部
    private boolean isGameGift = false;
    /**
     * Game coin balance as text. It is kept from the wallet and from send results so it can be
     * shown when the user switches to that tab.
     */
    private String gameCoin = "0";//金币游戏币数量
    /**
     * Gates refreshBoxList, so only the activity_box page is refreshed.
     */
    private Boolean isActivityBox = false;//是否是活动宝箱tab

    /**
     * Activities for the game gift page. They must be set by setActivityEntity before setData
     * runs, because setData reads them without a null check.
     */
    private List<ActivityEntity> mRightActivityList;
    private String mDefaultCheckedGiftId;

    /**
     * Closing is delegated to the host activity; nothing happens when the host is not an
     * RtcRoomActivity.
     */
    private void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RtcRoomActivity) {
            ((RtcRoomActivity) activity).dismissGift();
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        // Room type 302 yields 5 and every other type yields 3. The count only decides below
        // whether gifts are filtered by room type.
        int listCount = mRoomType == 302 ? 5 : 3;

        // Tags are parsed in doOnSubscribe, before the map step sorts gifts, so the tag lookups
        // below see a non-null mGiftTags.
        Observable.just(listCount)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        String tags = (String) SpUtils.get(mContext, "GIFT_TAGS", "");
                        try {
                            mGiftTags = (List<GiftTagEntity>) XJSONUtils.fromJson(tags, new TypeToken<List<GiftTagEntity>>() {
                            }.getType());
                        } catch (Exception e) {
                            // On a parse failure the tag list falls back to empty, so gifts simply
                            // get no tag image.
                            e.printStackTrace();
                            mGiftTags = new ArrayList<>();
                        }
                    }
                })
                .map(new Function<Integer, List<GiftEntity>>() {
                    @Override
                    public List<GiftEntity> apply(@NonNull Integer integer) throws Exception {
                        List<GiftEntity> giftEntities;

                        if (integer == 3) {
                            giftEntities = GiftManager.getInstance().getGiftList();
                        } else {
                            giftEntities = GiftManager.getInstance().getGiftList();
                        }

                        // Each gift is reset (unchecked, quantity 1) and appended to the list for
                        // its category; categories with no branch are dropped. The lists are
                        // filled in place, so they must already exist, as created in init.
                        for (GiftEntity gift : giftEntities) {
                            // Room filtering applies only when the count is 3. For example, a gift
                            // with roomTypes "301" is skipped in room type 300 but kept in room
                            // type 302.
                            if (!giftIsRoomType(gift.getRoomTypes(), mRoomType)
                                    && integer == 3) continue;
                            // Gifts with giftListVisible 0 never appear in any tab.
                            if (gift.getGiftListVisible() == 0) continue;
                            gift.set_checked(false);
                            gift.set_quantity(1);
                            if (gift.getGiftCategory() == 1) {
                                // The first tag whose id equals the gift's tagId supplies the tag
                                // image; the same lookup repeats in every branch below.
                                if (!TextUtils.isEmpty(gift.getTagId()))
                                    for (GiftTagEntity tag : mGiftTags) {
                                        if (gift.getTagId().equals(tag.getTagId())) {
                                            gift.set_tagImage(tag.getTagImage());
                                            break;
                                        }
                                    }
                                mCreativeGiftList.add(gift);
                            } else if (gift.getGiftCategory() == 2) {
                                if (!TextUtils.isEmpty(gift.getTagId()))
                                    for (GiftTagEntity tag : mGiftTags) {
                                        if (gift.getTagId().equals(tag.getTagId())) {
                                            gift.set_tagImage(tag.getTagImage());
                                            break;
                                        }
                                    }
                                mActivityGiftList.add(gift);
                            } else if (gift.getGiftCategory() == 5) {
                                if (!TextUtils.isEmpty(gift.getTagId()))
                                    for (GiftTagEntity tag : mGiftTags) {
                                        if (gift.getTagId().equals(tag.getTagId())) {
                                            gift.set_tagImage(tag.getTagImage());
                                            break;
                                        }
                                    }
                                mInteractiveGiftList.add(gift);
                            } else if (gift.getGiftCategory() == 10
                                    || gift.getGiftCategory() == 13) {
                                if (!TextUtils.isEmpty(gift.getTagId()))
                                    for (GiftTagEntity tag : mGiftTags) {
                                        if (gift.getTagId().equals(tag.getTagId())) {
                                            gift.set_tagImage(tag.getTagImage());
                                            break;
                                        }
                                    }
                                // Categories 10 and 13 share this list; getGiftPropsQuantity later
                                // fills in the counts of the category 13 entries.
                                mGradeGiftList.add(gift);
                            } else if (gift.getGiftCategory() == 12) {
                                if (!TextUtils.isEmpty(gift.getTagId()))
                                    for (GiftTagEntity tag : mGiftTags) {
                                        if (gift.getTagId().equals(tag.getTagId())) {
                                            gift.set_tagImage(tag.getTagImage());
                                            break;
                                        }
                                    }
                                mNobleGiftList.add(gift);
                            } else if (gift.getGiftCategory() == 7) {
                                if (!TextUtils.isEmpty(gift.getTagId()))
                                    for (GiftTagEntity tag : mGiftTags) {
                                        if (gift.getTagId().equals(tag.getTagId())) {
                                            gift.set_tagImage(tag.getTagImage());
                                            break;
                                        }
                                    }
                                mGameGiftList.add(gift);
                            } else if (gift.getGiftCategory() == 8) {
                                if (!TextUtils.isEmpty(gift.getTagId()))
                                    for (GiftTagEntity tag : mGiftTags) {
                                        if (gift.getTagId().equals(tag.getTagId())) {
                                            gift.set_tagImage(tag.getTagImage());
                                            break;
                                        }
                                    }
                                mLuckyGiftList.add(gift);
                            } else if (gift.getGiftCategory() == 9) {
                                if (!TextUtils.isEmpty(gift.getTagId()))
                                    for (GiftTagEntity tag : mGiftTags) {
                                        if (gift.getTagId().equals(tag.getTagId())) {
                                            gift.set_tagImage(tag.getTagImage());
                                            break;
                                        }
                                    }
                                mFriendGiftList.add(gift);
                            }
                        }

                        // The emitted list is empty and ignored; the subscriber only needs the
                        // signal on the main thread that sorting has finished.
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GiftEntity>>() {
                    @Override
                    public void accept(List<GiftEntity> giftEntities) throws Exception {
                        XLog.v("Audio", "数据解析完成");
                        // The panel may have closed while parsing ran, so tabs are built only
                        // while the fragment is visible.
                        if (isVisible()) {
                            setData();
                            getGiftPropsQuantity();//获取礼物道具数量
                        }
                    }
                });
    }

    /**
     * 获取当前数字
     */
    private int getGiftNum() {
        // Parses mTvNum. "x12" drops the leading character and gives 12, while any text containing
        // 全部 gives 9999. Text in any other format makes Integer.valueOf throw.
        if (mTvNum.getText().toString().indexOf("全部") != -1) {
            return 9999;
        } else {
            return Integer.valueOf(mTvNum.getText().toString().substring(1));
        }
    }

    /**
     * 获取道具礼物数量
     */
    private void getGiftPropsQuantity() {
        // Builds a comma-terminated id list, e.g. "11,12,", from the category 13 gifts in
        // mGradeGiftList. Each count is zeroed first, so items missing from the reply show 0.
        StringBuilder lotteryPropId = new StringBuilder();
        for (GiftEntity entity : mGradeGiftList) {
            if (entity.getGiftCategory() == 13) {
                lotteryPropId.append(entity.getLotteryPropId()).append(",");
                entity.setQuantity(0L);

            }
        }

        // No category 13 gifts means there is nothing to query.
        if (TextUtils.isEmpty(lotteryPropId)) {
            return;
        }

        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class).getPropsQuantity(lotteryPropId.toString()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<GiftPropsDebrisMsg>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<GiftPropsDebrisMsg>> result) {
                        if (result.isSuccess()) {
                            List<GiftPropsDebrisMsg> propsDebrisMsgList = result.getData().getList();
                            // Matches each returned item to gifts by comparing its numeric itemId,
                            // as text, with lotteryPropId. A reply item that matches several gifts
                            // updates all of them.
                            for (GiftPropsDebrisMsg msg : propsDebrisMsgList) {
                                for (int i = 0; i < mGradeGiftList.size(); i++) {
                                    if (mGradeGiftList.get(i).getGiftCategory() == 13) {
                                        if (mGradeGiftList.get(i).getLotteryPropId().equals(String.valueOf(msg.getItemId()))) {
                                            mGradeGiftList.get(i).setQuantity(msg.getQuantity());
                                        }
                                    }
                                }
                            }

                            // Only redraws when the activity box page is showing; see
                            // refreshBoxList.
                            refreshBoxList();
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }));
    }

    /**
     * Clears the static selected gift so a new panel starts with nothing chosen. The room id and
     * seats travel in the arguments that init reads, so the seat list must be Serializable at
     * runtime.
     */
    public static AudioGiftDialogFragment getInstance(List<SeatInfo> seatInfos, String roomId) {
        AppConfig2.selectedGift = null;
        AudioGiftDialogFragment fragment = new AudioGiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putSerializable("seatInfos", (Serializable) seatInfos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the user's noble icon and name. When the reply has no data or an empty icon, it shows
     * a default icon with the open_vip text instead.
     */
    private void getNoble() {
        RequestHelper.request(getContext(), ApiFactory.create(NobilityService.class).getNobilityPrivilege())
                .subscribe(new ProgressApiSubscriber<>(getContext(), new ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
                    @Override
                    public void onSuccess(ResultEntity<NobilityPrivilegeData> result) {
                        super.onSuccess(result);
                        if (result.getData() != null && !StringUtils.isEmptyStr(result.getData().icon)) {
                            ImageLoader.load(result.getData().icon, mNobleIcon);
                            mNobleName.setText(result.getData().nobleName);
                        } else {
                            mNobleIcon.setImageResource(R.drawable.lv_notice_noble_7);
                            mNobleName.setText(AudioGiftDialogFragment.this.getString(R.string.open_vip));
                        }
                    }
                }));
    }


    /**
     * Only stores the relation map, which sendGift and showBoxDetails read later; it stays null
     * until this reply arrives.
     */
    private void getProfile(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserInfo(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> result) {
                        if (result.isSuccess()) {
                            relationShipMsgList = result.getData().getRelation();
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }));
    }

    /**
     * Fetches level progress for the given score type and redraws the level bar; replies without
     * data leave the bar unchanged.
     */
    private void getScoreLevelInfo(int scoreType) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getScoreLevelInfo(scoreType))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ScoreLevelInfo>>() {
                    @Override
                    public void onNext(ResultEntity<ScoreLevelInfo> result) {
                        if (result.isSuccess()) {
                            if (result.getData() == null) return;
                            mScoreLevelInfo = result.getData();
                            setUserLevel();
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }, false));
    }

    /**
     * Empty roomTypes means the gift fits any room; otherwise roomTypes is a comma list. For
     * example, "301,302" with rtype 302 gives true, and with 300 gives false. Entries are compared
     * as exact text, so spaces around commas prevent a match.
     */
    private boolean giftIsRoomType(String roomTypes, int rtype) {
        if (!TextUtils.isEmpty(roomTypes)) {
            String[] types = roomTypes.split(",");
            for (String type : types) {
                if (TextUtils.equals(type, String.valueOf(rtype))) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }

    }

    /**
     * Users whose auth flag is not 1 get a confirm dialog leading to PackageAuthActivity.
     * Authenticated users open the game coin exchange page in WebViewActivity.
     */
    private void goGame() {
        if (GreenDaoManager.getInstance().getUserDao().getIsAuth() != 1) {
            DialogManager.createConfirmDialog(mContext, "提示", "使用该功能，需要实名认证"
                    , "去认证"
                    , dialog -> {
                        mContext.startActivity(new Intent(mContext, PackageAuthActivity.class));//实名
                        dialog.dismiss();
                    }, "取消", dialog -> {
                        dialog.dismiss();
                    }).show();
        } else {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", AppConfig2.Urls.gameCoinExchangeUrl);
            intent.putExtra("title", "兑换游戏币");
            mContext.startActivity(intent);
        }
    }

    /**
     * Builds one pager page per title and binds the MagicIndicator tabs to the pager. setData
     * appends the backpack title last, so every earlier title except the game gift title maps to a
     * list in map.
     */
    private void initTab(Map<String, List<GiftEntity>> map, List<String> listTitle) {
        if (listTitle.isEmpty()) {
            return;
        }

        // Keeping every page alive lets refreshBoxList, refreshPackageList and onGiftSelect reach
        // existing fragments through instantiateItem.
        mViewPager.setOffscreenPageLimit(listTitle.size());//设置缓存几页数据，当ViewPager进行切换标签页时，中间如果超过了缓存页数就会刷新该页面的fragment视图。

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return listTitle.size();
            }

            @Override
            public Fragment getItem(int i) {

                // The game gift title has no list in map, so its page is a TreasureBoxFragment.
                // Casting it to GiftFragment fails, and refreshBoxList, refreshPackageList and
                // onGiftSelect catch that failure.
                if (ResourceUtils.getString(R.string.room_game_gift).equals(listTitle.get(i))) {//游戏宝箱
                    return TreasureBoxFragment.newInstance(mRightActivityList, mRoomId);
                }

                // Pages before the last are category pages built from map. The last page is the
                // backpack, built with a null list and 3 as the first int argument.
                if (i < listTitle.size() - 1) {
                    List<GiftEntity> list = map.get(listTitle.get(i));

                    // When the default gift id is in this page, the page becomes mSelectPosition
                    // and the pending gift tip is dropped. This runs as the adapter creates each
                    // page, not up front.
                    if (list != null && list.size() > 0) {
                        for (GiftEntity giftEntity : list) {
                            if (TextUtils.equals(giftEntity.getGiftId(), mDefaultCheckedGiftId)) {
                                mSelectPosition = i;
                                mIsHasGiftId = true;
                                AppConfig2.pendingGiftTip = null;
                                break;
                            }
                        }
                    }

                    // Checked while building the last category page. If no page held the default
                    // gift, the pending tip is shown once and then cleared.
                    if (i == listTitle.size()-2 && !TextUtils.isEmpty(AppConfig2.pendingGiftTip) && !mIsHasGiftId){
                        XToast.showToast(AppConfig2.pendingGiftTip);
                        AppConfig2.pendingGiftTip = null;
                    }
                    return GiftFragment.newInstance(list, 0, 3, i, mDefaultCheckedGiftId).setGiftSelectListener(AudioGiftDialogFragment.this);
                } else {
                    return GiftFragment.newInstance(null, 3, 3, i, mDefaultCheckedGiftId).setGiftSelectListener(AudioGiftDialogFragment.this);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to the backpack reloads it. Every page change also updates
                // isActivityBox, hides the box details and refreshes the box page when it is the
                // current one.
                String pack = ResourceUtils.getString(R.string.gift_pack);
                if (pack.equals(listTitle.get(position))) {
                    refreshPackageList();
                }
                isActivityBox = ResourceUtils.getString(R.string.activity_box).equals(listTitle.get(position));
                showBoxDetails(null);
                refreshBoxList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabTitleAdapter commonAdapter = new TabTitleAdapter(mContext, listTitle) {
            @Override
            public void onTabClicked(int index) {
                // A tab tap resets the count to 1 and switches the balance line. The backpack
                // shows its total value, the room_treasure_box page shows gameCoin with the game
                // coin icon, and other pages show the cached coin from the user record.
                AudioGiftDialogFragment.this.setNumber(1);

                mViewPager.setCurrentItem(index);

                // isGameGift follows the room_treasure_box title, not the room_game_gift one;
                // setCoin and initWallet pick the game coin icon and balance from this flag.
                isGameGift = ResourceUtils.getString(R.string.room_treasure_box).equals(listTitle.get(index));
                if (ResourceUtils.getString(R.string.gift_pack).equals(listTitle.get(index))) {
                    setPackageGift();
                } else if (isGameGift) {
                    AudioGiftDialogFragment.this.setCoin(gameCoin);
                } else {
                    AudioGiftDialogFragment.this.setCoin(String.valueOf(GreenDaoManager.getInstance().getUserDao().getCoin()));
                }
                isActivityBox = ResourceUtils.getString(R.string.activity_box).equals(listTitle.get(index));
                showBoxDetails(null);
                refreshBoxList();
            }
        };

        commonAdapter.setTextSize(14, 14);
        commonAdapter.setIndicatorSize(16, 0, 0);
        commonAdapter.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));
        commonAdapter.setColors(R.color.c_8e8e8e, R.color.txt_yellow);
        commonNavigator.setAdapter(commonAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Opens the tab last used, from the static selectedTabIndex, then moves to mSelectPosition
        // when it is within the title count.
        mViewPager.setCurrentItem(AppConfig2.selectedTabIndex);
        if (mSelectPosition != null
                && mSelectPosition < listTitle.size()) {
            mViewPager.setCurrentItem(mSelectPosition);
        }
        // The tag records the page of the current selection. onGiftSelect compares it with the
        // current page to clear a selection left on another page.
        mViewPager.setTag(mViewPager.getCurrentItem());
    }

    /**
     * Reads every wallet. The STAR_DIAMOND balance is persisted as the user's coin and shown
     * unless the game tab is active. STAR_COIN is only persisted. GOLD_COINS_GAME is cached in
     * gameCoin and shown only on the game tab.
     */
    private void initWallet() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> result) {
                        for (WalletEntity.Item walletEntity : result.getData().getWalletItems()) {
                            if (walletEntity.getWalletType() == WalletTypeEnum.STAR_DIAMOND.getValue()) {
                                if (!isGameGift) {
                                    setCoin(String.valueOf(walletEntity.getBalance()));
                                }

                                User user = GreenDaoManager.getInstance().getUserDao();
                                user.setCoin(walletEntity.getBalance());
                                GreenDaoManager.getInstance().updateUser(user);
                            } else if (walletEntity.getWalletType() == WalletTypeEnum.STAR_COIN.getValue()) {

                                User user = GreenDaoManager.getInstance().getUserDao();
                                user.setStarCoin(walletEntity.getBalance());
                                GreenDaoManager.getInstance().updateUser(user);

                            } else if (walletEntity.getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {
                                gameCoin = String.valueOf(walletEntity.getBalance());
                                if (isGameGift) {
                                    setCoin(String.valueOf(walletEntity.getBalance()));
                                }
                            }
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                }, false));
    }

    /**
     * Rebuilds mUserIds from mSelectMap, skipping seats without a user. For example, seats holding
     * users 11 and 22 give "11,22", in HashMap iteration order. When the recipients change, the
     * double-hit bar is hidden.
     */
    private void notifyDataChanged() {
        String userIds = null;
        if (mSelectMap != null && !mSelectMap.isEmpty()) {
            for (SeatInfo seat : mSelectMap.values()) {
                if (seat.getUser() == null)
                    continue;
                if (TextUtils.isEmpty(userIds))
                    userIds = seat.getUser().getUserId();
                else
                    userIds += "," + seat.getUser().getUserId();
            }
        }
        // A stored value with a leading comma, e.g. ",11", counts as equal to "11".
        if (mUserIds == null
                || (!mUserIds.equals(userIds) && !mUserIds.equals("," + userIds))) {
            mUserIds = userIds;
            showDoubleCirBar(false);
        }
    }

    /**
     * Refreshes the current page only on the activity_box tab. instantiateItem returns the
     * fragment already created for that position, and a failed cast is ignored.
     */
    private void refreshBoxList() {
        if (mViewPager.getAdapter() != null && isActivityBox) {
            try {
                PagerAdapter adapter = mViewPager.getAdapter();
                GiftFragment giftFragment = (GiftFragment) adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                giftFragment.refresh();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reloads the current page; onPageSelected calls it when the backpack page is selected.
     */
    private void refreshPackageList() {
        if (mViewPager.getAdapter() != null) {
            try {
                PagerAdapter adapter = mViewPager.getAdapter();
                GiftFragment packFragment = (GiftFragment) adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                packFragment.refresh();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends a relation gift to mUserIds without a count. Success goes through the normal result
     * handling, with the double-hit bar enabled.
     */
    private void sendFriend(GiftEntity entity) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).sendRelationGift(
                mRoomId, mUserIds, entity.getGiftId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> result) {
                        if (result.isSuccess()) {
                            sendGiftCallBack(false, result.getData(), entity);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                },false));
    }

    /**
     * Sends to the seat selection in mUserIds. Gift types 8 and 9 are limited to a count of 1 and
     * one recipient. Type 9 gifts whose relation tag name is neither BB nor UNBOUND go through
     * sendFriend; everything else goes through sendGift with the count, the page flag and isAll.
     */
    private void sendGift(GiftEntity entity) {
        if (entity == null) {
            return;
        }

        if (TextUtils.isEmpty(mUserIds)) {
            XToast.showToast("请选择送礼对象");
            return;
        }

        //幸运礼物一次只能送一个
        if (entity.getGiftType() == 8) {
            if (getGiftNum() > 1) {
                XToast.showToast("幸运一击一次只能送一个");
                return;
            }
            // Counts recipients by splitting the comma list, e.g. "11,22" gives 2.
            if (!TextUtils.isEmpty(mUserIds) && mUserIds.split(",").length > 1) {
                XToast.showToast("幸运一击一次只能送一个主播");
                return;
            }
        }

        if (entity.getGiftType() == 9) {
            if (getGiftNum() > 1) {
                XToast.showToast("一次只能送一个");
                return;
            }
            if (!TextUtils.isEmpty(mUserIds) && mUserIds.split(",").length > 1) {
                XToast.showToast("一次只能送一个主播");
                return;
            }
        }

        // Finds the gift's tag name. The loop does not stop at a match, so the last matching tag
        // wins.
        String name = "";
        for (GiftTagEntity tag : mGiftTags) {
            if (tag.getTagId().equals(entity.getTagId())) {
                name = tag.getTagName();
            }
        }

        if (entity.getGiftType() == 9 && !name.equals(EnumRelation.BB.getName()) && !name.equals(EnumRelation.UNBOUND.getName())) {

            SeatInfo seatInfo = null;
            // Type 9 gifts reach here with one recipient, so mUserIds is a single user id and is
            // matched against seated users.
            for (SeatInfo s : mSeatList) {
                if (s.getUser() != null && s.getUser().getUserId().equals(mUserIds)) {
                    seatInfo = s;
                    break;
                }
            }
            //关系不存在且接收人在麦上时，弹窗确认是否发送邀请
            String content = "";

            if (relationShipMsgList != null && seatInfo != null) {
                // Any relation message with the recipient as sender or receiver sets content to
                // that relation's name. The break only leaves the inner list, so a later map entry
                // can overwrite it.
                for (Map.Entry<Integer, List<RelationShipMsg>> entry : relationShipMsgList.entrySet()) {
                    for (RelationShipMsg re : entry.getValue()) {
                        if (re.getSendUserId() == Long.valueOf(mUserIds).longValue() || re.getReceiveUserId() == Long.valueOf(mUserIds).longValue()) {
                            content = EnumRelation.toEnum(entry.getKey()).getName();
                            break;
                        }
                    }
                }
            }


            // When no relation is known and the recipient is seated, the user must confirm first;
            // the message includes the price, the user name and the gift name. Otherwise the
            // relation gift is sent directly.
            if (TextUtils.isEmpty(content) && seatInfo != null) {
                DialogManager.showConfirmDialog(mContext, "发送邀请确认", ResourceUtils.getString(R.string.bind_relation_tip, entity.getGiftPrice(), seatInfo.getUser().getUserName(), entity.getGiftName()), dialog -> {
                    dialog.dismiss();
                    sendFriend(entity);
                });
            } else {
                sendFriend(entity);
            }
        } else {
            // The fifth argument is true when the current page index equals the pager's child view
            // count minus one; isAll is passed unchanged.
            RequestHelper.request(mContext, ApiFactory.create(ApiService.class).sendGift(
                    mRoomId, mUserIds, entity.getGiftId(), getGiftNum(), mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1, isAll))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                        @Override
                        public void onNext(ResultEntity<BalanceEntity> result) {
                            if (result.isSuccess()) {
                                sendGiftCallBack(false, result.getData(), entity);
                            } else {
                                XToast.showToast(result.getMsg());
                            }
                        }

                        @Override
                        public void error(Throwable throwable) {

                        }
                    }, false));
        }
    }

    /**
     * b is true for off-seat sends, which skip starting the double-hit bar. Gifts with a positive
     * quantity outside category 13 are handled as backpack items and get their remaining count
     * updated. All others update the wallet balance, where a negative balance means insufficient
     * funds.
     */
    private void sendGiftCallBack(Boolean b, BalanceEntity result, GiftEntity entity) {

        // Category 13 counts come from the server, so they are reloaded after every send.
        if (entity.getGiftCategory() == 13) getGiftPropsQuantity();//道具礼物数量更新

        if (entity.getQuantity() > 0 && entity.getGiftCategory() != 13) {//不为0是背包礼物
            if (result == null) return;
            // A negative remaining quantity shows the gift_number message and leaves the backpack
            // unchanged.
            if (result.getQuantity() < 0) {
                XToast.showToast(getString(R.string.gift_number));
            } else {
                // Sending everything from the backpack empties the whole cached package list.
                // Otherwise the returned quantity replaces the local count (e.g. 3 left after
                // sending 2 of 5), and a gift at 0 or below is removed.
                if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1) {
                    GiftManager.getInstance().getPackageList().clear();
                } else {
                    entity.setQuantity(result.getQuantity());
                    if (entity.getQuantity() <= 0) {
                        GiftManager.getInstance().getPackageList().remove(entity);
                    }
                    XLog.v("Audio", "背包送礼数量" + result.getQuantity() + ">>>>" + entity + "??" + entity.getQuantity());
                }
                // The backpack page and the total value are redrawn after the list changes.
                notifyDataSetChanged();
                setPackageGift();
                if (!b) startDoubleHitCircleBar();
            }

        } else {//普通
            if (result == null) return;
            // With a negative balance, category 13 shows the gift_number message. Other gifts
            // offer a recharge that names the wallet from the reply: game coins go to goGame, the
            // rest to RechargeActivity. The panel closes in both cases.
            if (result.getBalance() < 0) {
                if (entity.getGiftCategory() == 13) {
                    XToast.showToast(getString(R.string.gift_number));
                } else {
                    String wName = WalletTypeEnum.toEnum(result.getWalletType()).getName();

                    DialogManager.createConfirmDialog(mContext, getString(R.string.hint),
                            String.format("%s不足，请充值", wName),
                            getString(R.string.ok),
                            (d) -> {
                                d.dismiss();
                                //跳转充值页面
                                if (result.getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {
                                    goGame();
                                } else {
                                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                }
                            },
                            getString(R.string.cancel),
                            (d) -> {
                                d.dismiss();
                            }).show();
                }
                //调关闭礼物底部菜单
                dismiss();
            } else {
                // The returned balance belongs to the wallet just spent. On the game tab it
                // becomes gameCoin; otherwise it is saved as the user's coin.
                if (isGameGift) gameCoin = String.valueOf(result.getBalance());
                setCoin(String.valueOf(result.getBalance()));
                if (!isGameGift) {
                    User user = GreenDaoManager.getInstance().getUserDao();
                    user.setCoin(result.getBalance());
                    GreenDaoManager.getInstance().updateUser(user);
                }

                if (!b) startDoubleHitCircleBar();
            }
        }
    }

    /**
     * Sends to the single off-seat target mTargetUserId. Type 8 keeps the one-per-send limits, and
     * type 9 is refused with a prompt to pick a seated host.
     */
    private void sendUnderGift(GiftEntity entity) {
        if (entity == null) {
            return;
        }

        //幸运礼物一次只能送一个
        if (entity.getGiftType() == 8) {
            if (getGiftNum() > 1) {
                XToast.showToast("幸运一击一次只能送一个");
                return;
            }
            if (!TextUtils.isEmpty(mUserIds) && mUserIds.split(",").length > 1) {
                XToast.showToast("幸运一击一次只能送一个主播");
                return;
            }
        }

        if (entity.getGiftType() == 9) {
            XToast.showToast("请选择麦上主播送礼");
            return;
        }

        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).sendGiftToUser(
                mRoomId, mTargetUserId, entity.getGiftId(), getGiftNum(), mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1, isAll))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> result) {
                        if (result.isSuccess()) {
                            // Passing true makes sendGiftCallBack skip the double-hit bar for this
                            // send.
                            sendGiftCallBack(true, result.getData(), entity);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }, false));
    }

    /**
     * Fixes the tab order. The game gift tab comes first, and only when there are activities, the
     * wealth level is high enough and the switch is on. Then come the category lists that have
     * gifts, and the backpack is last. Empty categories get no tab.
     */
    private void setData() {
        User user = GreenDaoManager.getInstance().getUserDao();
        List<String> listTitle = new ArrayList<>();
        Map<String, List<GiftEntity>> map = new ArrayMap<>();
        // mRightActivityList is read without a null check, so setActivityEntity must be called
        // before the data load.
        if (!mRightActivityList.isEmpty() && user.getWealthLevel() >= AppConfig2.gameGiftWealthLevel && AppSwitches.isGameGiftEnabled()) {
            listTitle.add(ResourceUtils.getString(R.string.room_game_gift));
        }

        if (!mCreativeGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.tab_gift), mCreativeGiftList);
            listTitle.add(ResourceUtils.getString(R.string.tab_gift));
        }
        if (!mInteractiveGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.tab_interactive), mInteractiveGiftList);
            listTitle.add(ResourceUtils.getString(R.string.tab_interactive));
        }
        if (!mActivityGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.gift_activity), mActivityGiftList);
            listTitle.add(ResourceUtils.getString(R.string.gift_activity));
        }
        if (!mGradeGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.activity_box), mGradeGiftList);
            listTitle.add(ResourceUtils.getString(R.string.activity_box));
        }
        if (!mNobleGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.noble), mNobleGiftList);
            listTitle.add(ResourceUtils.getString(R.string.noble));
        }
        if (!mGameGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.room_treasure_box), mGameGiftList);
            listTitle.add(ResourceUtils.getString(R.string.room_treasure_box));
        }
        if (!mLuckyGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.room_lucky_gift), mLuckyGiftList);
            listTitle.add(ResourceUtils.getString(R.string.room_lucky_gift));
        }
        if (!mFriendGiftList.isEmpty()) {
            // The relation tab uses a literal title and triggers loading the user's relations for
            // the type 9 checks.
            map.put("关系", mFriendGiftList);
            listTitle.add("关系");
            getProfile(user.getUserId());
        }
        listTitle.add(ResourceUtils.getString(R.string.gift_pack));
        initTab(map, listTitle);
    }

    /**
     * Total backpack value, summed as price times quantity: price 10 × 3 plus price 5 × 2 gives
     * 40. It is shown without the coin icon or the shop entry.
     */
    private void setPackageGift() {
        long price = 0;
        for (GiftEntity gift : GiftManager.getInstance().getPackageList()) {
            price += gift.getGiftPrice() * gift.getQuantity();
        }
        setCoin("总价值:" + price, false);
    }

    /**
     * Progress is the percentage of the way from the current level's threshold to the next. For
     * example, score 150 with the level at 100 and the next at 300 gives (50*100)/200 = 25. The
     * multiplication uses long before the int cast.
     */
    private void setUserLevel() {
        mTvUserLevel.setText("LV" + mScoreLevelInfo.getLevel());

        int progress = (int) ((mScoreLevelInfo.getScoreValue() - mScoreLevelInfo.getLevelScoreValue()) * 100L
                / (mScoreLevelInfo.getNextScoreValue() - mScoreLevelInfo.getLevelScoreValue()));

        mUserProgress.setProgress(progress);
        XLog.e("score: " + mScoreLevelInfo.getScoreValue() + ", progress: " + mUserProgress.getProgress());
    }


    /**
     * Chooses the detail strip by gift type. Type 4 shows the box view with a name-based
     * background. Type 8 shows it disabled, with the lucky background and text. Type 9 may show
     * the relation view. Null or any other type hides both views.
     */
    private void showBoxDetails(GiftEntity gift) {
        if (gift != null && gift.getGiftType() == 4) {
            mBoxView.setVisibility(View.VISIBLE);
            mBoxView.setEnabled(true);
            ImageView ivBox = mBoxView.findViewById(R.id.ivBox);

            View bgView = mBoxView.findViewById(R.id.bg);
            bgView.setVisibility(View.VISIBLE);
            mBoxView.findViewById(R.id.luckybg).setVisibility(View.INVISIBLE);
            bgView.setBackgroundResource(findBoxDetailBgRes(gift));

            ImageLoader.load(gift.getGiftIcon(), ivBox, ImageLoader.defaultOptions());
        } else if (gift != null && gift.getGiftType() == 8) {
            mBoxView.setVisibility(View.VISIBLE);
            mBoxView.setEnabled(false);
            ImageView ivBox = mBoxView.findViewById(R.id.ivBox);
            mBoxView.findViewById(R.id.bg).setVisibility(View.INVISIBLE);
            mBoxView.findViewById(R.id.luckybg).setVisibility(View.VISIBLE);
            ((TextView) mBoxView.findViewById(R.id.tName)).setText(gift.getGiftName());
            ((TextView) mBoxView.findViewById(R.id.tGold)).setText(ResourceUtils.getString(R.string.lucky_gift_txt, String.valueOf(gift.getGiftPrice() * 500L) + gift.getGiftPriceTypeName()));
            ImageLoader.load(gift.getGiftIcon(), ivBox, ImageLoader.defaultOptions());
        } else if (gift != null && gift.getGiftType() == 9) {
            mBoxFriendView.setVisibility(View.GONE);
            // The relation view appears only for exactly one seated recipient whose gift's
            // relation tag name is neither BB nor UNBOUND. It reads as bound when the recipient's
            // relation name equals the gift's tag name.
            if (!TextUtils.isEmpty(mUserIds)) {
                String[] uids = mUserIds.split(",");
                if (uids.length == 1) {
                    SeatInfo seatInfo = null;
                    for (SeatInfo s : mSeatList) {
                        if (s.getUser() != null && s.getUser().getUserId().equals(uids[0])) {
                            seatInfo = s;
                            break;
                        }
                    }
                    String content = "";

                    if (relationShipMsgList != null && seatInfo != null) {
                        for (Map.Entry<Integer, List<RelationShipMsg>> entry : relationShipMsgList.entrySet()) {
                            for (RelationShipMsg re : entry.getValue()) {
                                if (re.getSendUserId() == Long.valueOf(mUserIds).longValue() || re.getReceiveUserId() == Long.valueOf(mUserIds).longValue()) {
                                    content = EnumRelation.toEnum(entry.getKey()).getName();
                                    break;
                                }
                            }
                        }
                    }
                    String name = "";
                    for (GiftTagEntity tag : mGiftTags) {
                        if (tag.getTagId().equals(gift.getTagId())) {
                            name = tag.getTagName();
                        }
                    }

                    if (name.equals(EnumRelation.BB.getName())
                            || name.equals(EnumRelation.UNBOUND.getName())) {
                        return;
                    }

                    if (seatInfo != null && !TextUtils.isEmpty(name)) {
                        ImageView ivBox = mBoxFriendView.findViewById(R.id.ivHead);
                        ImageLoader.load(seatInfo.getUser().getUserAvatar(), ivBox);
                        ((TextView) mBoxFriendView.findViewById(R.id.tvName)).setText(seatInfo.getUser().getUserName());
                        TextView tvTitle = mBoxFriendView.findViewById(R.id.tvTitle);
                        if (name.equals(content)) {
                            tvTitle.setText("已绑定" + name + "关系");
                        } else {
                            tvTitle.setText("未绑定" + name + "关系");
                        }
                        ((TextView) mBoxFriendView.findViewById(R.id.tvTip)).setText(ResourceUtils.getString(R.string.box_relation_tip, name));
                        mBoxFriendView.findViewById(R.id.bg).setBackgroundResource(ResourceUtils.getRelationBgRes(EnumRelation.toEnum(name).getValue()));
                        mBoxFriendView.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            mBoxView.setVisibility(View.GONE);
            mBoxFriendView.setVisibility(View.GONE);
        }
    }

    /**
     * Plain text variant: no currency icon, and the shop entry is hidden; setPackageGift uses it
     * for the backpack total.
     */
    private void setCoin(String coin, boolean reback) {
        mTvCoin.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        mTvCoin.setText(coin);
        mShopView.setVisibility(View.INVISIBLE);
    }

    /**
     * When showing, it passes the host the selected gift, the recipients (mUserIds for seats,
     * mTargetUserId otherwise) and the current count.
     */
    private void showDoubleCirBar(boolean show) {
        if (getActivity() instanceof RtcRoomActivity) {
            if (show)
                ((RtcRoomActivity) getActivity()).showDoubleHitCirBar(isTargetInSeat, AppConfig2.selectedGift, isTargetInSeat ? mUserIds : mTargetUserId, getGiftNum()
                        , mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1
                );
            else
                ((RtcRoomActivity) getActivity()).hidenDoubleHitCirBar();
        }
    }

    /**
     * Views are configured first, then clicks, then init, which needs the bound views and starts
     * the data load.
     */
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        initClicks();
        init();
    }

    /**
     * Reads the arguments and creates the empty category lists that getData fills. It then
     * reapplies auction mode, room type and target, which may have been set before the views
     * existed. The catalogue load waits 300 ms and is skipped if the panel closed meanwhile.
     */
    @Override
    public void init() {

        mRoomId = getArguments().getString("roomId");
        mSeatList = (List<SeatInfo>) getArguments().getSerializable("seatInfos");

        mCreativeGiftList = new ArrayList<>();
        mActivityGiftList = new ArrayList<>();
        mGradeGiftList = new ArrayList<>();
        mInteractiveGiftList = new ArrayList<>();
        mNobleGiftList = new ArrayList<>();
        mGameGiftList = new ArrayList<>();
        mLuckyGiftList = new ArrayList<>();
        mFriendGiftList = new ArrayList<>();
        mSelectMap = new HashMap<>();

        // The current user's id; setTargetUser skips the user's own seat.
        mUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        mSeatsLayout.setSeatUsers(mSeatList);

        getNoble();

        if (mIsAuction)
            setAuctionMode();

        setRoomType(mRoomType);

        setTargetUser();

        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible())
                    getData();
            }
        }, 300);


    }

    /**
     * Default layout is seat selection: the target row is hidden, and the seats and the select-all
     * button are visible.
     */
    @Override
    public void initViews() {
        mUserProgress.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progress_bar));

        mTargetView.setVisibility(View.GONE);
        mSeatsLayout.setVisibility(View.VISIBLE);
        mAllSeat.setVisibility(View.VISIBLE);
        mSeatsLayout.setCallback(mSeatCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_gift2;
    }

    @Override
    public void initClicks() {
        super.initClicks();
    }

    /**
     * Taps are debounced with isFastDoubleClick, so a second tap that comes too soon is ignored.
     */
    @OnClick({R.id.gift_layout, R.id.gift_noble_layout, R.id.gift_noble_icon, R.id.gift_num,
            R.id.gift_recharge, R.id.gift_send, 2131362711, R.id.boxView, R.id.cl_gift_suspension_tips})
    public void onViewClicked(View v) {
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.gift_layout://外部退出
                dismiss();
                break;
            case R.id.boxView:
                new BoxDetailsDialog(mContext, isActivityBox, -1, "").show();
                break;
            case R.id.cl_gift_suspension_tips:
                if (AppConfig2.selectedGift != null && !TextUtils.isEmpty(AppConfig2.selectedGift.getFloatUrl())) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", AppConfig2.selectedGift.getFloatUrl());
                    startActivity(intent);
                }
                break;
            // The noble entry opens the nobility page and closes the panel.
            case R.id.gift_noble_layout:
            case R.id.gift_noble_icon://贵族
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", AppConfig2.Urls.nobilityUrl);
                intent.putExtra("title", getString(R.string.tab_nobility));
                startActivity(intent);
                dismiss();
                break;
            case R.id.gift_num://数量
                // A null number from the popup opens the host's input dialog instead of changing
                // the count.
                GiftNumberPop giftNumberPop = new GiftNumberPop(mContext, mTvNum, new GiftNumberPop.PopupListener() {
                    @Override
                    public void select(Integer number) {
                        if (number == null) {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof RtcRoomActivity) {
                                ((RtcRoomActivity) activity).showInputMsgDialog(null, null, null, true,true);
                            }
                        } else {
                            setNumber(number);
                        }


                    }
                });
                giftNumberPop.setPack(mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1);

                giftNumberPop.setBg(ResourceUtils.getDrawable(R.drawable.shape_black_c8));
                giftNumberPop.setTextColor(R.color.white);
                giftNumberPop.show();
                break;
            case R.id.gift_send://发送礼物
                //背包全部赠送且未选中礼物时，取背包第一个礼物
                if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1 && AppConfig2.selectedGift == null) {
                    List<GiftEntity> gifts = GiftManager.getInstance().getPackageList();
                    if (gifts.size() > 0) AppConfig2.selectedGift = gifts.get(0);
                }
                if (AppConfig2.selectedGift == null)
                    return;
                // Seat mode sends to the selected seats; otherwise the gift goes to the single
                // target.
                if (isTargetInSeat)
                    sendGift(AppConfig2.selectedGift);
                else
                    sendUnderGift(AppConfig2.selectedGift);
                break;
            case R.id.gift_recharge://商城
                startActivity(new Intent(mContext, RechargeActivity.class));
                dismiss();
                break;
        }

    }

    /**
     * Toggles select-all. Selecting adds every occupied seat by seat number, and deselecting
     * empties the map; the seat layout and mUserIds then follow.
     */
    @OnClick(R.id.gift_wheat)
    public void onGiftAllSeat() {//全选麦
        isAllCheck = !isAllCheck;
        mAllSeat.setImageResource(isAllCheck ? R.drawable.icon_all_wheat : R.drawable.icon_all_wheat_g);
        if (isAllCheck) {
            for (SeatInfo seat : mSeatList) {
                if (seat.getUser() != null) {
                    mSelectMap.put(seat.getSeatNo(), seat);
                }
            }
        } else {
            mSelectMap.clear();
        }

        mSeatsLayout.setSeatAllCheck(isAllCheck, -1);
        notifyDataChanged();
    }

    /**
     * Keeps mSelectMap in step with taps on single seats. callmaiCount counts occupied seats, so
     * select-all lights up when every occupied seat is selected, e.g. 3 of 3.
     */
    private DataCallback<IncludeGiftSeat.SeatInfo> mSeatCallback = new DataCallback<IncludeGiftSeat.SeatInfo>() {
        @Override
        public void data(IncludeGiftSeat.SeatInfo seat) {
            int callmaiCount = 0;
            for (SeatInfo seatUser : mSeatList) {
                // Seats are matched by user id, not by seat number.
                if (seatUser.getUser() == null || seat.getSeatUserInfo() == null)
                    continue;

                ++callmaiCount;

                if (seat.getSeatUserInfo().getUserId().equals(seatUser.getUser().getUserId())) {
                    if (seat.isCheck()) {
                        mSelectMap.put(seatUser.getSeatNo(), seatUser);
                    } else {
                        mSelectMap.remove(seatUser.getSeatNo());
                    }
                }
            }

            isAllCheck = (callmaiCount == mSelectMap.size());
            mAllSeat.setImageResource(isAllCheck ? R.drawable.icon_all_wheat : R.drawable.icon_all_wheat_g);
            notifyDataChanged();
        }

    };

    /**
     * A score change updates the stored value and the progress once level info is loaded. A level
     * up sets the new level and fetches the thresholds again.
     */
    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        if (event.eventType.equals("user:score:change")) {
            UserScoreChangeMsg msg = (UserScoreChangeMsg) event.eventObject;
            if (mScoreLevelInfo == null) return;
            mScoreLevelInfo.setScoreValue(msg.getScoreValue());
            setUserLevel();

        } else if (event.eventType.equals("score:level:up")) {
            UserScoreChangeMsg msg = (UserScoreChangeMsg) event.eventObject;
            mScoreLevelInfo.setLevel(msg.getScoreLevel());
            getScoreLevelInfo(ScoreTypeEnum.WEALTH.getValue());
        }

    }

    /**
     * Must be called before the delayed data load, since setData reads this list.
     */
    public void setActivityEntity(List<ActivityEntity> rightActivityList) {
        this.mRightActivityList = rightActivityList;
    }

    /**
     * 设置默认选中的礼物
     */
    public void setDefaultCheckedGiftId(String giftId) {
        // Read while pages are built in initTab, so it must be set before the data load finishes.
        mDefaultCheckedGiftId = giftId;
    }

    public interface SelectStatusChangedListener {
        /**
         * 列表选中状态改变回调
         */
        void onSelectChanged(SeatInfo seatInfo);

        /**
         * 全选改变回调
         * @param isAll 是否全选
         */
        void onCheckAll(boolean isAll);

    }

    public void setOnSelectStatusChangedListener(SelectStatusChangedListener listener) {
        mCallback = listener;
    }

    /**
     * Replaces the seat list and redraws the seats; existing entries in mSelectMap are kept.
     */
    public void setSeatUser(List<SeatInfo> infos) {
        mSeatList = infos;
        mSeatsLayout.setSeatUsers(mSeatList);
    }

    /**
     * Can be called before the views are bound; the flag is kept, and init applies the layout
     * later.
     */
    public void setAuctionMode() {
        mIsAuction = true;

        if (mTargetView == null)
            return;

        mTargetView.setVisibility(View.GONE);
        mSeatsLayout.setVisibility(View.GONE);
        mAllSeat.setVisibility(View.GONE);
    }

    /**
     * Room types 301 and 302 switch the seat layout to auction mode and personal mode. Before the
     * views exist, only the value is stored for init and getData.
     */
    public void setRoomType(int roomType) {
        mRoomType = roomType;

        if (mSeatsLayout == null)
            return;

        if (roomType == 301)
            mSeatsLayout.setAuctionMode();
        else if (roomType == 302)
            mSeatsLayout.setPersonalMode();

    }

    /**
     * Stores the target. In auction mode the target becomes the recipient directly; otherwise the
     * selection is rebuilt once the views exist.
     */
    public void setTargetUser(Integer targetSeatNo, String targetUserId,
                              String targetUserName, String targetUserAvatar) {

        mTargetSeatNo = targetSeatNo;
        mTargetUserId = targetUserId;
        mTargetUserName = targetUserName;
        mTargetUserAvatar = targetUserAvatar;

        if (mIsAuction) {
            mUserIds = targetUserId;
        }

        if (mSeatsLayout != null && !mIsAuction) {
            setTargetUser();
        }
    }

    /**
     * -1 means all: the label becomes x全部, isAll is set and the selected gift's quantity becomes
     * 999999. Other numbers are shown and stored unchanged.
     */
    public void setNumber(int number) {
        if (mTvNum != null) {
            mTvNum.setText("x" + (number == -1 ? "全部" : String.valueOf(number)));
        }

        isAll = number == -1;
        if (AppConfig2.selectedGift != null) {
            AppConfig2.selectedGift.set_quantity(number == -1 ? 999999 : number);
        }
    }

    /**
     * Balance variant whose icon is the game coin or the normal coin, chosen by isGameGift, with
     * the shop entry visible.
     */
    public void setCoin(String coin) {
        mTvCoin.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(
                isGameGift ? R.drawable.ic_pay_game_coin : R.drawable.ic_pay_coin), null, null, null);
        mTvCoin.setText(coin);
        mShopView.setVisibility(View.VISIBLE);
    }

    /**
     * A null target name means seat mode. The seat checks and mSelectMap are reset, then the
     * target's seat is selected by user id, skipping empty seats and the user's own seat. A target
     * with no seat number but a non-empty id gets a placeholder entry under key -1.
     */
    private void setTargetUser() {
        isTargetInSeat = mTargetUserName == null;

        mTargetView.setVisibility(isTargetInSeat ? View.GONE : View.VISIBLE);
        if (!isTargetInSeat) {
            ImageLoader.load(mTargetUserAvatar, mTargetAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
            mTargetUser.setText(mTargetUserName);
            mSeatsLayout.setVisibility(View.GONE);
            mAllSeat.setVisibility(View.GONE);
        }

        mSeatsLayout.setSeatAllCheck(false, -1);
        if (mTargetSeatNo != null)
            mSeatsLayout.setSeatCheck(mTargetSeatNo, true);

        isAllCheck = false;
        mAllSeat.setImageResource(R.drawable.icon_all_wheat_g);
        mSelectMap.clear();

        for (SeatInfo seat : mSeatList) {
            // Added on the first pass only, while the map is still empty; with an empty seat list
            // no placeholder is added.
            if (mTargetSeatNo == null && !TextUtils.isEmpty(mTargetUserId)
                    && mSelectMap.isEmpty()) {
                mSelectMap.put(-1, new SeatInfo(-1, mTargetUserId));
            }

            if (seat.getUser() == null || seat.getUser().getUserId().equals(mUserId))
                continue;
            if (!TextUtils.isEmpty(mTargetUserId) && seat.getUser().getUserId().equals(mTargetUserId)) {
                mSelectMap.put(seat.getSeatNo(), seat);
            }

        }

        notifyDataChanged();
    }

    /**
     * Redraws the page at index child view count minus one. It clears that page when isAll is set
     * and it is the current page, and otherwise refreshes it.
     */
    public void notifyDataSetChanged() {
        if (mViewPager == null
                || mViewPager.getAdapter() == null
                || mViewPager.getChildCount() == 0)
            return;
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        //背包
        GiftFragment giftFragment = (GiftFragment) pagerAdapter.instantiateItem(mViewPager,
                mViewPager.getChildCount() - 1);

        if (isAll
                && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1) {
            giftFragment.clearAll();
        } else {
            giftFragment.refresh();
        }
    }

    private void startDoubleHitCircleBar() {
        showDoubleCirBar(true);
    }

    /**
     * Four box names each get their own background; any other name uses the default.
     */
    private int findBoxDetailBgRes(GiftEntity entity) {
        switch (entity.getGiftName()) {
            case "趣盒":
                return R.drawable.ic_box_bg_0;
            case "藏盒":
                return R.drawable.ic_box_bg_1;
            case "秘境盒":
                return R.drawable.ic_box_bg_2;
            case "传说盒":
                return R.drawable.ic_box_bg_3;
            default:
                return R.drawable.ic_box_bg;
        }
    }

    /**
     * Each resume refreshes the balances and the wealth level after 200 ms, if the panel is still
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    initWallet();
                    getScoreLevelInfo(ScoreTypeEnum.WEALTH.getValue());
                }
            }
        }, 200);
    }

    /**
     * Called by the gift pages on selection. Picking a different gift, or none, hides the
     * double-hit bar. If the selection comes from a different page than the last one, the old gift
     * is unchecked, its quantity reset to 1 and its page cleared before the new page is recorded.
     */
    @Override
    public void onGiftSelect(GiftEntity entity) {
        //双击礼物倒计时 不是同一种礼物需要隐藏
        if (AppConfig2.selectedGift == null || entity == null || !entity.getGiftId().equals(AppConfig2.selectedGift.getGiftId()))
            showDoubleCirBar(false);


        if (mViewPager.getTag() != null) {
            int index = (int) mViewPager.getTag();
            if (index != mViewPager.getCurrentItem() && AppConfig2.selectedGift != null) {
                AppConfig2.selectedGift.set_checked(false);
                AppConfig2.selectedGift.set_quantity(1);
                if (mViewPager.getAdapter() != null) {
                    try {
                        PagerAdapter adapter = mViewPager.getAdapter();
                        GiftFragment giftFragment = (GiftFragment) adapter.instantiateItem(mViewPager, index);
                        giftFragment.clearSelection();
                    } catch (Exception ex) {
                    }
                }
            }
        }
        AppConfig2.selectedTabIndex = mViewPager.getCurrentItem();
        mViewPager.setTag(mViewPager.getCurrentItem());
        AppConfig2.selectedGift = entity;

        if (entity != null) {
            mClGiftSuspensionTips.setVisibility(1 == entity.getFloatStatus() ? View.VISIBLE : View.GONE);

            if (1 == entity.getFloatStatus()) {

                mTvSuspensionTitle.setText(entity.getFloatName());
                mTvSuspensionContent.setText(entity.getFloatNote());
                ImageLoader.load(entity.getFloatIcon(), mIvGiftSuspension);
                // The background loads asynchronously, so the tip view is checked for null when
                // the image arrives.
                ImageLoader.loadDrawable(getContext(), entity.getFloatBgImg(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (null != mViewGiftTips) {
                            mViewGiftTips.setBackground(resource);
                        }
                    }
                });
            }
        }
        // The box detail strip follows the new selection and is hidden when entity is null.
        showBoxDetails(entity);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
