/*
 * Shows a couple's shared home screen: both partners' avatars and names, the days together, the
 * rank, the love level with a progress bar, the worn rings and a paged log of blessing gifts.
 * onCreate builds the lists, then init reads the user ids and calls getCoupleHomeInfo, whose
 * result goes to setLoverInfo; that method replaces the sender and receiver ids with the server's
 * values and then loads page 1 of the blessing log. The fields mSenderUserId, mReceiverUserId,
 * mCoupleRelationInfo and mPage are shared by the refresh and load-more handlers, the dialogs and
 * the break-up, ring and gift requests. Successful gift sends and ring changes reload the home
 * data, and a final break-up returns the app to MainActivity.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.CoupleHomeEntity;
import cn.calrorix.hh.base.net.model.CoupleHomeUserMarryRelationEntity;
import cn.calrorix.hh.base.net.model.CoupleLevelEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LoverGiftEntity;
import cn.calrorix.hh.base.net.model.MarryRingEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.adapter.LoverGiftsAdapter;
import cn.calrorix.hh.mt.adapter.LoverRingsAdapter;
import cn.calrorix.hh.mt.widget.HeadwearLayout;
import cn.calrorix.hh.mt.widget.dialog.LoverDialog;
import cn.calrorix.hh.mt.widget.dialog.LoverGiftDialog;
import cn.calrorix.hh.mt.widget.dialog.LoverRingDialog;
import cn.calrorix.hh.mt.widget.dialog.LoverRingExplainDialog;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiFactory;
import api.CoupleApi;
import api.RequestHelper;

import config.AppConfig;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XAppUtils;
import x.lib.utils.XArithUtil;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * Screen for one couple, opened through start() with the two partner ids; the current user may be
 * either partner or a visitor.
 */
public class LoversHomeActivity extends BaseActivity {

    @BindView(R.id.lovers_back) View mBackView;
    @BindView(R.id.lovers_heart_bg) View mHeartBg;
    @BindView(R.id.lovers_level_progress) View mLoverProgress;
    @BindView(R.id.lovers_level_progress_bg) View mLoverProgressBg;
    @BindView(R.id.lovers_refresh) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.lovers_gifts_recycler) RecyclerView mLoverGiftsRecycler;
    @BindView(R.id.lovers_heart_avatar_l) HeadwearLayout mLoverHeadwearMale;
    @BindView(R.id.lovers_heart_avatar_r) HeadwearLayout mLoverHeadwearFemale;
    @BindView(R.id.lovers_heart_name_l) TextView mLoverNameMale;
    @BindView(R.id.lovers_heart_name_r) TextView mLoverNameFemale;
    @BindView(R.id.lovers_heart_days) TextView mLoverDays;
    @BindView(R.id.lovers_heart_ring) ImageView mLoverRing;
    @BindView(R.id.lovers_heart_sex_l) ImageView mLoverSexMale;
    @BindView(R.id.lovers_heart_sex_r) ImageView mLoverSexFemale;
    @BindView(R.id.lovers_rank) TextView mLoverRank;
    @BindView(R.id.lovers_level) TextView mLoverLevel;
    @BindView(R.id.lovers_rings_recycler) RecyclerView mLoverRingsRecycler;
    @BindView(R.id.lovers_level_value_next) TextView mLoverLevelNextValue;
    @BindView(R.id.lovers_level_value) TextView mLoverLevelValue;
    @BindView(R.id.lovers_rings_number) TextView mLoverRingsNumber;

    /**
     * Created in initViews, which must run before initClicks attaches listeners to these adapters.
     */
    private LoverGiftsAdapter mGiftsAdapter;
    private LoverRingsAdapter mRingsAdapter;

    /**
     * Relation data from the last successful home load; null until the first load succeeds, and
     * read by the break-up and ring dialogs.
     */
    private CoupleHomeUserMarryRelationEntity mCoupleRelationInfo;
    /**
     * Level entry of the relation's current love level, stored on each home load.
     */
    private CoupleLevelEntity mCoupleLevelInfo;
    /**
     * Worn rings from the last home load; may be null, and it is also passed to the ring-change
     * dialog.
     */
    private List<MarryRingEntity> mRingList;
    /**
     * Gifts offered in the blessing dialog; stays null until the gift list request succeeds, so
     * bless clicks are ignored before that.
     */
    private List<GiftEntity> mGiftList;
    /**
     * Ring from mRingList whose id matches the relation's ring id; stays null until such a ring is
     * found.
     */
    private MarryRingEntity mCurrentRingInfo;

    /**
     * Couple ids. init seeds them from the intent, and setLoverInfo then replaces them with the
     * server's values.
     */
    private String mReceiverUserId;
    private String mSenderUserId;
    /**
     * Id of the logged-in user, read from the local user DAO and compared with the couple ids to
     * decide whether this is the user's own home.
     */
    private String mUserId;
    /**
     * Page of the blessing log that was last requested; pages hold 20 entries and numbering starts
     * at 1.
     */
    private int mPage;
    /**
     * Ring-change dialog that is currently shown, if any, kept so that onActivityResult,
     * changeRing and onDestroy can reach it.
     */
    private LoverRingDialog mLoverRingDialog;

    /**
     * The extra keys used here must match the ones init reads. A null or empty sender id makes
     * init fall back to the current user.
     */
    public static void start(Context context, String senderUserId, String receiverUserId) {
        Intent intent = new Intent(context, LoversHomeActivity.class);
        intent.putExtra("senderUserId", senderUserId);
        intent.putExtra("receiverUserId", receiverUserId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lovers_home);
        ButterKnife.bind(this);

        // With a transparent status bar and fitsSystemWindows(false), the layout draws under the
        // status bar; initViews offsets the top views to make room for it.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();

        // initViews creates the adapters, init starts the requests, and initClicks registers
        // listeners on those adapters, so this order is required.
        initViews();
        init();
        initClicks();
    }

    @Override
    public void init() {
        mUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        mSenderUserId = getIntent().getStringExtra("senderUserId");
        mReceiverUserId = getIntent().getStringExtra("receiverUserId");
        // Without a sender id the home is looked up by the current user's id, so the user's own
        // couple home is shown.
        if(TextUtils.isEmpty(mSenderUserId)) mSenderUserId = mUserId;
        mPage = 1;

        // The blessing log is not requested here; setLoverInfo requests it once the home data
        // arrives, using the server's couple ids.
        getCoupleHomeInfo(mSenderUserId);
        getGiftListViaCoupleHome();
    }

    @Override
    public void initClicks() {
        // Pull-to-refresh reloads the home, which reloads log page 1 through setLoverInfo, and the
        // gift list. It also clears the no-more-data state so paging can start again.
        mSmartRefreshLayout.setOnRefreshListener(event -> {
            mPage = 1;
            getCoupleHomeInfo(mSenderUserId);
            getGiftListViaCoupleHome();
            mSmartRefreshLayout.resetNoMoreData();
        });

        // mPage is advanced before the request. If the request fails, getMarryBlessLogList steps
        // it back so the same page is asked for again.
        mSmartRefreshLayout.setOnLoadMoreListener(event -> {
            ++mPage;
            getMarryBlessLogList(mSenderUserId, mReceiverUserId, mPage);
        });

        mRingsAdapter.setOnItemClickListener((adapter, view, position) -> {
            MarryRingEntity data = (MarryRingEntity) adapter.getItem(position);
            // Price line joins the amount and the wallet type name, for example 520 plus the coin
            // name. Rings without info text show the no_time string instead.
            LoverRingExplainDialog.obtain(mContext).setIcon(data.getRingIcon())
                    .setTitle(data.getRingName())
                    .setSecondTitle(getString(R.string.lover_rings_price,
                            data.getPrice() + WalletTypeEnum.toEnum(data.getPriceType()).getName()))
                    .setContent(getString(R.string.lover_rings_explain,
                            TextUtils.isEmpty(data.getRingInfo()) ? getString(R.string.no_time) : data.getRingInfo()))
                    .show();
        });

        // Only the avatar inside a log row is clickable, and it opens the profile of the user who
        // sent that blessing.
        mGiftsAdapter.addChildClickViewIds(R.id.item_lover_gift_avatar);
        mGiftsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("USER_ID", ((LoverGiftEntity) adapter.getItem(position)).getBlessUserId());
            startActivity(intent);
        });
    }

    @Override
    public void initViews() {
        ConstraintLayout.LayoutParams backLP = (ConstraintLayout.LayoutParams) mBackView.getLayoutParams();
        // Pushes the back button below the status bar, which the transparent bar would otherwise
        // cover.
        backLP.topMargin = XAppUtils.getStatusBarHeight(this);
        mBackView.setLayoutParams(backLP);

        ConstraintLayout.LayoutParams heartLP = (ConstraintLayout.LayoutParams) mHeartBg.getLayoutParams();
        // Heart background sits 33dp below the status bar; dp2px turns the 33dp into pixels for
        // the current screen.
        heartLP.topMargin = XAppUtils.getStatusBarHeight(this) + AutoSizeUtils.dp2px(BaseApp.getInstance(), 33);
        mHeartBg.setLayoutParams(heartLP);

        LinearLayoutManager llm = new CustomLinearLayoutManager(this);
        // Worn rings scroll horizontally, while the gift log below uses the default vertical
        // orientation.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLoverRingsRecycler.setLayoutManager(llm);
        mRingsAdapter = new LoverRingsAdapter();
        mLoverRingsRecycler.setAdapter(mRingsAdapter);

        mLoverGiftsRecycler.setLayoutManager(new CustomLinearLayoutManager(this));
        mGiftsAdapter = new LoverGiftsAdapter();
        mLoverGiftsRecycler.setAdapter(mGiftsAdapter);
    }

    /**
     * Fills every home view from one server response. It also rewrites the couple ids, restarts
     * the blessing log and refreshes the progress bar. Only the ring list is checked for null
     * here.
     */
    private void setLoverInfo(CoupleHomeEntity data) {
        mCoupleRelationInfo = data.getCoupleHomeUserMarryRelationVO();

        // Later requests and the self-home check use these server ids, not the intent's ids.
        mSenderUserId = mCoupleRelationInfo.getSenderUserId();
        mReceiverUserId = mCoupleRelationInfo.getReceiverUserId();

        // mPage is reset to 1 here, so every home reload fetches the log from its first page.
        mPage = 1;
        getMarryBlessLogList(mSenderUserId, mReceiverUserId, mPage);

        mCoupleLevelInfo = data.getCoupleHomeUserMarryRelationVO().getCurrentMarryLoveValueItem();

        mRingList = data.getMarryWearedRingLogVOList();
        // The first worn ring is pre-marked as checked, so the rings list and the ring dialog
        // start with a selection.
        if(mRingList != null && mRingList.size() > 0)
            mRingList.get(0).setCheck(true);

        mLoverDays.setText(getString(R.string.lover_companion_days, String.valueOf(
                data.getCoupleHomeUserMarryRelationVO().getMarryDayCount())));
        // An empty rank shows the not-on-the-rank text instead of a position.
        mLoverRank.setText(TextUtils.isEmpty(data.getCoupleHomeUserMarryRelationVO().getRank()) ? getString(R.string.not_on_the_rank) :
                getString(R.string.lover_rank, data.getCoupleHomeUserMarryRelationVO().getRank()));

        // mRingList may be null, so it is only iterated when present. If no ring matches
        // the relation's ring id, mCurrentRingInfo and the ring icon keep their previous values.
        if(mRingList != null) for(MarryRingEntity item : mRingList) {
            if(item.getRingId().equals(data.getCoupleHomeUserMarryRelationVO().getRingId())) {
                mCurrentRingInfo = item;
                ImageLoader.load(item.getRingIcon(), mLoverRing, ImageLoader.defaultOptions());
                break;
            }
        }

        // Names longer than 6 characters are cut to their first 5 plus "...", so "Alexandra"
        // becomes "Alexa...", while a 6-letter name is shown whole.
        mLoverNameMale.setText(data.getCoupleHomeUserMarryRelationVO().getSenderUserName().length() > 6 ?
                data.getCoupleHomeUserMarryRelationVO().getSenderUserName().substring(0, 5) + "..." :
                data.getCoupleHomeUserMarryRelationVO().getSenderUserName());
        // A sex value of 1 selects the male icon, and every other value selects the female icon.
        mLoverSexMale.setImageResource(data.getCoupleHomeUserMarryRelationVO().getSenderUserSex() == 1 ?
                R.drawable.icon_lover_sex_male : R.drawable.icon_lover_sex_female);
        mLoverNameFemale.setText(data.getCoupleHomeUserMarryRelationVO().getReceiverUserName().length() > 6 ?
                data.getCoupleHomeUserMarryRelationVO().getReceiverUserName().substring(0, 5) + "..." :
                data.getCoupleHomeUserMarryRelationVO().getReceiverUserName());
        mLoverSexFemale.setImageResource(data.getCoupleHomeUserMarryRelationVO().getReceiverUserSex() == 1 ?
                R.drawable.icon_lover_sex_male : R.drawable.icon_lover_sex_female);

        // Avatar headwear comes from GiftManager's animation cache by id. When no animation is
        // found, only the plain 80-size avatar is shown.
        GiftAnimationEntity senderAnim = GiftManager.getInstance().getAnimationById(
                data.getCoupleHomeUserMarryRelationVO().getSenderAnimationId());
        mLoverHeadwearMale.setAvatarSize(80, data.getCoupleHomeUserMarryRelationVO().getSenderUserAvatar());
        if(senderAnim != null)
            mLoverHeadwearMale.setHeadwear(senderAnim.getAnimationFormat(), senderAnim.getAnimationFile());

        GiftAnimationEntity ReceiverAnim = GiftManager.getInstance().getAnimationById(
                data.getCoupleHomeUserMarryRelationVO().getReceiverAnimationId());
        mLoverHeadwearFemale.setAvatarSize(80, data.getCoupleHomeUserMarryRelationVO().getReceiverUserAvatar());
        if(ReceiverAnim != null)
            mLoverHeadwearFemale.setHeadwear(ReceiverAnim.getAnimationFormat(), ReceiverAnim.getAnimationFile());

        mLoverLevelValue.setText(getString(R.string.lover_level_value,
                XArithUtil.scaleDown(data.getCoupleHomeUserMarryRelationVO().getLoveValue())));
        // Love value still needed for the level's target, for example 5000 - 3200 = 1800. A value
        // of zero or below hides the text.
        long nextLoverValue = data.getCoupleHomeUserMarryRelationVO().getCurrentMarryLoveValueItem().getLoveValue() -
                data.getCoupleHomeUserMarryRelationVO().getLoveValue() + 0L;
        mLoverLevelNextValue.setText(getString(R.string.lover_level_value_next, XArithUtil.scaleDown(nextLoverValue)));
        mLoverLevelNextValue.setVisibility(nextLoverValue > 0L ? View.VISIBLE : View.GONE);

        // Level text is built as "LV", the level number, two spaces and the level label, for
        // example "LV3  Sweet".
        mLoverLevel.setText("LV" + data.getCoupleHomeUserMarryRelationVO().getCurrentMarryLoveValueItem().getLoveValueLevel()
                + "  " + data.getCoupleHomeUserMarryRelationVO().getCurrentMarryLoveValueItem().getLoveValueLevelLabel());

        // A null ring list counts as 0 rings.
        mLoverRingsNumber.setText(getString(R.string.lover_rings_number,
                String.valueOf(mRingList == null ? 0 : mRingList.size())));

        mRingsAdapter.setNewInstance(mRingList);

        // The progress bar's ratio is the current love value over the current level's love value.
        setLoverProgress(data.getCoupleHomeUserMarryRelationVO().getLoveValue(),
                data.getCoupleHomeUserMarryRelationVO().getCurrentMarryLoveValueItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the ring dialog's shop() callback. Coming back from the shop
        // page reloads the dialog's prop list, so newly bought rings can appear in it.
        if(requestCode == 1 && mLoverRingDialog != null && mLoverRingDialog.isShowing()) {
            mLoverRingDialog.getPropsList();
        }
    }

    /**
     * True when the logged-in user is one of the two partners; it picks between changing the ring
     * and only viewing its details.
     */
    private boolean isSelfLoverHome() {
        return mSenderUserId.equals(mUserId) || mReceiverUserId.equals(mUserId);
    }

    @OnClick({R.id.lovers_back, R.id.lovers_bless, R.id.lovers_heart_ring, R.id.lovers_rank})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.lovers_back:
                finish();
                break;
            case R.id.lovers_bless:
                // Ignored until getGiftListViaCoupleHome has filled mGiftList.
                if(mGiftList == null) return;
                showLoverGiftDialog(mGiftList);
                break;
            case R.id.lovers_heart_ring:
                // The owners get the ring-change dialog, and visitors get the details of the
                // current ring. Visitors get nothing if no worn ring matched the relation's ring
                // id.
                if(isSelfLoverHome())
                    showChangeRingDialog();
                else if (mCurrentRingInfo == null)
                    return;
                else
                    LoverRingExplainDialog.obtain(mContext).setIcon(mCurrentRingInfo.getRingIcon())
                            .setTitle(mCurrentRingInfo.getRingName())
                            .setSecondTitle(getString(R.string.lover_rings_price,
                                    mCurrentRingInfo.getPrice() + WalletTypeEnum.toEnum(mCurrentRingInfo.getPriceType()).getName()))
                            .setContent(getString(R.string.lover_rings_explain,
                                    TextUtils.isEmpty(mCurrentRingInfo.getRingInfo()) ? getString(R.string.no_time) : mCurrentRingInfo.getRingInfo()))
                            .show();
                break;
            case R.id.lovers_rank:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.lover_rank_t));
                intent.putExtra("url", AppConfig.Urls.rankUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a menu of break-up actions. The option texts are later matched in breakOptions, so
     * both methods must use the same string resources.
     */
    private void showOption() {
        TakeOptionDialog optionDialog = new TakeOptionDialog(mContext) {
            @Override
            public void optionOne() {
                breakOptions(getOptionOne());
            }

            @Override
            public void optionTwo() {
                breakOptions(getOptionTwo());
            }
        };

        // The offered options depend on the relation status and on who started the break-up
        if(mCoupleRelationInfo.getStatus() == 0 || mCoupleRelationInfo.getStatus() == 3) {
            // If the current user started the break-up, they can cancel it or force it. Otherwise
            // status 0 offers starting a break-up and status 3 offers agreeing to it.
            if(!TextUtils.isEmpty(mCoupleRelationInfo.getBreakUserId()) && mCoupleRelationInfo.getBreakUserId().equals(mUserId))
                optionDialog.setOptions(getString(R.string.lover_cancel_the_break_up), getString(R.string.lover_force_to_break_up));
            else if(mCoupleRelationInfo.getStatus() == 0)
                optionDialog.setOptions(getString(R.string.lover_ring_break_up));
            else
                optionDialog.setOptions(getString(R.string.lover_agree_to_break_up));
        } else {
            optionDialog.setOptions(getString(R.string.lover_ring_break_up));
        }

        optionDialog.show();
    }

    /**
     * Chooses the action by comparing the picked option text with each string resource. The other
     * partner's name, the one that is not the current user, is bolded in each confirmation text.
     */
    private void breakOptions(String options) {
        String senderOrReceiver = mSenderUserId.equals(mUserId) ?
                mCoupleRelationInfo.getReceiverUserName() : mCoupleRelationInfo.getSenderUserName();

        if(options.equals(getString(R.string.lover_ring_break_up))) {
            String userNameStr = String.format(getString(R.string.lover_break_up_with),
                    senderOrReceiver);
            SpannableString sp = new SpannableString(userNameStr);
            // Bolds the first place where the partner's name appears in the formatted text, from
            // its index to that index plus the name's length.
            sp.setSpan(new StyleSpan(Typeface.BOLD), userNameStr.indexOf(senderOrReceiver),
                    userNameStr.indexOf(senderOrReceiver) + senderOrReceiver.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            LoverDialog.obtain(mContext).setTitle(getString(R.string.lover_ring_break_up)).setSecondTitle(sp)
                    .setContent(getString(R.string.lover_break_up_intro))
                    .setOnConfirmListener(view -> breakUp(1)).show();
        } else if(options.equals(getString(R.string.lover_cancel_the_break_up))) {
            // Cancelling sends option 2 with no confirmation dialog.
            breakUp(2);
        } else if(options.equals(getString(R.string.lover_force_to_break_up))) {
            String userNameStr = String.format(getString(R.string.lover_force_to_break_up_with),
                    senderOrReceiver);
            SpannableString sp = new SpannableString(userNameStr);
            sp.setSpan(new StyleSpan(Typeface.BOLD), userNameStr.indexOf(senderOrReceiver),
                    userNameStr.indexOf(senderOrReceiver) + senderOrReceiver.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            LoverDialog.obtain(mContext).setTitle(getString(R.string.lover_force_to_break_up))
                    .setSecondTitle(sp)
                    .setOnConfirmListener(view -> breakUp(0)).show();
        } else if(options.equals(getString(R.string.lover_agree_to_break_up))) {
            String userNameStr = String.format(getString(R.string.lover_break_up_agree_with),
                    senderOrReceiver);
            SpannableString sp = new SpannableString(userNameStr);
            sp.setSpan(new StyleSpan(Typeface.BOLD), userNameStr.indexOf(senderOrReceiver),
                    userNameStr.indexOf(senderOrReceiver) + senderOrReceiver.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            LoverDialog.obtain(mContext).setTitle(getString(R.string.lover_agree_to_break_up)).setSecondTitle(sp)
                    .setOnConfirmListener(view -> breakUpAgree()).show();
        }
    }

    /**
     * Sends a break-up request with an option code: 1 starts it, 0 forces it and 2 cancels it. On
     * success the local relation state is updated to match, so the next options menu is built from
     * the new status.
     */
    private void breakUp(int option) {
        RequestHelper.request(mContext, ApiFactory.create(CoupleApi.class).breakUp(option))
                .subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                if (resultEntity.isSuccess()) {
                    if(option == 1) {
                        XToast.showToast(R.string.lover_break_up_result_1);
                        // Status 0 with the current user as breaker makes showOption offer cancel
                        // and force next time.
                        mCoupleRelationInfo.setStatus(0);
                        mCoupleRelationInfo.setBreakUserId(mUserId);
                    } else if(option == 0) {
                        XToast.showToast(R.string.lover_break_up_result);
                        // After a final break-up the app switches to its home tab and closes every
                        // activity except MainActivity.
                        EventBus.getDefault().post(new XEvent("SWITCH_TAN_HOME", null));
                        XAppManager.getAppManager().finishOthersActivity(MainActivity.class);
                    } else if(option == 2) {
                        // Cancelling the break-up sets status 1, so showOption next offers only
                        // the plain break-up option.
                        mCoupleRelationInfo.setStatus(1);
                    }
                } else {
                    XToast.showToast(resultEntity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    /**
     * Accepts the partner's break-up. On success it posts MARRY_BREAK, then returns to
     * MainActivity in the same way as a forced break-up.
     */
    private void breakUpAgree() {
        RequestHelper.request(mContext, ApiFactory.create(CoupleApi.class).breakUpAgree())
                .subscribe(new ProgressSubscriber<>(mContext,
                new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        if(resultEntity.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("MARRY_BREAK", null));
                            XToast.showToast(R.string.lover_break_up_result);
                            EventBus.getDefault().post(new XEvent("SWITCH_TAN_HOME", null));
                            XAppManager.getAppManager().finishOthersActivity(MainActivity.class);
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    private void showLoverGiftDialog(List<GiftEntity> list) {
        LoverGiftDialog dialog = new LoverGiftDialog(mContext, mCoupleRelationInfo, list);
        dialog.setCallback((type, giftId, giftNumber) -> {
            // Dialog type 1 sends to the sender, type 2 to the receiver, and any other type to
            // both as "sender,receiver".
            String receiverUserIds = type == 1 ? mSenderUserId : (type == 2 ? mReceiverUserId : mSenderUserId + "," + mReceiverUserId);
            sendGiftViaCoupleHome(receiverUserIds, giftId, giftNumber, false, mSenderUserId,
                    mReceiverUserId);
        });
        dialog.show();
    }

    /**
     * Sends a gift as a blessing for the couple, never from the backpack here. A negative balance
     * in the reply opens the recharge screen, and a success refreshes the screen.
     */
    private void sendGiftViaCoupleHome(String receiverUserIds, String giftId, int giftNumber, boolean fromBackpack,
                                       String senderUserId, String receiverUserId) {
        RequestHelper.request(mContext, ApiFactory.create(CoupleApi.class).
                sendGift(receiverUserIds, giftId, giftNumber, fromBackpack, senderUserId, receiverUserId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            if (resultEntity.getData().getBalance() < 0L) {
                                startActivity(new Intent(mContext, RechargeActivity.class));
                            } else {
                                XToast.showToastImage(getString(R.string.lover_gifts_sendd), R.drawable.icon_toast_success);
                                // The home is reloaded only when the current user is in the
                                // couple. The blessing log is always reloaded from page 1 so the
                                // new gift appears at the top.
                                if (mSenderUserId.equals(mUserId) || mReceiverUserId.equals(mUserId))
                                    getCoupleHomeInfo(mSenderUserId);
                                getMarryBlessLogList(mSenderUserId, mReceiverUserId, 1);
                            }
                        } else
                            XToast.showToast(resultEntity.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /**
     * The dialog shows the other partner's name and avatar with the couple's love value and worn
     * rings, and its callbacks lead to ring change, the shop or the break-up menu.
     */
    private void showChangeRingDialog() {
        mLoverRingDialog = new LoverRingDialog(mContext).setRingInfo(
                mSenderUserId.equals(mUserId) ? mCoupleRelationInfo.getReceiverUserName() : mCoupleRelationInfo.getSenderUserName(),
                mSenderUserId.equals(mUserId) ? mCoupleRelationInfo.getReceiverUserAvatar() : mCoupleRelationInfo.getSenderUserAvatar(),
                mCoupleRelationInfo.getLoveValue(), mRingList
        ).setCallback(new LoverRingDialog.Callback() {
            @Override
            public void callback(String id) {
                String senderOrReceiver = mSenderUserId.equals(mUserId) ?
                        mCoupleRelationInfo.getReceiverUserName() : mCoupleRelationInfo.getSenderUserName();
                String userNameStr = String.format(getString(R.string.lover_send_ring),
                        senderOrReceiver);
                SpannableString sp = new SpannableString(userNameStr);
                sp.setSpan(new StyleSpan(Typeface.BOLD), userNameStr.indexOf(senderOrReceiver),
                        userNameStr.indexOf(senderOrReceiver) + senderOrReceiver.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // A ring change goes ahead only after this confirmation dialog.
                LoverDialog.obtain(mContext).setTitle(getString(R.string.lover_ring_change)).setSecondTitle(sp)
                        .setContent(getString(R.string.lover_send_ring_intro))
                        .setOnConfirmListener(view -> changeRing(id)).show();
            }

            @Override
            public void shop() {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.tab_shop));
                // Opens the shop page filtered by category 112 for a result, so onActivityResult
                // can refresh this dialog's props.
                intent.putExtra("url", config.AppConfig2.Urls.shopUrl + "?categoryType=112");
                startActivityForResult(intent, 1);
            }

            @Override
            public void more() {
                showOption();
            }
        });
        mLoverRingDialog.show();
    }

    /**
     * Asks the server to switch the couple's ring. On success it closes the ring dialog and
     * reloads the home so the new ring icon shows.
     */
    private void changeRing(String ringId) {
        RequestHelper.request(mContext, ApiFactory.create(CoupleApi.class).changeRing(ringId))
                .subscribe(new ProgressSubscriber<ResultEntity>(mContext,
                new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        if(resultEntity.isSuccess()) {
                            XToast.showToast(R.string.lover_break_change_ring_success);
                            if(mLoverRingDialog != null && mLoverRingDialog.isShowing())
                                mLoverRingDialog.dismiss();
                            getCoupleHomeInfo(mSenderUserId);
                        } else
                            XToast.showToast(resultEntity.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    /**
     * Loads the couple home for the given sender id and passes a successful result to
     * setLoverInfo. A failed call stops the refresh animation here, while a successful one is
     * stopped by the blessing log request.
     */
    private void getCoupleHomeInfo(String senderUserId) {
        RequestHelper.request(mContext, ApiFactory.create(CoupleApi.class).coupleHome(senderUserId))
                .subscribe(new ProgressSubscriber<ResultEntity<CoupleHomeEntity>>(
                mContext, new HttpOnNextListener<ResultEntity<CoupleHomeEntity>>() {
            @Override
            public void onNext(ResultEntity<CoupleHomeEntity> resultEntity) {
                if (resultEntity.isSuccess())
                    setLoverInfo(resultEntity.getData());
                else
                    XToast.showToast(resultEntity.getMsg());
            }

            @Override
            public void error(Throwable e) {
                mSmartRefreshLayout.finishRefresh();
            }
        }));
    }

    private void getGiftListViaCoupleHome() {
        RequestHelper.request(mContext, ApiFactory.create(CoupleApi.class).giftList())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<GiftEntity>>>(
                mContext, new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<GiftEntity>> resultEntity) {
                if (resultEntity.isSuccess()) {
                    // The first gift is pre-marked as checked, so the blessing dialog opens with a
                    // default choice.
                    mGiftList = resultEntity.getData().getList();
                    if(mGiftList.size() > 0)
                        mGiftList.get(0).set_checked(true);
                } else
                    XToast.showToast(resultEntity.getMsg());
            }

            @Override
            public void error(Throwable e) {
            }
        }, false));
    }

    /**
     * Loads one page of 20 blessing entries. Page 1 replaces the list and later pages are
     * appended; a short or null page marks the end of the data.
     */
    private void getMarryBlessLogList(String senderUserId, String receiverUserId, int page) {
        RequestHelper.request(mContext, ApiFactory.create(CoupleApi.class).
                marryBlessLogs(senderUserId, receiverUserId, page, 20))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<LoverGiftEntity>>>() {
                    @Override
                    public void error(Throwable e) {
                        // Steps mPage back only when this failed page is the newest one, so a
                        // failed page 3 sets mPage to 2 and the next load-more asks for page 3
                        // again.
                        if (page > 1 && page == mPage) mPage--;
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(ResultEntity<List<LoverGiftEntity>> resultEntity) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (resultEntity.isSuccess()) {
                            if (page == 1)
                                mGiftsAdapter.setNewInstance(resultEntity.getData());
                            else
                                mGiftsAdapter.addData(resultEntity.getData());
                            // Fewer than 20 rows means the last page was reached, for example 7
                            // rows, and further load-more is turned off.
                            if (resultEntity.getData() == null || resultEntity.getData().size() < 20)
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else
                            XToast.showToast(resultEntity.getMsg());
                    }
                }, false));
    }

    @Override
    public void onDestroy() {
        // Closes a ring dialog that is still showing so it does not outlive the activity.
        if(mLoverRingDialog != null && mLoverRingDialog.isShowing())
            mLoverRingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sets the fill width to the track width times pro after layout, when getWidth() returns a
     * real size. For example 300px × 0.64 gives 192px, and a result of 0, such as 300 × 0.001, is
     * shown as 1px.
     */
    private void setProgress(double pro) {
        mLoverProgressBg.post(() -> {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLoverProgress.getLayoutParams();
            lp.width = (int) (mLoverProgressBg.getWidth() * pro) == 0 ? 1 : (int) (mLoverProgressBg.getWidth() * pro);
            mLoverProgress.setLayoutParams(lp);
        });
    }

    /**
     * Ratio of the current love value to the level's target, capped at 1. For example 3200 / 5000
     * gives 0.64, and a missing level entry shows a full bar.
     */
    private void setLoverProgress(long value, CoupleLevelEntity loverEntity) {
        if (loverEntity != null) {
            double ratio = (double) value / loverEntity.getLoveValue();
            setProgress(ratio > 1 ? 1 : ratio);
        } else
            setProgress(1);
    }

}
