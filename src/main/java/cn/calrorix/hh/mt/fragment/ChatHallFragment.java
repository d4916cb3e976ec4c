package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.msg.HeadlineLotteryStatusMsg;
import cn.calrorix.hh.base.msg.HeadlineMsg;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.net.model.BannerEntity;
import cn.calrorix.hh.base.net.model.EnterEntity;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.FirstRechargeConfig;
import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.base.net.model.FlashEntity;
import cn.calrorix.hh.base.net.model.HeadlineEntity;
import cn.calrorix.hh.base.net.model.HeadlineLotteryEntity;
import cn.calrorix.hh.base.net.model.HomeSuggestEntity;
import cn.calrorix.hh.base.net.model.HomeWidgetEntity;
import cn.calrorix.hh.base.net.model.LastWatchWallEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MainRoomEntity;
import cn.calrorix.hh.base.net.model.RoomHisEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.net.model.RoomSuggestEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.base.weight.MarqueeTextView;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.FeedDetailActivity;
import cn.calrorix.hh.mt.activity.HeadlineActivity;
import cn.calrorix.hh.mt.activity.LineActivity;
import cn.calrorix.hh.mt.activity.MainActivity;
import cn.calrorix.hh.mt.activity.RelaAndBroadWallActivity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.activity.VisitorActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.FootprintAdapter;
import cn.calrorix.hh.mt.adapter.LineAdapter;
import cn.calrorix.hh.mt.adapter.RecommendAdapter;
import cn.calrorix.hh.mt.adapter.RoomBlindAdapter;
import cn.calrorix.hh.mt.adapter.RoomPage1Adapter;
import cn.calrorix.hh.mt.adapter.RoomPage2Adapter;
import cn.calrorix.hh.mt.adapter.RoomPageHotAdapter;
import cn.calrorix.hh.mt.audio.AuctionRoomActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.audio.LoveRoomActivity;
import cn.calrorix.hh.mt.audio.MarriageRoomActivity;
import cn.calrorix.hh.mt.audio.PersonalRoomActivity;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import cn.calrorix.hh.mt.helper.ListController;
import cn.calrorix.hh.mt.helper.ModuleHelper;
import cn.calrorix.hh.mt.helper.PagerHelper;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.banner.ImageHolderView;
import cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEntry;
import cn.calrorix.hh.mt.widget.include.IncludeHeadline;
import cn.calrorix.hh.mt.widget.include.IncludeRoomHot;
import cn.calrorix.hh.mt.widget.include.IncludeTitleRecycler;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.ApiService;
import api.FeedApi;
import api.FirstReConfigApi;
import api.GiftTagApi;
import api.HeadlineApi;
import api.HeadlineLotteryApi;
import api.RequestHelper;
import api.SearchHintApi;
import api.UserApi;

import config.AppConfig2;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import com.bumptech.glide.Glide;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGImage;
import org.libpag.PAGView;

import org.greenrobot.eventbus.EventBus;

import x.lib.base.recycler.GridSpacingItemDecoration;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XAppUtils;
import x.lib.utils.XDateUtils;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XStringUtils;
import x.lib.view.recycler.CustomGridLayoutManager;
import x.lib.view.recycler.CustomLinearLayoutManager;


/**
 * Home hall fragment: ButterKnife-bound views for the fixed parts of the layout, plus wrapper
 * objects built in initViews for each titled section, all of which the load callbacks below write
 * into.
 */
public class ChatHallFragment extends BaseFragment {

    /**
     * Image carousel filled by setBanners; it loops and shows a dot indicator only when there is
     * more than one banner, and onResume/onPause start and stop its auto-turning.
     */
    @BindView(R.id.room_list_banner)
    ConvenientBanner mConvenientBanner;
    /**
     * Holds one MarqueeTextView per flash news item, each tagged with its FlashEntity so the click
     * handler can read the item currently shown.
     */
    @BindView(R.id.chat_hall_flash_flipper)
    ViewFlipper mFlashFlipper;
    /**
     * Pull-to-refresh and load-more container; its listeners (set in initClicks) call
     * onRefreshData and onLoadMoreData, and its spinners are closed from getHotRoomList and the
     * ListController callbacks.
     */
    @BindView(R.id.chat_hall_refresh)
    RefreshLayout mRefreshLayout;
    /**
     * Scrolled by loadFootprints(true) to the footprint section's measured height.
     */
    @BindView(R.id.chat_hall_scroll)
    NestedScrollView mScrollView;
    /**
     * Container that renderMainRooms empties and refills with one titled list per room category.
     */
    @BindView(R.id.chat_hall_linear)
    LinearLayout mLinearRecycler;
    /**
     * Wrapper around the flash flipper; hidden when the news list is empty and clicked through
     * onViewClicked.
     */
    @BindView(R.id.chat_hall_flash)
    View mFlashView;
    /**
     * Plays the rank entrance PAG animation, whose avatar images are swapped in by
     * loadRankEntrance.
     */
    @BindView(R.id.room_rank)
    PAGView mRankPagView;
    @BindView(R.id.room_search)
    TextView mTvRoomSearch;
    /**
     * Floating widget image; shown and loaded only when the widget response says display, and its
     * click opens the widget's path in a web view.
     */
    @BindView(R.id.iv_home_widget)
    ImageView mIvHomeWidget;
    /**
     * Countdown label for the first-recharge offer; its text is updated by countDownTimer each
     * tick and tapping it opens the first-charge dialog.
     */
    @BindView(R.id.tv_first_recharge)
    TextView mTvFirstRecharge;

    /**
     * Visit-history section; shows at most four rooms in a four-column grid, and its view tag
     * holds the height in pixels measured once in initViews.
     */
    public IncludeTitleRecycler footprintRecycler;
    public FootprintAdapter footprintAdapter;
    /**
     * Entry area with a banner of suggested rooms (type 1 suggestions) and module entrances; its
     * turning is started in onResume and stopped in onPause.
     */
    public IncludeEntry entryView;
    /**
     * Headline strip; switched between normal and lottery mode by loadHeadlineLottery and by the
     * lottery status events in onXEventMainThread.
     */
    public IncludeHeadline headlineView;
    /**
     * Horizontal row of type 0 room suggestions; hidden when that list is empty.
     */
    public IncludeTitleRecycler recommendRecycler;
    public RecommendAdapter recommendAdapter;
    /**
     * Live room section; loadRoomSuggestions shows it only when the response has at least two
     * rooms and gives it a fresh adapter each time.
     */
    public IncludeTitleRecycler liveRecycler;
    public IncludeTitleRecycler gameRecycler;
    /**
     * Hot room section: its adapter shows hot rooms from the fourth one on, under a header holding
     * three larger cards for the first three.
     */
    public IncludeTitleRecycler hotRecycler;
    public RoomPageHotAdapter hotAdapter;
    /**
     * Header cards for hot rooms 1 to 3; the first is sized to span two grid columns in initViews.
     */
    public IncludeRoomHot hotRoom1;
    public IncludeRoomHot hotRoom2;
    public IncludeRoomHot hotRoom3;
    /**
     * Feed section whose data paging is driven by listController rather than by a load method of
     * this fragment.
     */
    public IncludeTitleRecycler lineRecycler;
    public LineAdapter lineAdapter;
    /**
     * Pages the feed list into lineAdapter; created in init only when initViews has already built
     * lineRecycler, and never used for loading when AppConfig2.homeMode is 1.
     */
    public ListController listController;

    /**
     * Hot rooms from the last successful hot-list response, cut to at most nine; the delayed task
     * in showMatchRemainTask reads it, so init sets it to an empty list before any request.
     */
    public List<RoomPageEntity> roomList;
    /**
     * Used by the banner click handler to open a banner URL when an action 201 banner has no room
     * id.
     */
    public PagerHelper pagerHelper;
    /**
     * Last widget data received; stays null until loadHomeWidget succeeds (and is set back to null
     * by a null response), and the widget click does nothing while it is null.
     */
    public HomeWidgetEntity homeWidget;
    /**
     * Drives the first-recharge countdown; any running instance is cancelled before a new one is
     * made and again in onDestroyView, so only one timer writes the label.
     */
    public CountDownTimer countDownTimer;

    /**
     * Opens the visitor screen with position extra 2; attached to the footprint section's click in
     * initClicks.
     */
    private void openVisitor(View view) {
        Intent intent = new Intent(mContext, VisitorActivity.class);
        intent.putExtra("position", 2);
        startActivity(intent);
    }

    /**
     * Re-issues almost every section load in parallel. Footprints are loaded with scroll false so
     * a refresh does not jump the page, and unlike init this path does not check the login state
     * before the footprint and widget loads.
     */
    private void onRefreshData(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // With AppConfig2.homeMode equal to 1 the feed list is not reloaded here.
        if (AppConfig2.homeMode != 1) {
            listController.refresh();
        }
        loadRankEntrance();
        loadFlashNews();
        loadFootprints(false);
        loadHeadline();
        getHotRoomList();
        loadMainRooms();
        loadEntries();
        loadRoomSuggestionsByType(0);
        loadRoomSuggestionsByType(1);
        loadSearchHint();
        loadBanners(null);
        onFirstLoadHook();
        loadHomeWidget();
        loadRoomSuggestions();
        // Clears the no-more-data state that ListController's onNoMoreData set, so load-more works
        // again after a refresh.
        mRefreshLayout.resetNoMoreData();
    }

    /**
     * Only the feed list pages; in mode 1 nothing is loaded, so the spinner is closed at once
     * instead of spinning forever.
     */
    private void onLoadMoreData(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (AppConfig2.homeMode != 1) {
            listController.loadMore();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    public final void onFirstLoadHook() {
    }


    /**
     * Compares the category name with localized strings and posts the matching tab-switch XEvent;
     * each check is independent and a name matching none of them does nothing.
     */
    private void onRoomCategoryClick(MainRoomEntity entity, View view) {
        if (getString(R.string.blind_date).equals(entity.getCategoryName())) {
            EventBus.getDefault().post(new XEvent("SWITCH_BLIND_DATE_ROOM", null));
        }
        if (getString(R.string.dispatch_hall).equals(entity.getCategoryName())) {
            EventBus.getDefault().post(new XEvent("SWITCH_DELIVERY_HALL", null));
        }
        if (getString(R.string.auction).equals(entity.getCategoryName())) {
            EventBus.getDefault().post(new XEvent("SWITCH_AUCTION_TAB", null));
        }

        if (getString(R.string.tab_game).equals(entity.getCategoryName())) {
            EventBus.getDefault().post(new XEvent("SWITCH_GAME_TAB", null));
        }
    }

    /**
     * Reads the item from the adapter captured when the section was built, then opens the room by
     * id and type through RoomRouter.
     */
    private void onRoomPageItemClick(BaseQuickAdapter roomAdapter, BaseQuickAdapter adapter, View view, int position) {
        RoomPageEntity entity = (RoomPageEntity) roomAdapter.getItem(position);
        RoomRouter.openRoom(mContext, entity.getRoomId(), entity.getRoomType());
    }

    /**
     * Rebuilds the category sections from scratch, skipping categories whose room list is null or
     * empty. Layout code 12 uses RoomBlindAdapter and 11 uses RoomPage1Adapter, both in a vertical
     * list; any other code gets a two-column grid with 5dp spacing. Example: categories A (0
     * rooms), B (layout 11, 3 rooms) and C (layout 7, 4 rooms) give two sections, B as a three-row
     * list and C as a 2x2 grid. rooms must not be null, since the loop iterates it directly.
     */
    public final void renderMainRooms(List<MainRoomEntity> rooms) {
        // Without this, each refresh or login reload would append a second copy of every category
        // section.
        mLinearRecycler.removeAllViews();
        for (MainRoomEntity entity : rooms) {
            if (entity.getRtcRoomList() == null || entity.getRtcRoomList().size() == 0) {
                continue;
            }
            IncludeTitleRecycler recycler = new IncludeTitleRecycler(mContext, R.layout.include_title_recycler);
            recycler.setTitle(entity.getTitle());
            // 16dp of left and right padding, converted to pixels for the current screen.
            recycler.getRecyclerView().setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 16), 0,
                    AutoSizeUtils.dp2px(BaseApp.getInstance(), 16), 0);

            BaseQuickAdapter roomAdapter;
            if (entity.getLayout() == 12) {
                recycler.getRecyclerView().setLayoutManager(new CustomLinearLayoutManager(mContext));
                roomAdapter = new RoomBlindAdapter(entity.getRtcRoomList());
            } else if (entity.getLayout() == 11) {
                recycler.getRecyclerView().setLayoutManager(new CustomLinearLayoutManager(mContext));
                roomAdapter = new RoomPage1Adapter(entity.getRtcRoomList());
            } else {
                recycler.getRecyclerView().setLayoutManager(new CustomGridLayoutManager(mContext, 2));
                recycler.getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(2, AutoSizeUtils.dp2px(BaseApp.getInstance(), 5)));
                roomAdapter = new RoomPage2Adapter(entity.getRtcRoomList());
            }
            recycler.getRecyclerView().setAdapter(roomAdapter);
            roomAdapter.setOnItemClickListener((adapter, view, position) -> onRoomPageItemClick(roomAdapter, adapter, view, position));
            // A click on the section wrapper switches tabs through onRoomCategoryClick, while item
            // clicks open a single room.
            recycler.setOnClickListener(view -> onRoomCategoryClick(entity, view));
            mLinearRecycler.addView(recycler.getView());
        }
    }

    /**
     * Sets the banner pages and their click routing. Looping and the indicator are only turned on
     * for two or more banners, so a single banner stays still. Action 101 opens the banner URL in
     * a web view when it is not empty; action 201 enters the RTC room given by the ext id, or
     * opens the banner URL through pagerHelper when there is no id; other action codes are
     * ignored.
     */
    public final void setBanners(List<BannerEntity> banners) {
        if (banners.size() > 1) {
            mConvenientBanner.setCanLoop(true);
            int[] indicator = new int[]{R.drawable.dot_white_t25, R.drawable.dot_white};
            mConvenientBanner.setPageIndicator(indicator);
        } else {
            mConvenientBanner.setCanLoop(false);
        }

        mConvenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, banners).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (banners.size() < position) {
                    return;
                }

                BannerEntity entity = banners.get(position);

                switch (entity.getBannerAction()) {
                    case 101:
                        if (XStringUtils.isEmpty(entity.getBannerUrl())) {
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("url", entity.getBannerUrl());
                        startActivity(intent);

                        break;

                    case 201:
                        if (!TextUtils.isEmpty(entity.getBannerExtId())) {
                            ((MainActivity) mContext).startRtcRoom(entity.getBannerExtId(), null);
                        } else {
                            pagerHelper.openUrl(entity.getBannerUrl());
                        }
                        break;
                }
            }
        });

    }

    /**
     * Requests banners for position code 301 and the given flag; every caller shown passes null.
     */
    public final void loadBanners(String whereFlag) {
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class).getBannerList(
                301, whereFlag))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<BannerEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BannerEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BannerEntity>> entity) {
                        if (entity.isSuccess()) {
                            List<BannerEntity> list = entity.getData().getList();
                            // A null or empty list hides the carousel; an empty list still reaches
                            // setBanners below, but the carousel stays hidden.
                            mConvenientBanner.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
                            if (list == null) {
                                return;
                            }
                            setBanners(list);
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches the floating widget. Called from init when logged in, from refresh, the login and
     * widget-notify events, and the firework event handler.
     */
    public final void loadHomeWidget() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getHomeWidget())
                .subscribe(new ProgressSubscriber<ResultEntity<HomeWidgetEntity>>(mContext, new HttpOnNextListener<ResultEntity<HomeWidgetEntity>>() {
                    @Override
                    public void onNext(ResultEntity<HomeWidgetEntity> entity) {
                        if (entity.isSuccess()) {
                            // Stored before the null check, so a null response also clears the
                            // cached widget and makes its click do nothing.
                            homeWidget = entity.getData();
                            if (homeWidget == null) {
                                return;
                            }
                            // The image is both shown and loaded only when display is true;
                            // otherwise it is hidden and keeps any old image.
                            mIvHomeWidget.setVisibility(entity.getData().getDisplay() ? View.VISIBLE : View.GONE);
                            if (entity.getData().getDisplay()) {
                                ImageLoader.load(entity.getData().getImg(), mIvHomeWidget, ImageLoader.defaultOptions());
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches the text for the search box; on a failed response the server message is shown as a
     * toast.
     */
    public final void loadSearchHint() {
        RequestHelper.request(mContext, ApiFactory.create(SearchHintApi.class).getSearchHint())
                .subscribe(new ProgressSubscriber<ResultEntity<String>>(mContext, new HttpOnNextListener<ResultEntity<String>>() {
                    @Override
                    public void onNext(ResultEntity<String> entity) {
                        if (entity.isSuccess()) {
                            String hint = entity.getData();
                            // The gray color is applied on every successful response, but the text
                            // is replaced only when the hint is not empty, so an empty hint keeps
                            // the layout's default text.
                            mTvRoomSearch.setTextColor(ResourceUtils.getColor(R.color.text_color_gray));
                            if (!TextUtils.isEmpty(hint)) {
                                mTvRoomSearch.setText(hint);
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches flash news into the flipper. A null or empty list hides the strip; otherwise all old
     * children are removed and one 14dip marquee line per item is added, then flipping starts.
     */
    public final void loadFlashNews() {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).getFlashList())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<FlashEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<FlashEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<FlashEntity>> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData().getList() == null || entity.getData().getList().size() == 0) {
                                mFlashView.setVisibility(View.GONE);
                                return;
                            }
                            mFlashFlipper.removeAllViews();
                            for (FlashEntity flash : entity.getData().getList()) {
                                MarqueeTextView tv = new MarqueeTextView(mContext);
                                tv.setTextColor(ResourceUtils.getColor(R.color.txt_635));
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                tv.setText(flash.getInfoTitle());
                                // The tag is what the chat_hall_flash click reads to find the URL
                                // of the item on screen.
                                tv.setTag(flash);
                                mFlashFlipper.addView(tv);
                            }
                            mFlashFlipper.startFlipping();
                            mFlashView.setVisibility(View.VISIBLE);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_hall;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * Called on resume when logged in. Shows or hides the countdown label per the display flag,
     * restarts the countdown, and may pop the first-charge dialog once.
     */
    public void loadFirstRecharge() {
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class).getFirstRechargeConfig())
                .subscribe(new ProgressSubscriber<ResultEntity<FirstRechargeConfig>>(mContext, new HttpOnNextListener<ResultEntity<FirstRechargeConfig>>() {
                    @Override
                    public void onNext(ResultEntity<FirstRechargeConfig> entity) {
                        if (entity.isSuccess()) {
                            FirstRechargeConfig info = entity.getData();
                            mTvFirstRecharge.setVisibility(info.getDisplay() ? View.VISIBLE : View.GONE);
                            // Cancels before replacing so two timers never write to the same
                            // label, including when display has turned false.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (info.getDisplay()) {
                                // Duration comes from two server timestamps, so the device clock
                                // does not affect it. Example: end 1,000,000 ms and system 940,000
                                // ms gives 60,000 ms, about 60 one-second ticks. When the end is
                                // not after the system time, CountDownTimer calls onFinish at once
                                // and the label is hidden.
                                countDownTimer = new CountDownTimer(info.getEndTimestamp() - info.getSystemTimestamp(), 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        mTvFirstRecharge.setText(XDateUtils.formatSecond(millisUntilFinished));
                                    }

                                    @Override
                                    public void onFinish() {
                                        mTvFirstRecharge.setVisibility(View.GONE);
                                    }
                                }.start();
                                // Counter stored under HOME_FIRST_RECHARGE_TIME, 0 when never
                                // written; showFirstChargeDialog writes 25, so the automatic
                                // dialog appears at most until one successful non-empty load,
                                // unless AppConfig2.skipFirstCharge suppresses it.
                                int count = (int) SpUtils.get(mContext, "HOME_FIRST_RECHARGE_TIME", 0);
                                if(!AppConfig2.skipFirstCharge) {
                                    if (Long.valueOf(count) < Long.valueOf(25)) {
                                        showFirstChargeDialog();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches the first-recharge list and shows FirstChargeDialog only when it is non-empty; an
     * empty list neither shows the dialog nor writes the marker, so a later resume tries again.
     * The label click calls this directly, without the marker check.
     */
    public final void showFirstChargeDialog() {
        RequestHelper.request(mContext, ApiFactory.create(FirstReConfigApi.class).getFirstRechargeList())
                .subscribe(new ProgressSubscriber<ResultEntity<List<FirstReConfigEntity>>>(mContext, new HttpOnNextListener<ResultEntity<List<FirstReConfigEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<FirstReConfigEntity>> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null && entity.getData().size() != 0) {
                                // Writing 25 puts the counter at the limit checked in
                                // loadFirstRecharge, which stops further automatic showing.
                                SpUtils.put(mContext, "HOME_FIRST_RECHARGE_TIME", 25);
                                FirstChargeDialog firstChargeDialog = new FirstChargeDialog(mContext);
                                firstChargeDialog.show();
                                firstChargeDialog.setData(entity.getData());
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches the current headline; the strip is shown only when data is non-null, and
     * setHeadlineInfo still receives the value when it is null.
     */
    public final void loadHeadline() {
        RequestHelper.request(mContext, ApiFactory.create(HeadlineApi.class).getHeadline())
                .subscribe(new ProgressSubscriber<ResultEntity<HeadlineEntity>>(mContext, new HttpOnNextListener<ResultEntity<HeadlineEntity>>() {
                    @Override
                    public void onNext(ResultEntity<HeadlineEntity> entity) {
                        if (entity.isSuccess()) {
                            headlineView.getView().setVisibility(entity.getData() == null ? View.GONE : View.VISIBLE);
                            headlineView.setHeadlineInfo(entity.getData());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Checks the headline lottery; init and onResume pass null ids, while the period status event
     * passes the config and period ids it received.
     */
    public final void loadHeadlineLottery(String configId, String periodId) {
        RequestHelper.request(mContext, ApiFactory.create(HeadlineLotteryApi.class).getLottery(configId, periodId))
                .subscribe(new ProgressSubscriber<ResultEntity<HeadlineLotteryEntity>>(mContext, new HttpOnNextListener<ResultEntity<HeadlineLotteryEntity>>() {
                    @Override
                    public void onNext(ResultEntity<HeadlineLotteryEntity> entity) {
                        if (entity.isSuccess()) {
                            // Lottery mode and its timer start only when the over time, in
                            // milliseconds, is later than the device's current time; otherwise the
                            // strip is left as it is.
                            if (entity.getData() != null && entity.getData().getOverTime() > System.currentTimeMillis()) {
                                headlineView.setHeadlineMode(true);
                                headlineView.startTimer(entity.getData().getOverTime());
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches hot rooms, fills the three header cards and the grid, and keeps the list in roomList
     * for showMatchRemainTask. This callback is one of the places that end the refresh spinner.
     */
    public final void getHotRoomList() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getHotRoomList())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> entity) {
                        // The spinners are closed before the success check and again in error, so
                        // a failed hot-room request does not leave the page spinning.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (entity.isSuccess()) {
                            roomList = entity.getData().getList();
                            // Keeps at most nine rooms: three header cards plus up to six grid
                            // items.
                            if (roomList.size() > 9) {
                                roomList = roomList.subList(0, 9);
                            }
                            // Example: seven rooms put rooms 0 to 2 in the cards and rooms 3 to 6
                            // (four items) in the grid. With one to three rooms the cards and grid
                            // keep their previous content while the section is still shown.
                            if (roomList.size() > 3) {
                                hotRoom1.setRoomInfo(roomList.get(0));
                                hotRoom2.setRoomInfo(roomList.get(1));
                                hotRoom3.setRoomInfo(roomList.get(2));
                                hotAdapter.setNewInstance(roomList.subList(3, roomList.size()));
                            }
                            if (roomList == null || roomList.isEmpty()) {
                                hotRecycler.getView().setVisibility(View.GONE);
                            } else {
                                hotRecycler.getView().setVisibility(View.VISIBLE);
                            }

                            readConfigValue();

                            handleRoomList(entity.getData().getList());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }, false));
    }

    /**
     * Builds the rank entrance animation from the bundled asset and the last-watch data. The
     * animation is set and played at once; the two avatars load asynchronously through Glide,
     * cropped to circles, and replace image slots 3 (user) and 2 (target) in the playing file when
     * each arrives.
     */
    public final void loadRankEntrance() {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getLastWatchWall())
                .subscribe(new ProgressSubscriber<ResultEntity<LastWatchWallEntity>>(mContext, new HttpOnNextListener<ResultEntity<LastWatchWallEntity>>() {
                    @Override
                    public void onNext(ResultEntity<LastWatchWallEntity> entity) {
                        if (entity.isSuccess()) {
                            PAGFile pagFile = PAGFile.Load(mContext.getAssets(), "pag/rank_entrance.pag");
                            // Avatars are requested only when the file loaded and has replaceable
                            // images; the composition is set below in either case.
                            if (pagFile != null && pagFile.numImages() > 0) {
                                Glide.with(getContext())
                                        .asBitmap()
                                        .apply(ImageLoader.defaultOptions())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .load(entity.getData().getUserAvatar())
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                pagFile.replaceImage(3, PAGImage.FromBitmap(resource));
                                            }
                                        });
                                Glide.with(getContext())
                                        .asBitmap()
                                        .apply(ImageLoader.defaultOptions())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .load(entity.getData().getTargetUserAvatar())
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                pagFile.replaceImage(2, PAGImage.FromBitmap(resource));
                                            }
                                        });
                            }

                            mRankPagView.setComposition(pagFile);
                            mRankPagView.setRepeatCount(-1);
                            mRankPagView.play();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches the category room lists and hands them to renderMainRooms, which rebuilds that part
     * of the page.
     */
    public final void loadMainRooms() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getMainRoomList())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<MainRoomEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<MainRoomEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<MainRoomEntity>> entity) {
                        if (entity.isSuccess()) {
                            renderMainRooms(entity.getData().getList());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fills the entry area; it is made visible only for a non-empty list, and an empty or failed
     * response leaves its visibility unchanged.
     */
    public final void loadEntries() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getHomeSuggest())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<HomeSuggestEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<HomeSuggestEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<HomeSuggestEntity>> entity) {
                        if (entity.isSuccess() && entity.getData().getList() != null && entity.getData().getList().size() != 0) {
                            entryView.getView().setVisibility(View.VISIBLE);
                            entryView.setEntry(entity.getData().getList());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches page 1 of live rooms. Four or more rooms show the first four, two or three show the
     * first two, and fewer than two hide the section. Example: three rooms show rooms 0 and 1 in
     * the two-column grid.
     */
    public final void loadRoomSuggestions() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getLiveRoomList(1))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<RoomPageEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null && entity.getData().getList() != null && !entity.getData().getList().isEmpty()) {
                                List<RoomPageEntity> list = entity.getData().getList();
                                // The live section needs at least two rooms to be shown
                                liveRecycler.getView().setVisibility(list.size() >= 2 ? View.VISIBLE : View.GONE);
                                if (list.size() >= 2) {
                                    liveRecycler.getRecyclerView().setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 16), 0,
                                            AutoSizeUtils.dp2px(BaseApp.getInstance(), 16), 0);
                                    // A new adapter is created on every successful load, so the
                                    // click listener below is attached to the current one.
                                    BaseQuickAdapter<RoomPageEntity, BaseViewHolder> roomAdapter = new RoomPage2Adapter(null);
                                    liveRecycler.getRecyclerView().setAdapter(roomAdapter);
                                    if (list.size() >= 4) {
                                        roomAdapter.setNewInstance(list.subList(0, 4));
                                    } else {
                                        roomAdapter.setNewInstance(list.subList(0, 2));
                                    }
                                    roomAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                            RoomPageEntity room = (RoomPageEntity) adapter.getItem(position);
                                            RoomRouter.openRoom(mContext, room.getRoomId(), room.getRoomType());
                                        }
                                    });
                                }
                            } else {
                                liveRecycler.getView().setVisibility(View.GONE);
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Sets up the shared state and issues the first round of loads. Returns before any request
     * when initViews has not built lineRecycler, because the ListController needs its RecyclerView
     * and adapter.
     */
    @Override
    public void init() {
        roomList = new ArrayList<>();
        pagerHelper = new PagerHelper(mContext);

        if (lineRecycler == null) return;
        // The controller is bound to the feed adapter; its callbacks close the refresh and
        // load-more spinners and mark the end of the feed.
        listController = new ListController(this, lineRecycler.getRecyclerView(), lineAdapter);
        listController.bindItemClicks(this, lineAdapter);
        listController.setLoadCallback(new ListController.LoadCallback() {
            @Override
            public void onLoadComplete() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNoMoreData() {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        if (AppConfig2.homeMode != 1) {
            listController.loadData();
        }
        loadRankEntrance();
        loadFlashNews();
        loadHeadline();
        getHotRoomList();
        loadMainRooms();
        loadRoomSuggestionsByType(1);
        loadEntries();
        loadRoomSuggestionsByType(0);
        onFirstLoadHook();
        loadSearchHint();
        loadHeadlineLottery(null, null);
        loadBanners(null);
        loadRoomSuggestions();
        showMatchRemainTask();
        // Footprints and the widget are requested only for a logged-in user at start.
        if (GreenDaoManager.getInstance().isLogin()) {
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // loadFootprints(true) scrolls only when the height tag set by the post
                    // runnable in initViews exists, and the 2000 ms delay leaves time for that
                    // measurement first.
                    loadFootprints(true);
                }
            }, 2000);
            loadHomeWidget();
        }
    }

    /**
     * Routes clicks on the fixed views. The flash case reads the tag of the flipper child on
     * screen and ignores items with no target URL. The headline case drops fast double taps,
     * requires login through the hosting BaseActivity, and passes the current headline info on.
     * The widget case waits for a loaded widget. The first-recharge label opens the dialog
     * directly.
     */
    @OnClick({R.id.room_rank, R.id.room_search, R.id.chat_hall_flash, R.id.chat_hall_headline, R.id.iv_home_widget, R.id.tv_first_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.room_rank:
                startActivity(new Intent(mContext, RelaAndBroadWallActivity.class));
                break;
            case R.id.room_search:
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                searchIntent.putExtra("where", 1);
                startActivity(searchIntent);
                break;
            case R.id.chat_hall_flash:
                if (mFlashFlipper.getCurrentView().getTag() != null) {
                    FlashEntity flash = (FlashEntity) mFlashFlipper.getCurrentView().getTag();
                    if (TextUtils.isEmpty(flash.getTargetUrl())) {
                        return;
                    }
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", flash.getTargetUrl());
                    startActivity(intent);
                }
                break;
            case R.id.chat_hall_headline:
                if (XOnClickListener.isFastDoubleClick()) {
                    return;
                }

                if (!((BaseActivity) mContext).checkLogin()) {
                    return;
                }

                Intent headIntent = new Intent(mContext, HeadlineActivity.class);
                headIntent.putExtra("HEADLINE_INFO", headlineView.getHeadlineInfo());
                startActivity(headIntent);
                break;
            case R.id.iv_home_widget:
                if (homeWidget == null) {
                    return;
                }
                Intent widgetIntent = new Intent(mContext, WebViewActivity.class);
                widgetIntent.putExtra("url", homeWidget.getPath());
                startActivity(widgetIntent);
                break;
            case R.id.tv_first_recharge:
                showFirstChargeDialog();
                break;
        }
    }

    @Override
    public void initViews() {
        // The title starts empty so the section can be measured with only the placeholder content
        // below.
        footprintRecycler = new IncludeTitleRecycler(mView, R.id.chat_hall_footprint).setTitle("");
        XLog.v("ChatHall", "\u8db3\u8ff9" + footprintRecycler);
        footprintRecycler.hideMore();
        footprintRecycler.getRecyclerView().setLayoutManager(new CustomGridLayoutManager(mContext, 4));
        footprintRecycler.getRecyclerView().setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 10), 0,
                AutoSizeUtils.dp2px(BaseApp.getInstance(), 10), 0);
        // A single placeholder history entry gives the four-column grid one row to measure before
        // real footprints arrive.
        List<RoomHisEntity> list = new ArrayList<>();
        RoomHisEntity entity=new RoomHisEntity();
        entity.setRoomTitle("");
        list.add(entity);
        footprintAdapter = new FootprintAdapter(list);
        footprintRecycler.getRecyclerView().setAdapter(footprintAdapter);
        footprintAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RoomHisEntity entity = (RoomHisEntity) adapter.getItem(position);
                RoomRouter.openRoom(mContext, entity.getRoomId(), entity.getRoomType());
            }
        });
        footprintRecycler.getView().setVisibility(View.VISIBLE);
        // Measure the footprint section with its placeholder item, keep the height as tag for scrolling, then hide it
        footprintRecycler.getView().post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                footprintRecycler.getView().getGlobalVisibleRect(rect);
                footprintRecycler.getView().setVisibility(View.GONE);
                XLog.i("@@@@", "h: " + (rect.bottom - rect.top));
                // The height is stored as a boxed int; loadFootprints casts it back and scrolls to
                // it.
                footprintRecycler.getView().setTag(rect.bottom - rect.top);
                footprintRecycler.setTitle(ResourceUtils.getString(R.string.room_footprint));
                footprintRecycler.showMore();
            }
        });
        entryView = new IncludeEntry(mView, R.id.chat_hall_entry);
        headlineView = new IncludeHeadline(mView, R.id.chat_hall_headline);
        recommendRecycler = new IncludeTitleRecycler(mView, R.id.chat_hall_recommend).setTitle(ResourceUtils.getString(R.string.recommend_for_you)).hideMore();
        liveRecycler = new IncludeTitleRecycler(mView, R.id.chat_hall_live).setTitle(ResourceUtils.getString(R.string.live));
        // Live and game sections use two-column grids; the live section's adapter is only set
        // later, in loadRoomSuggestions.
        liveRecycler.getRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 2));
        gameRecycler = new IncludeTitleRecycler(mView, R.id.chat_hall_game).setTitle(ResourceUtils.getString(R.string.tab_title_game));
        gameRecycler.getRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 2));
        // Recommendations scroll sideways in a single row with 13dp side padding.
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.getRecyclerView().setLayoutManager(layoutManager);
        recommendRecycler.getRecyclerView().setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 13), 0,
                AutoSizeUtils.dp2px(BaseApp.getInstance(), 13), 0);
        recommendAdapter = new RecommendAdapter();
        recommendRecycler.getRecyclerView().setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RoomSuggestEntity entity = (RoomSuggestEntity) adapter.getItem(position);
                RoomRouter.openRoom(mContext, entity.getRoomId(), entity.getRoomType());
            }
        });
        hotRecycler = new IncludeTitleRecycler(mView, R.id.chat_hall_hot).setTitle(ResourceUtils.getString(R.string.hot_room));
        hotRecycler.getRecyclerView().setLayoutManager(new CustomGridLayoutManager(mContext, 3));
        hotRecycler.getRecyclerView().setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(), 12), 0,
                AutoSizeUtils.dp2px(BaseApp.getInstance(), 12), 0);
        hotAdapter = new RoomPageHotAdapter(null);
        hotRecycler.getRecyclerView().setAdapter(hotAdapter);
        // Header with three large hot-room cards, added to hotAdapter so it scrolls above the grid
        // rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_room_hot, null);
        hotRoom1 = new IncludeRoomHot(view, R.id.room_1).setOnClickListener(room -> onHotRoom1Click(room));
        hotRoom2 = new IncludeRoomHot(view, R.id.room_2).setOnClickListener(room -> onHotRoom2Click(room));
        hotRoom3 = new IncludeRoomHot(view, R.id.room_3).setOnClickListener(room -> onHotRoom3Click(room));
        // Each grid column is one third of the screen width minus 48dp; the first card spans two
        // columns plus an 8dp gap. Example: at 3px per dp on a 1080px screen, (1080 - 144) / 3 =
        // 312, so card 1 is 624 + 24 = 648px and cards 2 and 3 are 312px.
        int width = (XAppUtils.getScreenWidth(mContext) - AutoSizeUtils.dp2px(BaseApp.getInstance(), 48)) / 3;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) hotRoom1.getView().getLayoutParams();
        lp.width = width * 2 + AutoSizeUtils.dp2px(BaseApp.getInstance(), 8);
        hotRoom1.getView().setLayoutParams(lp);
        lp = (ConstraintLayout.LayoutParams) hotRoom2.getView().getLayoutParams();
        lp.width = width;
        hotRoom2.getView().setLayoutParams(lp);
        lp = (ConstraintLayout.LayoutParams) hotRoom3.getView().getLayoutParams();
        lp.width = width;
        hotRoom3.getView().setLayoutParams(lp);
        hotAdapter.addHeaderView(view);
        hotAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoomPageEntity entity = (RoomPageEntity) adapter.getItem(position);
                RoomRouter.openRoom(mContext, entity.getRoomId(), entity.getRoomType());
            }
        });
        lineRecycler = new IncludeTitleRecycler(mView, R.id.chat_hall_line).setTitle(ResourceUtils.getString(R.string.line_hot));
        lineRecycler.getRecyclerView().setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Feed clicks open FeedDetailActivity with this fragment as the starter, so results return
        // to onActivityResult and are passed to listController.
        lineAdapter = new LineAdapter(true) {
            @Override
            public void onFeedClick(int position, int commentId, FeedAlbumEntity feed) {
                FeedDetailActivity.start(ChatHallFragment.this, position, commentId, feed);
            }
        };
        lineRecycler.getRecyclerView().setAdapter(lineAdapter);

        // Flash items change every 3000 ms with the down-up animations; loadFlashNews also calls
        // startFlipping after adding the items.
        mFlashFlipper.setAutoStart(true);
        mFlashFlipper.setInAnimation(getActivity(), R.anim.animation_down_up_in_animation);
        mFlashFlipper.setOutAnimation(getActivity(), R.anim.animation_down_up_out_animation);
        mFlashFlipper.setFlipInterval(3000);
    }

    /**
     * Wires the section and refresh listeners. footprintRecycler and liveRecycler are used without
     * null checks, so initViews must have run first.
     */
    @Override
    public void initClicks() {
        footprintRecycler.setOnClickListener(view -> openVisitor(view));
        liveRecycler.setOnClickListener(view -> onLiveClick(view));
        if (hotRecycler != null) {
            hotRecycler.setOnClickListener(view -> onHotClick(view));
        }
        if (lineRecycler != null) {
            lineRecycler.setOnClickListener(view -> openLineActivity(view));
        }
        if (entryView != null) {
            entryView.setOnClickListener(new IncludeEntry.OnClickListener() {
                @Override
                public void onBannerListener(RoomSuggestEntity data) {
                    // Entry banners without a room id are ignored instead of opening a room.
                    if (TextUtils.isEmpty(data.getRoomId())) {
                        return;
                    }
                    RoomRouter.openRoom(mContext, data.getRoomId(), data.getRoomType());
                }

                @Override
                public void onEntryListener(EnterEntity data) {
                    // Entrances are opened by ModuleHelper from their action and module types,
                    // with the entrance name and H5 URL as arguments.
                    ModuleHelper.open(mContext, data.getActionType(), data.getModuleType(), new ModuleHelper.ModuleArgs(data.getEntranceName(), data.getH5Url()));

                }
            });
        }
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshData(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreData(refreshLayout));
    }

    /**
     * Calls initViews, init and initClicks in that order, so the wrappers exist before the loads
     * and listeners use them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        init();
        initClicks();
    }

    public final void handleRoomList(List<RoomPageEntity> list) {
        String value = AppConfig2.configValue;
    }

    /**
     * Fetches visit history. An empty or missing list hides the section; more than four entries
     * are cut to the first four, one grid row (six entries show entries 0 to 3). When scroll is
     * true and the height tag exists, the page scrolls to that y offset.
     */
    public final void loadFootprints(boolean scroll) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomHistory())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<RoomHisEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomHisEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomHisEntity>> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() == null || entity.getData().getList() == null || entity.getData().getList().size() <= 0) {
                                footprintRecycler.getView().setVisibility(View.GONE);
                                return;
                            }
                            if (entity.getData().getList().size() > 4) {
                                footprintAdapter.setNewInstance(entity.getData().getList().subList(0, 4));
                            } else {
                                footprintAdapter.setNewInstance(entity.getData().getList());
                            }
                            footprintRecycler.getView().setVisibility(View.VISIBLE);
                            if (scroll && footprintRecycler.getView().getTag() != null) {
                                mScrollView.scrollTo(0, (int) footprintRecycler.getView().getTag());
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Fetches room suggestions for the given type. Type 0 fills the recommend row and hides it
     * when empty; type 1 goes to the entry banner as received, possibly null; other types change
     * nothing.
     */
    public final void loadRoomSuggestionsByType(int type) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomSuggest(type))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<RoomSuggestEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomSuggestEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomSuggestEntity>> entity) {
                        if (entity.isSuccess()) {
                            if (type == 0) {
                                if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                                    recommendAdapter.setNewInstance(entity.getData().getList());
                                    recommendRecycler.getView().setVisibility(View.VISIBLE);
                                } else {
                                    recommendRecycler.getView().setVisibility(View.GONE);
                                }
                            } else if (type == 1) {
                                entryView.setEntryBanner(entity.getData().getList());
                            }

                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    /**
     * Posts the XEvent that asks for the live room tab; bound to the live section's click.
     */
    public static void onLiveClick(View view) {
        EventBus.getDefault().post(new XEvent("SWITCH_LIVE_ROOM", null));
    }

    /**
     * Posts the XEvent that asks for the hot room tab; bound to the hot section's click.
     */
    public static void onHotClick(View view) {
        EventBus.getDefault().post(new XEvent("SWITCH_HOT_ROOM", null));
    }

    /**
     * Opens the full feed screen from the feed section's click.
     */
    private void openLineActivity(View view) {
        startActivity(new Intent(mContext, LineActivity.class));
    }

    /**
     * Each header card passes its own RoomPageEntity, which is opened by id and type.
     */
    private void onHotRoom1Click(RoomPageEntity entity) {
        RoomRouter.openRoom(mContext, entity.getRoomId(), entity.getRoomType());
    }

    private void onHotRoom2Click(RoomPageEntity entity) {
        RoomRouter.openRoom(mContext, entity.getRoomId(), entity.getRoomType());
    }

    private void onHotRoom3Click(RoomPageEntity entity) {
        RoomRouter.openRoom(mContext, entity.getRoomId(), entity.getRoomType());
    }

    /**
     * EventBus subscriber on the main thread; a firework notice reloads the widget for logged-in
     * users.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWinResultEvent(Event.FireworkNotifyEvent event) {
        if (GreenDaoManager.getInstance().isLogin()) {
            loadHomeWidget();
        }
    }

    /**
     * Passes results from the feed detail screen to listController, which owns the feed data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        listController.onActivityResult(requestCode, resultCode, data);
    }

    public final void readConfigValue() {
        String value = AppConfig2.configValue;
    }

    /**
     * Schedules a check 10 s later that picks a random hot room. Nothing is scheduled when a room
     * activity is already in the stack, the user is logged out, or the stored date is today.
     */
    public void showMatchRemainTask() {
        if (XAppManager.getAppManager().isActivityInStack(LoveRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(AudioRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(AuctionRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(PersonalRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(MarriageRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(RtcRoomActivity.class)) {
            return;
        }

        if (!GreenDaoManager.getInstance().isLogin()) {
            return;
        }
        // Only once a day: skip when the stored date is today
        String lastDate = (String) SpUtils.get(getContext(), "MATCH_REMAIN_TIME", "default");
        if (lastDate == null || "default".equals(lastDate)) {

        } else {
            // The stored value is compared with today's date formatted as yyyy-MM-dd, so any other
            // stored date lets the task run.
            String currentDate = XDateUtils.formatDate(new Date(), "yyyy-MM-dd");
            if (!lastDate.equals(currentDate)) {

            } else {
                return;
            }
        }
        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The same stack and login checks are repeated because the user may have entered a
                // room or logged out during the 10 s wait.
                if (XAppManager.getAppManager().isActivityInStack(LoveRoomActivity.class)
                        || XAppManager.getAppManager().isActivityInStack(AudioRoomActivity.class)
                        || XAppManager.getAppManager().isActivityInStack(AuctionRoomActivity.class)
                        || XAppManager.getAppManager().isActivityInStack(PersonalRoomActivity.class)
                        || XAppManager.getAppManager().isActivityInStack(MarriageRoomActivity.class)
                        || XAppManager.getAppManager().isActivityInStack(RtcRoomActivity.class)) {
                    return;
                }

                if (!GreenDaoManager.getInstance().isLogin()) {
                    return;
                }
                // roomList is filled by getHotRoomList, which may not have answered yet, hence the
                // empty check.
                List<RoomPageEntity> roomPageEntityList = roomList;
                if (roomPageEntityList == null || roomPageEntityList.isEmpty()) {
                    return;
                }
                // nextInt(size) returns 0 to size - 1; with nine rooms the index is 0 to 8.
                RoomPageEntity sensationWall = roomPageEntityList.get(new Random().nextInt(roomList.size()));
            }
        }, 10000);
    }

    /**
     * Handles four socket or app event types. A new top headline is shown at once from the
     * message, then reloaded from the server. A lottery period status stops the timer, then either
     * reloads the lottery (status 1) or leaves lottery mode, shows the winner if there is one and
     * reloads the headline. Login reloads every section, with footprint scrolling; widget notify
     * reloads only the widget.
     */
    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        if (event.eventType.equals("headline:msg:top")) {
            MsgPacket msg = (MsgPacket) event.eventObject;
            // Name and content are joined with two spaces; the casts require eventObject to be a
            // MsgPacket carrying a HeadlineMsg.
            headlineView.setHeadlineInfo(msg.getSenderProfile().getUserAvatar(), msg.getSenderProfile().getUserName() + "  " + ((HeadlineMsg) msg.getMsg()).getMsgContent());
            loadHeadline();
        } else if (event.eventType.equals("headline:lottery:period:status")) {
            headlineView.stopTimer();
            MsgPacket msg = (MsgPacket) event.eventObject;
            if (((HeadlineLotteryStatusMsg) msg.getMsg()).getPeriodStatus() == 1) {
                loadHeadlineLottery(((HeadlineLotteryStatusMsg) msg.getMsg()).getConfigId(), ((HeadlineLotteryStatusMsg) msg.getMsg()).getPeriodId());
            } else {
                headlineView.setHeadlineMode(false);
                if (((HeadlineLotteryStatusMsg) msg.getMsg()).getWinner() != null) {
                    headlineView.setHeadlineInfo(((HeadlineLotteryStatusMsg) msg.getMsg()).getWinner().getUserAvatar(), ((HeadlineLotteryStatusMsg) msg.getMsg()).getWinner().getUserName() + "  " + ((HeadlineLotteryStatusMsg) msg.getMsg()).getHeadlineContent());
                }
                loadHeadline();
            }
        } else if (event.eventType.equals("event_login")) {
            // listController can be null here when init returned early, hence the extra check that
            // refresh does not have.
            if (listController != null && AppConfig2.homeMode != 1) {
                listController.refresh();
            }
            loadRankEntrance();

            loadFlashNews();

            loadFootprints(true);

            loadRoomSuggestions();

            loadHeadline();
            getHotRoomList();
            loadMainRooms();
            loadEntries();
            loadRoomSuggestionsByType(0);
            loadRoomSuggestionsByType(1);
            onFirstLoadHook();
            showMatchRemainTask();
            loadHomeWidget();
        } else if (event.eventType.equals("app:widget:notify")) {
            loadHomeWidget();
        }
    }

    /**
     * Restarts the entry and banner turning (4000 ms per banner page), rechecks the headline
     * lottery and, when logged in, reloads the first-recharge countdown each time the page is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (entryView != null) {
            entryView.startTurning();
        }
        if (mConvenientBanner != null) {
            mConvenientBanner.startTurning(4000);
        }
        loadHeadlineLottery(null, null);
        if (GreenDaoManager.getInstance().isLogin()) {
            loadFirstRecharge();
        }
    }

    /**
     * Stops what onResume started, plus the headline timer, so nothing keeps running while the
     * page is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (entryView != null) {
            entryView.stopTurning();
        }
        if (mConvenientBanner != null) {
            mConvenientBanner.stopTurning();
        }
        headlineView.stopTimer();
    }

    /**
     * Stops the flipper and the timers; countDownTimer is also set to null so a later
     * loadFirstRecharge finds no timer left from the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFlashFlipper != null) {
            mFlashFlipper.stopFlipping();
        }


        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (headlineView != null) {
            headlineView.stopTimer();
        }
    }
}
