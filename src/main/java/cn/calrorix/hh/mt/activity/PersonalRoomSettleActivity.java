/*
 * Shows the settlement summary for a personal live room whose id arrives in the intent extra
 * "ROOM_ID". onCreate binds the views, makes the status bar transparent, pushes the toolbar below
 * it, and then requests the settlement data for the room. A successful response fills two duration
 * lines and four count lines, with each count drawn bold and larger. A failed response shows the
 * server message, and a request error is ignored, so the layout's default text stays on screen.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.LiveSettleEntity;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppUtils;
import x.lib.utils.XDateUtils;
import x.lib.view.toolbar.XToolBar;
import x.lib.viewtext.XTextViewSetSpan;

/**
 * 个人直播间结算
 */

public class PersonalRoomSettleActivity extends BaseActivity {

    /**
     * Read from the intent in init; it is null if the extra is missing and is passed to the
     * request unchanged.
     */
    private String mRoomId;
    @BindView(R.id.room_settle_duration)
    TextView mDuration;
    @BindView(R.id.room_settle_duration_total)
    TextView mDurationTotal;
    @BindView(R.id.room_settle_coin)
    TextView mSettleCoin;
    @BindView(R.id.room_settle_gift)
    TextView mSettleGift;
    @BindView(R.id.room_settle_collect)
    TextView mSettleCollect;
    @BindView(R.id.room_settle_chat)
    TextView mSettleChat;

    /**
     * Bound to the back control by the binding class; it only closes this screen.
     */
    @OnClick(R.id.room_settle_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_room_settle);
        // Must run before initViews and init, because both read the bound TextView fields.
        ButterKnife.bind(this);
        // The transparent status bar lets content draw under it, which is why initViews adds a top
        // margin to the toolbar.
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init();
        initViews();
        init();
    }

    @Override
    public void initViews() {
        XToolBar toolBar = new XToolBar(this, R.id.room_settle_toolbar);
        toolBar.setTitle(getString(R.string.title_room_settle), -1);
        toolBar.space.setImageResource(R.drawable.icon_back_white);
        toolBar.getView().setBackgroundResource(R.color.transparent);
        // The cast assumes the toolbar's parent is a ConstraintLayout; any other parent would
        // throw a ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolBar.getView().getLayoutParams();
        // Offsets the toolbar by the status bar height; for example, a 24 px status bar gives a 24
        // px top margin.
        layoutParams.topMargin = XAppUtils.getStatusBarHeight(this);
        toolBar.getView().setLayoutParams(layoutParams);
    }

    @Override
    public void init() {
        mRoomId = getIntent().getStringExtra("ROOM_ID");
        getIncome(mRoomId);
    }

    private void getIncome(String roomId) {
        // The response is handled in onNext below; the error callback does nothing, so a failed
        // request leaves every text as the layout defines it.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getLiveSettle(roomId))
                .subscribe(new ProgressSubscriber<ResultEntity<LiveSettleEntity>>(mContext, new HttpOnNextListener<ResultEntity<LiveSettleEntity>>() {
                    @Override
                    public void onNext(ResultEntity<LiveSettleEntity> result) {
                        // On success the code expects getData to be non-null, since every line
                        // below dereferences it without a check.
                        if (result.isSuccess()) {
                            // The live duration is formatted by XDateUtils.formatSecondZ and
                            // placed into the format resource's single argument.
                            mDuration.setText(getString(R.string.room_settle_duration, XDateUtils.formatSecondZ(result.getData().getLiveDuration())));
                            // This format resource takes two arguments: the round count for today,
                            // then today's total time formatted the same way as the live duration.
                            mDurationTotal.setText(getString(R.string.room_settle_duration_total, result.getData().getTodayRoundNum(),XDateUtils.formatSecondZ(result.getData().getTodayTotalTimeMillis())));

                            // The bold and size spans cover characters 0 to the value's length,
                            // which assumes the formatted resource text starts with the value; for
                            // example, a value of "128" makes characters 0 to 3 bold at size 20. A
                            // null value would throw on length().
                            new XTextViewSetSpan(mSettleCoin, getString(R.string.room_settle_coin, result.getData().getPinkDiamondFlow()))
                                    .setStyleSpanBold(0, result.getData().getPinkDiamondFlow().length())
                                    .setSizeSpan(0, result.getData().getPinkDiamondFlow().length(), 20).show();
                            // Same pattern as the coin line, applied to the gift-sender count.
                            new XTextViewSetSpan(mSettleGift, getString(R.string.room_settle_gift, result.getData().getSendGiftPeople()))
                                    .setStyleSpanBold(0, result.getData().getSendGiftPeople().length())
                                    .setSizeSpan(0, result.getData().getSendGiftPeople().length(), 20).show();
                            // Same pattern, applied to the favorite count.
                            new XTextViewSetSpan(mSettleCollect, getString(R.string.room_settle_collect, result.getData().getFavoritePeople()))
                                    .setStyleSpanBold(0, result.getData().getFavoritePeople().length())
                                    .setSizeSpan(0, result.getData().getFavoritePeople().length(), 20).show();
                            // Same pattern, applied to the speaker count.
                            new XTextViewSetSpan(mSettleChat, getString(R.string.room_settle_chat, result.getData().getSpeakPeople()))
                                    .setStyleSpanBold(0, result.getData().getSpeakPeople().length())
                                    .setSizeSpan(0, result.getData().getSpeakPeople().length(), 20).show();

                        } else {
                            // On an unsuccessful result, only the server message is shown and no
                            // view is changed.
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        //不需要处理
                    }
                }));
    }


}
