/*
 * Drives an abstract real-time voice room screen. It binds the room layout, owns an AudioPresenter
 * for network and audio calls, and turns room IM packets and EventBus events into seat, gift,
 * notice and public-chat updates. Startup runs onCreate, then init, initViews, initClicks and
 * showLoading. The loading clip's start or failure calls onJoinRoom, which fetches the room entity
 * if it is missing, registers with EventBus and calls setRoomData and setSeatInfo; the first
 * setSeatInfo removes the loading view. Packets reach onReceiveMessage from onXEventAsync, which
 * updates the shared mSeatList, mRoomInfo and roomInfo and posts view work through runOnUiThread.
 * About thirty public methods are empty here so subclasses can override them for seat rendering,
 * PK and animations.
 */
package cn.calrorix.hh.mt.audio;
import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import api.ApiFactory;
import api.ApiService;
import api.GiftTagApi;
import api.GrabHeadLineApi;
import api.RequestHelper;
import api.UserApi;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import callback.DataCallback;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.AdminActionManager;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.GiftDataManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.manager.KeyboardObserver;
import cn.calrorix.hh.base.manager.SvgaParserManager;
import cn.calrorix.hh.base.manager.VoicePlayer;
import cn.calrorix.hh.base.msg.ActivityMedalLevelUpMsg;
import cn.calrorix.hh.base.msg.AdventureChangeMsg;
import cn.calrorix.hh.base.msg.AllRoomLotteryMsg;
import cn.calrorix.hh.base.msg.AnnivFinishMsg;
import cn.calrorix.hh.base.msg.AudioGameData;
import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.DispatchMsg;
import cn.calrorix.hh.base.msg.GameOutPlayerData;
import cn.calrorix.hh.base.msg.GameStatus;
import cn.calrorix.hh.base.msg.GiftListChangeMsg;
import cn.calrorix.hh.base.msg.GiftListFinishMsg;
import cn.calrorix.hh.base.msg.GrabHeadALLMsg;
import cn.calrorix.hh.base.msg.HeadlineLotteryStatusMsg;
import cn.calrorix.hh.base.msg.HonorLightMsg;
import cn.calrorix.hh.base.msg.LiveHeatChangeMsg;
import cn.calrorix.hh.base.msg.LiveLotteryCommentMsg;
import cn.calrorix.hh.base.msg.LiveLotteryGameMsg;
import cn.calrorix.hh.base.msg.LiveNobleNoticeMsg;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.LiveUserJoinMsg;
import cn.calrorix.hh.base.msg.MarryCoupleJoinMsg;
import cn.calrorix.hh.base.msg.MarryNoticeMsg;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.RaceNoticeMsg;
import cn.calrorix.hh.base.msg.RedBagRainMsg;
import cn.calrorix.hh.base.msg.RedPackGetMsg;
import cn.calrorix.hh.base.msg.RoomDispatchMessage;
import cn.calrorix.hh.base.msg.RtcActivityRankMsg;
import cn.calrorix.hh.base.msg.RtcBackgroundChangedMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomCrossCmdMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.msg.RtcChatEnabledChangedMsg;
import cn.calrorix.hh.base.msg.RtcCountDownMsg;
import cn.calrorix.hh.base.msg.RtcExitSeatMsg;
import cn.calrorix.hh.base.msg.RtcFacialMsg;
import cn.calrorix.hh.base.msg.RtcGiftNoticeMsg;
import cn.calrorix.hh.base.msg.RtcGiftSettleMsg;
import cn.calrorix.hh.base.msg.RtcLeaveSeatMsg;
import cn.calrorix.hh.base.msg.RtcLoveChoseMsg;
import cn.calrorix.hh.base.msg.RtcLoveNoticeMsg;
import cn.calrorix.hh.base.msg.RtcLoveStageChangedMsg;
import cn.calrorix.hh.base.msg.RtcMicDisabledMsg;
import cn.calrorix.hh.base.msg.RtcMicFreeChangedMsg;
import cn.calrorix.hh.base.msg.RtcMicSilencedMsg;
import cn.calrorix.hh.base.msg.RtcQueueJoinMsg;
import cn.calrorix.hh.base.msg.RtcQueueLeaveMsg;
import cn.calrorix.hh.base.msg.RtcRaceMsg;
import cn.calrorix.hh.base.msg.RtcRaceTimerMsg;
import cn.calrorix.hh.base.msg.RtcRoleChangedMsg;
import cn.calrorix.hh.base.msg.RtcRoomLockedMsg;
import cn.calrorix.hh.base.msg.RtcRoomWishMsg;
import cn.calrorix.hh.base.msg.RtcScoreChangedMsg;
import cn.calrorix.hh.base.msg.RtcScoreEnabledChangedMsg;
import cn.calrorix.hh.base.msg.RtcSeatLockMsg;
import cn.calrorix.hh.base.msg.RtcSitSeatMsg;
import cn.calrorix.hh.base.msg.RtcVipSeatMsg;
import cn.calrorix.hh.base.msg.TurntableLotteryMsg;
import cn.calrorix.hh.base.msg.WishChangeMessage;
import cn.calrorix.hh.base.net.model.ActivityData;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.AnniversaryEntity;
import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.BannerEntity;
import cn.calrorix.hh.base.net.model.BattleRoomCross;
import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.BottomRechargeEntity;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.ConfigInfo;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.EmojiEntity;
import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.GrabHeadLineModel;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.HeadlineEntity;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.net.model.IntKeyValueEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LiveNoticeInfo;
import cn.calrorix.hh.base.net.model.LiveUserBlackMsg;
import cn.calrorix.hh.base.net.model.LotteryGameEntity;
import cn.calrorix.hh.base.net.model.LoveAnimInfo;
import cn.calrorix.hh.base.net.model.LoveMathInfo;
import cn.calrorix.hh.base.net.model.LuckyDrawEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.RewardResultEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoomMenuTab;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.net.model.RtcBossSeatMsg;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatMenuInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserInRoomStatus;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.LoveAnimManager;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.base.weight.HeadlineNoticeLayout;
import cn.calrorix.hh.game.GameFragment;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.BigTurntableActivity;
import cn.calrorix.hh.mt.activity.GuardActivity;
import cn.calrorix.hh.mt.activity.HeadlineActivity;
import cn.calrorix.hh.mt.activity.LoversHomeActivity;
import cn.calrorix.hh.mt.activity.MyAudioActivity;
import cn.calrorix.hh.mt.activity.PackageAuthActivity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.activity.ReportActivity;
import cn.calrorix.hh.mt.activity.RoomShareActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.VowCenterActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.LuckyFragment;
import cn.calrorix.hh.mt.fragment.OnlineDisTabFragment;
import cn.calrorix.hh.mt.fragment.chat.MessageDialogFragment;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.helper.PkDialogHelper;
import cn.calrorix.hh.mt.helper.SwipeToHideHelper;
import cn.calrorix.hh.mt.im.RepeatChatMsg;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.task.HeartValueTask;
import cn.calrorix.hh.mt.widget.BattleRoomCrossLayout;
import cn.calrorix.hh.mt.widget.CircleProgressbar;
import cn.calrorix.hh.mt.widget.ComboLayout;
import cn.calrorix.hh.mt.widget.CustomTextSwitcher;
import cn.calrorix.hh.mt.widget.DoubleClickNoticeLayout;
import cn.calrorix.hh.mt.widget.EnterLayout;
import cn.calrorix.hh.mt.widget.GameHolderView;
import cn.calrorix.hh.mt.widget.banner.ImageHolderView;
import cn.calrorix.hh.mt.widget.LiveNoticeLayout;
import cn.calrorix.hh.mt.widget.LoadingView;
import cn.calrorix.hh.mt.widget.LoveRoomNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueePagLayout;
import cn.calrorix.hh.mt.widget.PagView;
import cn.calrorix.hh.mt.widget.PkSettlementDialog;
import cn.calrorix.hh.mt.widget.RaceNoticeLayout;
import cn.calrorix.hh.mt.widget.RankHoursLayout;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomControlButton;
import cn.calrorix.hh.mt.widget.RoomNoticeLayout;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationInfo;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.animation.FlyAnimationView;
import cn.calrorix.hh.mt.widget.animation.LottieAnimation;
import cn.calrorix.hh.mt.widget.animation.VapAnimView;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftListDialog;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftPavilionDialog;
import cn.calrorix.hh.mt.widget.dialog.AudioMenuDialog;
import cn.calrorix.hh.mt.widget.dialog.AudioMoreDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioUserDialog;
import cn.calrorix.hh.mt.widget.dialog.BlindWheatDialog;
import cn.calrorix.hh.mt.widget.dialog.FameWallDialog;
import cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog;
import cn.calrorix.hh.mt.widget.dialog.FlowerRoomRankDialog;
import cn.calrorix.hh.mt.widget.dialog.GameOnlinePlayerDialog;
import cn.calrorix.hh.mt.widget.dialog.GiftListSendDialog;
import cn.calrorix.hh.mt.widget.dialog.GiftListSetDialog;
import cn.calrorix.hh.mt.widget.dialog.HeartRateListDialog;
import cn.calrorix.hh.mt.widget.dialog.MusicDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.OnlineDialog;
import cn.calrorix.hh.mt.widget.dialog.OnlineDisOrderDialog;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.dialog.PeakFamilyDialog;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;
import cn.calrorix.hh.mt.widget.dialog.PkTabDialog;
import cn.calrorix.hh.mt.widget.dialog.RedPackGetDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomEmojiDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomHostFragment;
import cn.calrorix.hh.mt.widget.dialog.RoomRedEnRainDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomRuleDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomScoreDialog;
import cn.calrorix.hh.mt.widget.dialog.SendRedPacketDialog;
import cn.calrorix.hh.mt.widget.dialog.ServeWheatDialog;
import cn.calrorix.hh.mt.widget.dialog.SetRoomPasswordDialog;
import cn.calrorix.hh.mt.widget.dialog.SetRoomQuickWordDialog;
import cn.calrorix.hh.mt.widget.dialog.ShareDialog;
import cn.calrorix.hh.mt.widget.dialog.TaskCenterDialog;
import cn.calrorix.hh.mt.widget.dialog.TextMsgInputDialog;
import cn.calrorix.hh.mt.widget.dialog.TodayWishDialog;
import cn.calrorix.hh.mt.widget.dialog.WinningResultDialog;
import cn.calrorix.hh.mt.widget.gift.GiftPagLayout;
import cn.calrorix.hh.mt.widget.red.RedPacket;
import cn.calrorix.hh.mt.widget.red.RedPacketView;
import cn.calrorix.hh.mt.widget.reward.GiftIdentify;
import cn.calrorix.hh.mt.widget.reward.SendGiftBean;
import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.privobex.chat.dialog.RoomTopMsgDialog;
import com.privobex.chat.dialog.RoomTopMsgRuleDialog;
import com.privobex.chat.fragment.PubScreenMsgFragment;
import com.privobex.chat.weight.RoomGrabHeadView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.mix.Resource;
import config.AppConfig2;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.BlockedMessageInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.jessyan.autosize.utils.AutoSizeUtils;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.libpag.PAGFile;
import org.libpag.PAGView;
import presenter.AudioPresenter;
import presenter.RoomView;
import state.ActivityStateManager;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XAppUtils;
import x.lib.utils.XDateUtils;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XPermissionUtil;
import x.lib.utils.XSecondOnClickListener;

public abstract class RtcRoomActivity extends BaseActivity implements RoomView {
    /**
     * Maps a seat number to its current heart-score value. setSeatInfo refills it from each
     * SeatInfo's seat score, and onSeatLeave writes 0 for the seat that was vacated. A
     * SparseLongArray keys by int and stores long values without boxing either side.
     */
    SparseLongArray mScoreMap;
    /**
     * Wheat size
     */
    protected int mWheatSize;
    /**
     * 房间内的用户角色
     */
    protected int mRole;
    /**
     * Maps a seated user's channel name to their seat number. setSeatInfo clears and rebuilds it
     * on every seat refresh. onAudioVolumeIndication reads it to find which seat a remote speaker
     * occupies, so a stale map shows the speaking animation on the wrong seat until the next
     * refresh.
     */
    Map<String, Integer> mSeatMap;
    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;
    /**
     * Current seat list. setSeatInfo replaces it, and so does applyRoomData when the entity
     * carries seats. Much of the class indexes it by seat number (seatAt, showSeat, getSeatInfo,
     * onSeatTimerFinish, the presenter's seat index), so position i is expected to hold seat i.
     * Seat packets change SeatInfo objects in place and then ask the single-seat hook to redraw.
     */
    protected List<SeatInfo> mSeatList;
    /**
     * Heart value task
     */
    protected HeartValueTask mHeartValueTask;
    @BindView(R.id.love_room_notice)
    LoveRoomNoticeLayout mLoveRoomNoticeLayout;
    @BindView(R.id.room_col_view)
    View mRoomColView;
    /**
     * Leave-seat button. initViews hides it at start; setSeatInfo and onSeatLeave show it only
     * while this user sits, and hide it on seat 9 in most rooms or on seat 0 in 302 rooms.
     */
    @BindView(R.id.room_col_seat)
    RoomControlButton mLeaveSeatButton;
    @BindView(R.id.room_col_stage)
    RoomControlButton mLoveStageButton;
    /**
     * Queue button. setQueue writes its label and count; setRoomData and setMicFree hide it while
     * the room's free-mic flag is 1, since seats are then taken without queuing.
     */
    @BindView(R.id.room_col_queue)
    RoomControlButton mRequestQueueButton;
    /**
     * Right-side activity banner filled by setRightActivities. onResume starts auto-turning every
     * 5000 ms and onPause stops it, so it never turns while the screen is hidden.
     */
    @BindView(R.id.room_activity_pager)
    ConvenientBanner mActivityPager;
    /**
     * Plays the queued activity-rank announcements in showActivityNotice. Its isRunning state is
     * what keeps a second announcement from starting over the first one.
     */
    @BindView(R.id.room_activity_notice)
    VapAnimView mNoticeVapAnimView;

    @BindView(R.id.room_dispatch_iv)
    ImageView mIvRoomDispatchIv;

    @BindView(R.id.tv_dispatch_order_num)
    TextView mTvDispatchOrderNum;

    @BindView(R.id.room_activity_view)
    View mActivityView;
    /**
     * Hour-rank text switcher. Its visibility follows roomInfo's hour-rank flag and hour-rank
     * status events; setHourRank binds its text and starts switching, and destroy stops it.
     */
    @BindView(R.id.room_rank_hours)
    CustomTextSwitcher mRankHours;
    /**
     * Panel created anew each time the hour rank is opened, from the switcher click or from
     * setHourRank with show set; it lives inside mCustomView until its dismiss callback empties
     * that frame.
     */
    private RankHoursLayout mRankHoursLayout;
    /**
     * Link to the current hour-rank page. setHourRank stores it even when the list is null, and
     * its emptiness decides whether the panel offers the current-rank entry.
     */
    private String mHourRankUrl;
    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;
    /**
     * Edge banner used by onMarryNoticeEvent. Clicking it opens the couple's home page, and it is
     * destroyed when its animation ends.
     */
    @BindView(R.id.room_marquee_pag)
    PagView mLoverNoticeLayout;
    @BindView(R.id.room_combo_view)
    ComboLayout mComboLayout;
    @BindView(R.id.room_lover_enter)
    PagView mLoverEnterView;
    @BindView(R.id.room_enter)
    EnterLayout mEnterLayout;
    @BindView(R.id.room_combo_notice)
    DoubleClickNoticeLayout mDoubleClickNoticeLayout;
    /**
     * Queue of combo gift banners fed by showGiftAnim. Its start callback, set in initViews, adds
     * a full-screen PAG background for level-4 combos.
     */
    @BindView(R.id.room_gift_combo)
    GiftPagLayout mGiftComboLayout;
    @BindView(R.id.room_noble_notice)
    LiveNoticeLayout mNobleNoticeLayout;
    /**
     * Main cross-room marquee. Gift, lottery, nobility, love, red-bag, all-room lottery and
     * headline notices are put here, and its click handler routes by the type of the item
     * currently on screen.
     */
    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    @BindView(R.id.room_marquee_headline_notice)
    HeadlineNoticeLayout mHeadlineNoticeLayout;
    /**
     * Holds short-lived overlays: the PK start animation and the hour-rank panel. onPause stops
     * and removes whatever it holds, so an overlay does not survive a pause.
     */
    @BindView(R.id.room_custom)
    FrameLayout mCustomView;
    /**
     * Container for the overlay fragments swapped by switchContent (gift panel, more panel, lucky
     * turntable) and for the loading view during startup. dismissFragment and dismissLoading hide
     * it again.
     */
    @BindView(R.id.room_more_fl)
    FrameLayout mRoomFrame;
    /**
     * Holds the level-4 combo background PAG view. The view removes itself and hides this frame
     * when its animation ends.
     */
    @BindView(R.id.room_more_gf)
    FrameLayout mRoomGfFrame;
    @BindView(R.id.room_marquee_page_notice)
    MarqueePagLayout mMarqueePagLayout;
    @BindView(R.id.room_notice)
    RoomNoticeLayout mNoticeLayout;
    /**
     * Big gift and firework animations. onResume shows it according to
     * AppConfig2.animationEnabled, and menu id 22 shows or hides it according to
     * AppConfig2.giftAnimEnabled.
     */
    @BindView(R.id.room_animation)
    AnimationView mAnimationView;
    /**
     * Vehicle entry animations queued from live:user:join packets that carry a mount.
     */
    @BindView(R.id.room_animation_mount)
    AnimationView mMountAnimationView;
    /**
     * Passed as the first argument of onLoveChose by applyLoveChose.
     */
    int mLoveStage;
    /**
     * Bottom activities as last delivered by setLiveBottomActivities.
     */
    List<ActivityEntity> mActivityList;
    /**
     * The room part of roomInfo. init and onJoinRoom set it to roomInfo.getRoom(), and
     * onActivityResult replaces it and writes it back with setRoom, so both references keep
     * pointing at the same object. Room types tested in this class include 101, 201, 301, 302 and
     * 303.
     */
    RoomInfo mRoomInfo;
    protected String mRoomId;
    /**
     * User id of whoever sits on seat 0, set by onSetSeatUser and null while seat 0 is empty.
     * Comparing it with mUserId decides host-only menu tabs, seat options, the 302 quit path and
     * the default gift target in 302 rooms.
     */
    public String mHostUserId;
    public String mHostUserName;
    @BindView(R.id.fly_animation)
    public FlyAnimationView mFlyAnimationView;
    /*房间背景布局*/
    @BindView(R.id.room_background)
    public FrameLayout mBackgroundFrame;

    /**
     * Profile dialog built by showUser. Presenter callbacks such as setUserFame and
     * setWishOpenedDetail reach it only while it is showing.
     */
    AudioUserDialog mAudioUserDialog;
    /**
     * Created in init, created again by onJoinRoom if missing, and set to null in destroy. Many
     * callbacks test it for null because destroy can run before late events and delayed runnables
     * arrive.
     */
    public AudioPresenter mAudioPresenter;
    /**
     * The more panel, shown through switchContent and removed by dismissMoreDialog.
     */
    AudioMoreDialogFragment mDialogMoreFragment;
    /**
     * Gift panel fragment. While it is visible the back key, showMoreDialog and the combo button
     * close it first, and showGift refuses to open a second one.
     */
    AudioGiftDialogFragment mGiftFragment;
    /**
     * Last chat input dialog; softKeyboardListener dismisses it when the keyboard hides.
     */
    TextMsgInputDialog mInputDialog;
    /**
     * Whether this user is waiting in the seat queue. seatWaiting and a queue-join packet about
     * this user set it; a queue-leave packet about this user clears it. setQueue uses it to choose
     * the button label.
     */
    public boolean mIsRequested;

    /**
     * Logged-in user id read from the local user store in init. It is compared against seat users,
     * packet senders and targets to recognise this user.
     */
    String mUserId;
    /**
     * Topic of the running PK, taken from roomInfo in applyRoomData or from the PK status event,
     * and reset to null when a PK ends.
     */
    String mPkTopic;
    /**
     * Yesterday's MVP as delivered by setYesterdayMvp, kept for subclasses.
     */
    protected DiamondMvpEntity mDiamondMvpInfo;
    /**
     * Settlement dialog shown after a cross-room PK ends; onPkBattleStatusChanged dismisses it
     * when a new PK starts.
     */
    PkSettlementDialog mPkSettlementDialog;
    /**
     * Tab dialog for PK, set from outside through setPkTabDialog and dismissed when a PK starts.
     */
    private PkTabDialog mPkTabDialog;
    /**
     * Created on the first first-recharge result and reused afterwards.
     */
    private FirstChargeDialog mFirstChargeDialog;
    /**
     * Room menu dialog. setMicFree, setOffLineMode, setChatEnabled, setRoomLocked and
     * setScoreEnabled refresh its toggles whenever an instance exists.
     */
    AudioMenuDialog mMenuDialog;
    /**
     * Right-side game banner filled by setRightGames; it auto-turns every 6000 ms while the screen
     * is resumed.
     */
    @BindView(R.id.room_game_pager)
    ConvenientBanner mGamePager;
    /*游戏界面*/
    private GameFragment mGameFragment;
    /*抢头条*/
    @BindView(R.id.grab_head_view)
    RoomGrabHeadView mRoomGrabHeadView;

    /**
     * Pager holding the two public-chat lists built in iniRoomPubMessage.
     */
    @BindView(R.id.view_pager_chat)
    ViewPager mViewPagerChat;
    @BindView(R.id.chat_indicator)
    MagicIndicator mChatIndicator;
    @BindView(R.id.ivClearChat)
    ImageView mClearChat;

    /**
     * Hour-rank entries. The switcher click asks the presenter for them when null and opens the
     * panel otherwise.
     */
    private List<HourRankEntity> mRankList;
    /**
     * 游戏帮助类
     */
    private GameHelper mGameHelper;
    //game
    @BindView(R.id.tv_close_game)
    TextView mCloseGame;

    @BindView(R.id.tv_out_game)
    TextView mOutGame;

    @BindView(R.id.tv_onLine_player)
    TextView mOnLinePlayer;

    /**
     * Online-users dialog, kept so setRoomFav can update its favourite state.
     */
    private OnlineDialog mOnlineDialog;
    /**
     * Gift-list entry, shown when the host has one or more gift-list entries.
     */
    @BindView(R.id.iv_gift_list)
    ImageView mIvGiftList;
    /**
     * Cake button. It appears when a cake countdown completes or showCakeIcon runs, and hides when
     * the cake ends or a win result for it arrives. Clicking it grabs the current snap.
     */
    @BindView(R.id.iv_cake)
    ImageView mIvCake;
    @BindView(R.id.ll_wish)
    View mViewLlWish;
    /**
     * Race entry, shown for race status 2 or a compete start packet with status 1; clicking opens
     * raceUrl.
     */
    @BindView(R.id.flRace)
    public FrameLayout mflRace;
    @BindView(R.id.lyRaceNotice)
    public RaceNoticeLayout mRaceNoticeLayout;
    /*上下麦*/
    @BindView(R.id.room_seat_content)
    public FrameLayout mSeatFrame;
    /**
     * Red packet countdown strip. startRedCountDown writes the remaining time into it every second
     * and hides it when the rain starts.
     */
    @BindView(R.id.cl_red_time)
    ConstraintLayout mClRedTime;
    @BindView(R.id.tv_red_count_time)
    TextView mTvRedCountTime;
    /**
     * Button that brings back the swiped-away room views; visible only while they are hidden.
     */
    @BindView(R.id.ivLayerBtn)
    ImageView mLayerBtn;
    /**
     * Cycles wish cards every 3000 ms when more than one wish exists.
     */
    @BindView(R.id.view_flipper_wish)
    ViewFlipper mWishFlipper;
    @BindView(R.id.cl_parent)
    ConstraintLayout mClParent;
    /**
     * Drag handle whose swipe SwipeToHideHelper turns into hiding or showing mClParent.
     */
    @BindView(R.id.dragView)
    public FrameLayout mDragView;
    @BindView(R.id.tvRaceTxt)
    public TextView mTvRaceTxt;
    /**
     * Red packet rain. It is stopped in destroy, on a coming-soon event for play type 101, and on
     * a red-rain win result.
     */
    @BindView(R.id.red_view)
    RedPacketView mRedPacketView;
    /**
     * Latest wish list given to setTodayWishLayout, public for subclasses.
     */
    public List<WishEntity> mWishEntityList;
    /**
     * Whole room entity from the intent or the presenter: role, room, seats, profile, PK state,
     * share data, live flag, red-bag flag and the running game's outer id.
     */
    RoomInfoEntity roomInfo;
    /**
     * Created on each PK menu click. PK status and cross-room commands use it to close its
     * dialogs.
     */
    private PkDialogHelper mPkDialogHelper;
    /**
     * True between showLoading and dismissLoading; setSeatInfo uses it so only the first seat load
     * after startup removes the loading view.
     */
    private boolean isLoading;
    /**
     * 公屏消息容器fragment
     */
    private List<PubScreenMsgFragment> mPubScreenMsgFragmentList;
    /**
     * Right-side activities from setLiveRightActivities, handed to the gift panel.
     */
    public List<ActivityEntity> mRightActivityList;
    /**
     * First-in first-out queue of activity-rank announcements. onActivityRankChanged creates it
     * lazily and appends; showActivityNotice removes one entry per finished clip.
     */
    private List<RtcActivityRankMsg> mRtcActivityRankMsgs;
    /**
     * Screen size read in init; the width is passed to SwipeToHideHelper as the swipe distance.
     */
    int mScreenWidth;
    int mScreenHeight;
    /**
     * Last join packet seen, as time and user id, so repeated join packets for the same entry can
     * be dropped.
     */
    private RepeatChatMsg mJoinMsg;
    /**
     * Big-adventure turntable fragment. A turntable result arriving while it is visible is left to
     * it instead of being queued for chat.
     */
    private LuckyFragment mLuckyFragment;
    /**
     * Overlay fragment currently in mRoomFrame, used as the from side of the next switchContent.
     */
    private Fragment mFragment;
    /**
     * Red packet send dialog created by menu ids 35 and 36.
     */
    private SendRedPacketDialog mSendRedPacketDialog;
    /**
     * Other room of a pending cross-room PK, set by a 101 cross command and read when the PK
     * starts.
     */
    private RtcBattleRoomCrossCmdMsg.Room mTargetBattleRoomInfo;
    /**
     * Red packet countdown. startRedCountDown cancels the previous one before creating a new one,
     * so only one runs.
     */
    private CountDownTimer mTimer;
    /**
     * One-shot flag: showUserProfile sets it, and the next showUser passes it to the dialog and
     * clears it.
     */
    private boolean mIsWholeStation = false;
    /**
     * Makes onSetSeatUser request the host's wish once per activity in 302 rooms instead of on
     * every seat refresh.
     */
    private boolean mIsGetWish = false;
    /**
     * Speaker routing as last chosen in the menu; menu id 21 flips it and it is mirrored into the
     * menu's toggle.
     */
    private boolean mEnableSpeakerphone = true;
    /**
     * Race page link from getRaceData or a compete start packet; while empty the race click does
     * nothing.
     */
    private String raceUrl = "";
    /**
     * Snap id of the current red-packet or cake round. Countdown events, lucky-draw data and
     * showCakeIcon set it, and the grab calls send it back.
     */
    private String mSnapId;
    /**
     * Cake countdown subscription; disposed before a new one starts and in destroy.
     */
    private Disposable mDisposable;


    //清除图片、svga、vap内存
    private void clearBackground() {
        // Only the first child is released by type, because setBackground clears the frame before
        // adding its view; removeAllViews then drops every child.
        if (mBackgroundFrame.getChildCount() > 0) {
            View backgroundView = mBackgroundFrame.getChildAt(0);
            if (backgroundView instanceof SVGAImageView) {
                ((SVGAImageView) backgroundView).clear();
            } else if (backgroundView instanceof ImageView) {
                ((ImageView) backgroundView).setImageDrawable(null);
            } else if (backgroundView instanceof VapAnimView) {
                ((VapAnimView) backgroundView).stopPlay();
            }
        }
        mBackgroundFrame.removeAllViews();
    }

    /**
     * Swipe helper created in init. closeGameView and the layer button use it to bring the room
     * views back, and onGamePermissionResult hides them for a game.
     */
    private SwipeToHideHelper mSwipeToHideHelper;

    boolean scrolled;
    boolean secondScroll;


    /**
     * Requests the microphone permission and, when granted, asks the presenter to put this user on
     * seat index; a refusal shows a toast. Login is checked first so guests never see the prompt.
     * Used for free-mic seating, for seat 0 by managers, for the take-seat option of seat control
     * and for the AUDIO_GO_SEAT event.
     */
    @SuppressLint("CheckResult")
    private void checkPermission(final int index) {
        if (!((BaseActivity) mContext).checkLogin()) {
            return;
        }
        // requestEach emits one Permission per requested name, so with this single name the
        // consumer runs once per call.
        XPermissionUtil.getRxPermission(this).requestEach("android.permission.RECORD_AUDIO").subscribe(new io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission>() {
            @Override
            public void accept(com.tbruyelle.rxpermissions2.Permission permission) {
                if (permission.granted) {
                    XLog.d(this, "同意：" + permission.name);
                    mAudioPresenter.requestSeat(mRoomId, index);
                } else {
                    //只要有一个权限被拒绝，就会执行
                    XLog.d(this, "拒绝：" + permission.name);
                    XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                }
            }
        });
    }


    /**
     * Posted 10 s after setRoomData to ask the presenter for first-recharge eligibility. destroy
     * and onSaveInstanceState remove it, and any exception, such as one from a presenter already
     * set to null, is printed instead of crashing.
     */
    Runnable firstRechargeDialogRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mAudioPresenter.checkFirstCharge();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * False between onPause and onResume. Activity-rank announcements are neither queued nor
     * started while it is false, and a queued one waiting 200 ms also checks it.
     */
    private boolean inForeground = true;

    /**
     * Shows the room rule once per room. After showing it, the key ROOM_RULE plus the room id is
     * stored as true, and applyRoomData checks that key before scheduling this runnable again.
     * Nothing happens if the activity is already finishing.
     */
    private Runnable ruleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity.isFinishing()) {
                return;
            }
            new RoomRuleDialog(mContext).setContentText(mRoomInfo.getRoomRule()).show();
            SpUtils.put(mContext, "ROOM_RULE" + mRoomId, true);
        }
    };

    private List<String> interceptIdList = new ArrayList<>();


    /**
     * Closes the running game and removes its fragment, then shows the swiped room views again.
     * The fragment is removed only when visible, but the reference is cleared either way, so the
     * next openGameView builds a new one.
     */
    private void closeGameView() {
        if (mGameFragment != null) {
            mGameFragment.closeGame();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mGameFragment != null && mGameFragment.isVisible()) {
                transaction.hide(mGameFragment).remove(mGameFragment).commitAllowingStateLoss();
            }
        }
        mGameFragment = null;
        mSwipeToHideHelper.showView();
    }

    /**
     * Removes a visible overlay fragment and hides mRoomFrame. The frame is hidden even when the
     * fragment is null or not visible, so callers can use it to close whatever overlay is up.
     */
    private void dismissFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null && fragment.isVisible()) {
            transaction.hide(fragment).remove(fragment).commitAllowingStateLoss();
        }
        mRoomFrame.setVisibility(View.GONE);
    }

    /**
     * Reverses showLoading: restores the top bar, bottom bar and seat frame, clears and removes
     * the loading view if it is still the first child, and hides and clears the black frame.
     */
    private void dismissLoading() {
        isLoading = false;
        mRoomTopLayout.setVisibility(View.VISIBLE);
        mRoomBottomLayout.setVisibility(View.VISIBLE);
        mSeatFrame.setVisibility(View.VISIBLE);
        if (mRoomFrame.getChildCount() > 0 && mRoomFrame.getChildAt(0) instanceof LoadingView) {
            ((LoadingView) mRoomFrame.getChildAt(0)).clear();
            mRoomFrame.removeViewAt(0);
        }
        mRoomFrame.setVisibility(View.GONE);
        mRoomFrame.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * True when this room started the cross-room PK. It decides which side is shown as home in
     * initPkLayout and the battle record, and who sees timeout and rejection toasts.
     */
    protected boolean isBattleSponsor;

    /**
     * Target user ids of the gift combo in progress. They survive combo restarts and are cleared
     * when the combo countdown reaches 0 or hidenDoubleHitCirBar runs.
     */
    private String mComboTargetUserIds;

    /**
     * Punishment text of the cross-room PK, from roomInfo in applyRoomData or from the 101 invite
     * command.
     */
    private String mPkPunish;

    /**
     * Fetches the current headline grab and shows the banner only when grabStatus is 1. Errors and
     * other statuses leave the banner unchanged. Called once from setRoomData.
     */
    private void getHeadLineDetail() {
        RequestHelper.request(mContext, ApiFactory.create(GrabHeadLineApi.class).getGrabHeadLine())
                .subscribe(new ProgressSubscriber<ResultEntity<GrabHeadLineModel>>(new HttpOnNextListener<ResultEntity<GrabHeadLineModel>>() {
                    @Override
                    public void onNext(ResultEntity<GrabHeadLineModel> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            if (resultEntity.getData().getGrabStatus() == 1) {
                                showGrabHeadInfo(resultEntity.getData().getUserId(), resultEntity.getData().getRoomId(), resultEntity.getData().getRoomType(), resultEntity.getData().getUserName(), resultEntity.getData().getUserAvatar(), resultEntity.getData().getContent(), resultEntity.getData().getExpireTime());
                            }
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }));
    }

    /**
     * Called on every onResume. Status 1 shows the race countdown notice with its timer; status 2
     * stores the page link and text and shows the race entry. Other statuses and request errors
     * change nothing.
     */
    private void getRaceData() {
        RequestHelper.request(mContext, ApiFactory.create(GrabHeadLineApi.class).getRaceNotice())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RaceNoticeMsg>>() {
                    @Override
                    public void onNext(ResultEntity<RaceNoticeMsg> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            if (resultEntity.getData().getStatus() == 1) {
                                mRaceNoticeLayout.show(resultEntity.getData().getActivity().getLotteryName(),
                                        resultEntity.getData().getTimer());
                            }
                            if (resultEntity.getData().getStatus() == 2) {
                                raceUrl = resultEntity.getData().getUrl();
                                mTvRaceTxt.setText(resultEntity.getData().getContent());
                                mflRace.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }, false));
    }

    /**
     * Loads banners and shows only the first one as a right-side activity. An empty list leaves
     * the banner area as it was.
     */
    private void getStarOfTheWeek() {
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class).getBannerList(102, "-2"))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BannerEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BannerEntity>> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            List<BannerEntity> list = resultEntity.getData().getList();
                            if (list.size() > 0) {
                                // only the first banner is shown as a right-side activity entry
                                List<ActivityData> activityList = new ArrayList<>();
                                activityList.add(new ActivityData(list.get(0).getBannerPic(), list.get(0).getBannerUrl()));
                                setRightActivities(activityList);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }, false));
    }

    /**
     * Opens the game-coin exchange page for users whose auth flag is 1. Anyone else gets a confirm
     * dialog whose positive button opens the real-name auth screen and whose negative button
     * closes it.
     */
    private void goGame() {
        if (GreenDaoManager.getInstance().getUserDao().getIsAuth() != 1) {
            RtcRoomActivity activity = this;
            DialogManager.createConfirmDialog(mContext, "提示",
                    "使用该功能，需要实名认证",
                    "去认证", dialog -> activity.openPackageAuth(dialog), "取消", dialog -> dismissGameDialog(dialog)).show();
        } else {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", AppConfig2.Urls.gameCoinExchangeUrl);
            intent.putExtra("title", "兑换游戏币");
            startActivity(intent);
        }
    }
    /**
     * Turntable reward text held until turntableRunnable fires.
     */
    private String mTurntableResult;
    /**
     * Posted by the rtc:turntable:lottery handler with the animation duration as delay, so the
     * reward text reaches chat only after the wheel stops. onXEventMainThread turns the
     * TURNTABLE_LOTTERY_COMPLETE event into the chat line.
     */
    private Runnable turntableRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new XEvent("TURNTABLE_LOTTERY_COMPLETE",getTurntableResult(RtcRoomActivity.this)));
            BackgroundTasks.getInstance().removeCallbacks(getTurntableRunnable(RtcRoomActivity.this));
        }
    };

    /**
     * Refreshes both chat lists every 500 ms: addMessage hands entries to the fragments, and this
     * loop calls notifyMessage on both. onResume starts the loop and onPause removes it, so
     * nothing is redrawn while the screen is paused.
     */
    private Runnable mMessageRunnable = new Runnable() {
        @Override
        public void run() {
            ((PubScreenMsgFragment) getPubScreenMsgFragmentList(RtcRoomActivity.this).get(0)).notifyMessage();
            ((PubScreenMsgFragment) getPubScreenMsgFragmentList(RtcRoomActivity.this).get(1)).notifyMessage();
            BackgroundTasks.getInstance().postDelayed(mMessageRunnable, 500);
        }
    };

    // the first list receives every message, the second only joins, chat text, expressions and room-local gifts
    private void addMessage(ChatEntity chatEntity) {
        // Types not named below, such as notices, PK results and system lines, appear only in the
        // all list.
        mPubScreenMsgFragmentList.get(0).addMessage(chatEntity);
        if (chatEntity.getType().equals("live:user:join")) {
            mPubScreenMsgFragmentList.get(1).addMessage(chatEntity);
        } else if (chatEntity.getType().equals("live:msg:text") || chatEntity.getType().equals("rtc:facial:expression")) {
            mPubScreenMsgFragmentList.get(1).addMessage(chatEntity);
        } else if (chatEntity.getType().equals("rtc:gift:settle")) {
            // Gift settlements from other rooms stay in the all list only.
            if (chatEntity.isAllRoom()) {
                return;
            }
            //过滤单独显示型
            mPubScreenMsgFragmentList.get(1).addMessage(chatEntity);
        }
    }

    /**
     * Builds the two chat fragments (0 all, 1 room), binds them to the pager and to a two-tab
     * indicator whose clicks switch pages. The offscreen limit of 3 keeps both pages attached
     * while the other one is shown.
     */
    private void iniRoomPubMessage() {
        mPubScreenMsgFragmentList = new ArrayList<>();
        mPubScreenMsgFragmentList.add(PubScreenMsgFragment.Companion.newInstance(0));
        mPubScreenMsgFragmentList.add(PubScreenMsgFragment.Companion.newInstance(1));
        final String[] mTitles = new String[]{getString(R.string.all_tab), getString(R.string.room)};

        mViewPagerChat.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) getPubScreenMsgFragmentList(RtcRoomActivity.this).get(position);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        TabTitleAdapter simplePagerTitleView = new TabTitleAdapter(mContext, mTitles) {
            @Override
            public void onTabClicked(int index) {
                mViewPagerChat.setCurrentItem(index);
            }
        };
        simplePagerTitleView.setColors(R.color.c_8fffffff, R.color.white);
        simplePagerTitleView.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));
        simplePagerTitleView.setIndicatorSize(6, 2, 2);
        simplePagerTitleView.setTextSize(12, 12);
        commonNavigator.setAdapter(simplePagerTitleView);
        mChatIndicator.setNavigator(commonNavigator);
        mViewPagerChat.setOffscreenPageLimit(3);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mChatIndicator, mViewPagerChat);
    }

    /**
     * True when the seat with this number is marked as a boss seat; used to choose the label for
     * sit and leave chat lines. A number with no seat gives false.
     */
    private boolean isBossSeat(int seatNo) {
        for (SeatInfo info : mSeatList) {
            if (info.getSeatNo() == seatNo && info.getBossSeat() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Confirmed quit for a 302 host whose anchor session is online: the dialog closes and the
     * presenter leaves the room; this method does not finish the screen itself.
     */
    private void leaveRoomFromQuitDialog(ServeWheatDialog dialog) {
        dialog.dismiss();
        mAudioPresenter.leaveRoom(mRoomId);
    }

    /**
     * Confirmed quit for a seated user: tears down the presenter, increments the
     * OUT_AUDIO_ROOM_NUMBER counter (2 becomes 3), finishes and stops RtcRoomService.
     */
    private void exitRoomFromQuitDialog(ServeWheatDialog dialog) {
        dialog.dismiss();
        mAudioPresenter.onDestroy();
        Integer OUT_AUDIO_ROOM_NUMBER = (Integer) SpUtils.get(mContext, "OUT_AUDIO_ROOM_NUMBER", 0);
        SpUtils.put(mContext, "OUT_AUDIO_ROOM_NUMBER", OUT_AUDIO_ROOM_NUMBER + 1);
        finish();
        BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
    }

    /**
     * Opens real-name auth and closes the prompt.
     */
    private void openPackageAuth(MainDialog mDialog) {
        mContext.startActivity(new Intent(mContext, PackageAuthActivity.class));
        mDialog.dismiss();
    }

    /**
     * Kotlin callback for the room game list; the game banner is filled only when the list has
     * entries. Returns null for Unit.
     */
    private Unit onGameListLoaded() {
        if (mGameHelper.getGameList() != null && mGameHelper.getGameList().size() > 0) {
            setRightGames(mGameHelper.getGameList());
        }
        return null;
    }

    /**
     * Jumps to the room of the combo notice on screen. It does nothing on a fast double tap, when
     * no room is known, when the room is this one, and for a user on seat 0 of a 302 room.
     */
    private void onComboNoticeClick(View view) {
        if (XOnClickListener.isFastDoubleClick()) return;
        if (TextUtils.isEmpty(mDoubleClickNoticeLayout.getCurrentRoomId())) {
            return;
        }
        if (mDoubleClickNoticeLayout.getCurrentRoomId().equals(mRoomId)) {
            return;
        }
        if (mRoomInfo.getRoomType() == 302 && mAudioPresenter.getMySeatIndex() != null && mAudioPresenter.getMySeatIndex().intValue() == 0) {
            return;
        }
        mAudioPresenter.enterRoom(mDoubleClickNoticeLayout.getCurrentRoomId(), null, false);
    }

    /**
     * Opens the race page when a link is known.
     */
    private void onRaceClick(View view) {
        if (!TextUtils.isEmpty(raceUrl)) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("url", raceUrl);
            startActivity(intent);
        }
    }

    /**
     * Brings back the swiped-away room views.
     */
    private void onShowSwipeViewClick(View view) {
        if (mSwipeToHideHelper != null) {
            mSwipeToHideHelper.showView();
        }
    }

    /**
     * Opens the online player list only while a game is running, that is while roomInfo has an
     * outer id.
     */
    private void onOnlinePlayerClick(View view) {
        if (!TextUtils.isEmpty(roomInfo.getOuterId())) {
            new GameOnlinePlayerDialog(roomInfo).show(getSupportFragmentManager(), "OnlinePlayer");
        }
    }

    /**
     * Asks for confirmation, then clears the game room through GameHelper with this room, the
     * running game id and 0.
     */
    private void onCloseGameClick(View view) {
        DialogManager.createConfirmDialog(mContext, getString(R.string.hint), "确定要关闭游戏吗", getString(R.string.ok),
                (mDialog) -> {
                    mGameHelper.clearGameRoom(mRoomId, roomInfo.getOuterId(), 0);
                    mDialog.dismiss();
                },
                getString(R.string.cancel),
                mDialog -> {
                    mDialog.dismiss();
                }).show();
    }

    /**
     * Empties both chat lists.
     */
    private void onClearChatClick(View view) {
        mPubScreenMsgFragmentList.get(0).setNewDataNull();
        mPubScreenMsgFragmentList.get(1).setNewDataNull();
    }

    /**
     * Same jump rules as onComboNoticeClick, applied to love notices; other notice types in this
     * layout do nothing on click.
     */
    private void onLoveRoomNoticeClick(View view) {
        XLog.v("Rtc", "room>>>" + mLoveRoomNoticeLayout.getRoomNoticeInfo());
        if (XOnClickListener.isFastDoubleClick())
            return;
        if (mLoveRoomNoticeLayout.getRoomNoticeInfo() == null)
            return;
        if (mLoveRoomNoticeLayout.getRoomNoticeInfo().getType().equals("rtc:love:notice")) {
            if (mLoveRoomNoticeLayout.getRoomNoticeInfo().getRoomId().equals(mRoomId)) {
                return;
            }
            if (mRoomInfo.getRoomType() == 302 && mAudioPresenter.getMySeatIndex() != null && mAudioPresenter.getMySeatIndex().intValue() == 0) {
                return;
            }
            mAudioPresenter.enterRoom(mLoveRoomNoticeLayout.getRoomNoticeInfo().getRoomId(), null, false);
        }
    }

    /**
     * Routes the marquee item on screen: lottery comments open their page in a web dialog, gift
     * and love notices jump to their room under the same rules as onComboNoticeClick, and headline
     * lottery notices open the headline screen.
     */
    private void onMarqueeNoticeClick(View view) {
        if (XOnClickListener.isFastDoubleClick())
            return;
        if (mMarqueeNoticeLayout.getRoomNoticeInfo() == null)
            return;
        if (mMarqueeNoticeLayout.getRoomNoticeInfo().getType().equals("live:lottery:comment")) {
            showPigDialog(mMarqueeNoticeLayout.getRoomNoticeInfo().getUrl());
        } else if (mMarqueeNoticeLayout.getRoomNoticeInfo().getType().equals("rtc:gift:notice") || mMarqueeNoticeLayout.getRoomNoticeInfo().getType().equals("rtc:love:notice")) {
            if (mMarqueeNoticeLayout.getRoomNoticeInfo().getRoomId().equals(mRoomId)) {
                return;
            }
            if (mRoomInfo.getRoomType() == 302
                    && mAudioPresenter.getMySeatIndex() != null && mAudioPresenter.getMySeatIndex().intValue() == 0) {
                return;
            }
            mAudioPresenter.enterRoom(mMarqueeNoticeLayout.getRoomNoticeInfo().getRoomId(), null, false);
        } else if (mMarqueeNoticeLayout.getRoomNoticeInfo().getType().equals("headline:lottery:period:status")) {
            //头条数字彩
            enterHeadline();
        }
    }

    /**
     * Clears the presenter's cached room and seat data first, so reloadRoom fetches fresh state
     * after a nobility change instead of reusing the cache.
     */
    private void reloadRoomAfterMessage() {
        if (mAudioPresenter != null) {
            mAudioPresenter.setRoomCache(null);
            mAudioPresenter.setSeatCache(null);
            mAudioPresenter.reloadRoom(mRoomId);
        }
    }

    /**
     * Result of GameHelper.openGame. Granted: record the game id if none is set, add a
     * GameFragment into the background container with the slide animation and hide the room views.
     * Not granted: send a chat line asking to play the game instead. The fifth sendMessage
     * argument is 1 for 302 rooms and 0 otherwise.
     */
    private Unit onGamePermissionResult(Long outerId, String gameName, Boolean granted) {
        if (granted) {
            if (roomInfo.getOuterId() == null) roomInfo.setOuterId(String.valueOf(outerId));
            mGameFragment = new GameFragment().newInstance(mUserId, outerId, mRoomId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in, x.lib.R.anim.translate_dialog_out);
            transaction.add(R.id.room_background, mGameFragment).commitAllowingStateLoss();
            mSwipeToHideHelper.hideView();
        } else {
            mAudioPresenter.sendMessage("", "", roomInfo.getProfile(),
                    "我要玩" + gameName, mRoomInfo.getRoomType() == 302 ? 1 : 0, roomInfo.getSingleRtcHisId());
        }
        return null;
    }

    /**
     * Role 2 removes a host, role 3 an administrator; any other value only closes the dialog.
     */
    private void confirmRemoveRoomHost(int role, String mAuthUserId, ServeWheatDialog dialog) {
        if (2 == role) {
            mAudioPresenter.removeModerator(mRoomId, mAuthUserId);
        } else if (3 == role) {
            mAudioPresenter.removeAdministrator(mRoomId, mAuthUserId);
        }
        dialog.dismiss();
    }

    /**
     * Runs on the background work handler after setRoomData. Derives PK topic and open state (1
     * in-room, 2 cross-room; cross wins when both are active because it is set second), takes the
     * entity's seats when present, schedules the rule dialog after 1500 ms for rooms other than
     * 303 whose rule was not yet seen, then finds this user's seat and calls initRoomState with
     * seated, muted, welcome text and auth info.
     */
    private void applyRoomData() {
        if (roomInfo.getBattleRoomIn() != null) {
            mPkTopic = roomInfo.getBattleRoomIn().getTopic();
        }
        if (roomInfo.getBattleRoomCross() != null) {
            mPkTopic = roomInfo.getBattleRoomCross().getTopic();
            mPkPunish = roomInfo.getBattleRoomCross().getPunish();
        }
        if (roomInfo.getBattleRoomIn() != null && roomInfo.getBattleRoomIn().getBattleStatus() == 201) {
            mRoomInfo.setRoomPkIsOpen(1);
        }
        if (roomInfo.getBattleRoomCross() != null && roomInfo.getBattleRoomCross().getBattleStatus() == 201) {
            mRoomInfo.setRoomPkIsOpen(2);
        }
        if (roomInfo.getSeats() != null && !roomInfo.getSeats().isEmpty()) {
            mSeatList = roomInfo.getSeats();
        }
        if (!TextUtils.isEmpty(mRoomInfo.getRoomRule()) && mRoomInfo.getRoomType() != 303) {
            if (!(Boolean) SpUtils.get(mContext, "ROOM_RULE" + mRoomId, false)) {
                BackgroundTasks.getInstance().postDelayed(ruleRunnable, 1500);
            }
        }
        SeatInfo mySeat = null;
        // The first seat held by this user sets the presenter's seat index; muted means that
        // seat's mic is disabled or silenced.
        for (SeatInfo seat : mSeatList) {
            if (seat.getUser() != null && seat.getUser().getUserId().equals(mUserId)) {
                mAudioPresenter.setMySeatIndex(mSeatList.indexOf(seat));
                mySeat = seat;
                break;
            }
        }
        if (mySeat != null) {
            mAudioPresenter.initRoomState(mAudioPresenter.getMySeatIndex() != null,
                    mySeat.getMicDisabled() == 1 || mySeat.getMicSilenced() == 1,
                    mRoomInfo.getRoomWelcome(), roomInfo.getAuthInfo(), roomInfo
            );
        } else {
            mAudioPresenter.initRoomState(mAudioPresenter.getMySeatIndex() != null,
                    false, mRoomInfo.getRoomWelcome(), roomInfo.getAuthInfo(), roomInfo
            );
        }
    }

    /**
     * Builds the gift panel once gift data has loaded. Select-all maps to onSeatGiftTag with 999
     * and single picks to the seat number; auction mode, right-side activities, room type, target
     * and default gift are applied; switchContent with 0 slides it into mRoomFrame.
     */
    private void showGiftDialog(boolean auctionMode, Integer targetSeatNo, String targetUserId, String targetName,
                                String targetAvatar, String giftId) {
        dismissLoadingDialog();
        mGiftFragment = AudioGiftDialogFragment.getInstance(mSeatList, mRoomId);
        mGiftFragment.setOnSelectStatusChangedListener(new AudioGiftDialogFragment.SelectStatusChangedListener() {
            @Override
            public void onCheckAll(boolean checked) {
                onSeatGiftTag(999, checked);
            }

            @Override
            public void onSelectChanged(SeatInfo info) {
                onSeatGiftTag(info.getSeatNo(), info.is_check());
            }
        });
        if (auctionMode) {
            mGiftFragment.setAuctionMode();
        }
        mGiftFragment.setActivityEntity(mRightActivityList);
        mGiftFragment.setRoomType(mRoomInfo.getRoomType());
        mGiftFragment.setTargetUser(targetSeatNo, targetUserId, targetName, targetAvatar);
        mGiftFragment.setDefaultCheckedGiftId(giftId);
        mRoomFrame.setVisibility(View.VISIBLE);
        switchContent(mFragment, mGiftFragment, 0);
    }

    /**
     * Confirmed seat request. After the microphone permission, 301 rooms take a seat by type (1
     * for seat 1, 2 for any other seat) and other rooms take the given seat number; a refusal
     * shows a toast.
     */
    private void requestSeatWithAudioPermission(int seatNo, ServeWheatDialog mDialog) {
        mDialog.dismiss();
        XPermissionUtil.getRxPermission(this).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission>() {
            @Override
            public void accept(com.tbruyelle.rxpermissions2.Permission permission) {
                if (permission.granted) {
                    XLog.d(this, "同意：" + permission.name);
                    if (mRoomInfo.getRoomType() == 301) {
                        mAudioPresenter.takeSeatByType(mRoomId, seatNo == 1 ? 1 : 2);
                    } else {
                        mAudioPresenter.takeSeat(mRoomId, seatNo);
                    }
                } else {
                    XLog.d(this, "拒绝：" + permission.name);
                    XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                }
            }
        });
    }

    /**
     * Called once the loading clip starts or fails. Without a room entity it requests one, then
     * sets role and room, registers with EventBus, and calls setRoomData and setSeatInfo. With an
     * entity from the intent it registers and calls setRoomData without setSeatInfo.
     */
    private void onJoinRoom() {
        if (mAudioPresenter == null) {
            mAudioPresenter = new AudioPresenter(mContext, this);
        }
        if (roomInfo == null) {
            mAudioPresenter.requestRoomInfo(mRoomId, null, new DataCallback<RoomInfoEntity>() {
                @Override
                public void data(RoomInfoEntity datas) {
                    roomInfo = datas;
                    mRole = roomInfo.getRole();
                    mRoomInfo = roomInfo.getRoom();
                    if (!EventBus.getDefault().isRegistered(RtcRoomActivity.this)) {
                        EventBus.getDefault().register(RtcRoomActivity.this);
                    }
                    setRoomData();
                    setSeatInfo(roomInfo.getSeats());
                }
            });
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            setRoomData();
        }
    }


    /**
     * Shorthand for the dispatcher with no message uid.
     */
    @SuppressLint("CheckResult")
    private void onReceiveMessage(String msg, boolean isLeave) throws Exception {
        onReceiveMessage(msg, isLeave, null);
    }

    /**
     * Confirms revoking host (role 2) or administrator (role 3) status; title and text follow the
     * role, and confirming runs confirmRemoveRoomHost.
     */
    private void removeRoomHostDialog(String mAuthUserId, int role) {
        ServeWheatDialog dialog2 = new ServeWheatDialog(mContext);
        dialog2.setCancelClickListener(dialog -> dismissServeWheatDialog(dialog))
                .setConfirmClickListener(dialog -> confirmRemoveRoomHost(role, mAuthUserId, dialog))
                .setCancelText(ResourceUtils.getString(R.string.cancel))
                .setConfirmText(ResourceUtils.getString(R.string.ok))
                .setTitleText(ResourceUtils.getString(role == 3 ? R.string.cancel_administrator_title : R.string.cancel_moderator_title))
                .setContentText(ResourceUtils.getString(role == 3 ? R.string.want_user_administrator : R.string.user_host_content)).show();
    }

    /**
     * Shows the banner when the list has entries and loops it only with two or more pages. A click
     * opens the item's web page when it has one.
     */
    private void setRightActivities(List<ActivityData> activityDataList) {
        mActivityView.setVisibility(activityDataList != null && !activityDataList.isEmpty() ? View.VISIBLE : View.GONE);
        if (activityDataList.size() > 1) {
            mActivityPager.setCanLoop(true);
        } else {
            mActivityPager.setCanLoop(false);
        }
        mActivityPager.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, activityDataList).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (activityDataList.size() < position) return;
                ActivityData entity = activityDataList.get(position);
                if (TextUtils.isEmpty(entity.getWebUrl()))
                    return;
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", entity.getWebUrl());
                startActivity(intent);
            }
        });
        notifyDataSetChangeActivityBanner();
    }

    /**
     * Same as setRightActivities for games; a click opens the game through openGameView.
     */
    private void setRightGames(List<AudioGameData> gameDataList) {
        mGamePager.setVisibility(gameDataList != null && !gameDataList.isEmpty() ? View.VISIBLE : View.GONE);
        if (gameDataList.size() > 1) {
            mGamePager.setCanLoop(true);
        } else {
            mGamePager.setCanLoop(false);
        }
        mGamePager.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<GameHolderView>() {
            @Override
            public GameHolderView createHolder() {
                return new GameHolderView();
            }
        }, gameDataList).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (gameDataList.size() < position) return;
                AudioGameData entity = gameDataList.get(position);
                openGameView(entity.getOuterId(), entity.getGameName());
            }
        });
        notifyDataSetChangeActivityBanner();
    }

    /**
     * Plays the head of the activity-rank queue unless the queue is empty, a clip is running or
     * the screen is in the background. On completion the head is removed and the next one is tried
     * 200 ms later, so entries play one after another. Gift rank 520000 or more picks level 3,
     * 334400 or more level 2, otherwise level 1; 400000 plays level 2 with text 334400.
     */
    private void showActivityNotice() {
        if (mRtcActivityRankMsgs.isEmpty()) {
            return;
        }
        if (mNoticeVapAnimView.isRunning()) {
            return;
        }
        if (!inForeground) {
            return;
        }

        RtcActivityRankMsg activityRankMsg = mRtcActivityRankMsgs.get(0);


        mNoticeVapAnimView.setVapAnimListener(new VapAnimView.VapAnimListener() {
            @Override
            public void onVideoComplete() {
                if (!RtcRoomActivity.getRtcActivityRankMsgs(RtcRoomActivity.this).isEmpty()) {
                    RtcRoomActivity.getRtcActivityRankMsgs(RtcRoomActivity.this).remove(0);
                }
                BackgroundTasks.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || !inForeground) return;
                        showActivityNotice();
                    }
                }, 200);
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoFailed() {

            }
        });
        mNoticeVapAnimView.setVapFetchResource(new VapAnimView.VapFetchResource() {
            @Override
            public void fetchText(@NotNull Resource resource, @NotNull Function1<? super String, Unit> function1) {
                String tag = resource.getTag();
                if ("[text1]".equals(tag)) {
                    // Names longer than 6 characters become their first 5 plus an ellipsis, so
                    // abcdefgh becomes abcde... while abcdef stays whole.
                    function1.invoke(getString(R.string.notice_activity_title,
                            activityRankMsg.getSendUserName().length() > 6 ? activityRankMsg.getSendUserName().substring(0, 5) + "..." : activityRankMsg.getSendUserName(),
                            activityRankMsg.getReceiveUserName().length() > 6 ? activityRankMsg.getReceiveUserName().substring(0, 5) + "..." : activityRankMsg.getReceiveUserName())
                    );
                } else if ("[text2]".equals(tag)) {
                    function1.invoke(getString(R.string.notice_activity_text,
                            activityRankMsg.getGiftRank() >= 520000L ? "520000" : activityRankMsg.getGiftRank() >= 334400L ? "334400" : "188000")
                    );
                }
            }

            @Override
            public void fetchImage(@NotNull Resource resource, @NotNull Function1<? super Bitmap, Unit> function1) {
            }
        });
        mNoticeVapAnimView.startPlay(getAssets(), activityRankMsg.getGiftRank() >= 520000L ? "vap/notice_activity_lv3.mp4" : activityRankMsg.getGiftRank() >= 334400L ? "vap/notice_activity_lv2.mp4" : "vap/notice_activity_lv1.mp4");
    }

    /**
     * Turns a gift settlement into a chat entry and animations. The entry is added when the gift
     * is marked for the comment area or its combo timed out. Gifts settled in another room stop
     * after that. A combo with count 1 or more feeds the combo banner and fly animations;
     * otherwise only seat effects play. Then the big animation runs unless effects are off or a
     * type-8 gift won less than 5000, and type-6 gifts also play their sub-gifts.
     */
    private void showGiftAnim(MsgPacket<RtcGiftSettleMsg> giftSettle, GiftEntity gift, boolean isGift, boolean isAllRoom) {
        String targetStr = "";
        ChatEntity gifMsg = new ChatEntity();
        // targetStr is the all-seats label, or the target names joined by commas, such as A,B.
        if (giftSettle.getMsg().getAllSeat() == 1) {
            targetStr = getString(R.string.all_wheat);
        } else {
            for (String s : giftSettle.getMsg().getTargetUsers().keySet()) {
                if (TextUtils.isEmpty(targetStr)) {
                    targetStr = giftSettle.getMsg().getTargetUsers().get(s);
                } else {
                    targetStr += "," + giftSettle.getMsg().getTargetUsers().get(s);
                }
            }
        }
        gifMsg.setType("rtc:gift:settle");
        gifMsg.setUserProfile(giftSettle.getSenderProfile());
        gifMsg.setGiftId(giftSettle.getMsg().getGiftId());
        gifMsg.setGiftName(gift.getGiftName());
        gifMsg.setGiftIcon(gift.getGiftIcon());
        gifMsg.setGiftPrice(gift.getGiftPrice());
        gifMsg.setQuantity(giftSettle.getMsg().getQuantity());
        gifMsg.setTarget(giftSettle.getMsg().getTargetUsers());
        gifMsg.setTargetCount(giftSettle.getMsg().getTargetUsers().size());
        gifMsg.setAllSeat(giftSettle.getMsg().getAllSeat());
        gifMsg.setUserId(String.valueOf(giftSettle.getSenderId()));
        gifMsg.setCombo(giftSettle.getMsg().getCombo());
        gifMsg.setComboKeyHash(giftSettle.getMsg().getComboKeyHash());
        gifMsg.setShowInComment(giftSettle.getMsg().isShowInComment());
        gifMsg.setComboTimeout(giftSettle.getMsg().isComboTimeout());
        gifMsg.setIsCombo(giftSettle.getMsg().isCombo());
        gifMsg.setPriceType(giftSettle.getMsg().getGiftPriceType());

        // Gifts from another room still reach the all-chat list through addMessage, but the return
        // below keeps them away from this room's animations.
        gifMsg.setAllRoom(isAllRoom);

        gifMsg.setLuckyGiftAmount(giftSettle.getMsg().getLuckyGiftAmount());
        gifMsg.setGiftType(giftSettle.getMsg().getGiftType());
        if (gifMsg.isShowInComment() || gifMsg.isComboTimeout()) {
            addMessage(gifMsg);//通知聊天框谁送了礼物
        }

        if (isAllRoom) {
            return;
        }
        if (!(gifMsg.getCombo() < 1 || !gifMsg.isCombo())) {//连击
            String giftId = gift.getGiftId();
            long giftCombo = giftSettle.getMsg().getCombo();
            String giftIcon = gift.getGiftIcon();
            String userIcon = giftSettle.getSenderProfile().getUserAvatar();
            String giftName = gift.getGiftName();
            boolean isAll = giftSettle.getMsg().isComboTimeout();
            String comboHash = giftSettle.getMsg().getComboKeyHash();
            // A sender name longer than 4 characters is cut to 4 plus an ellipsis (abcdefg becomes
            // abcd...); the target string is shortened the same way inside comboText.
            String comboHead = getString(R.string.combo_user, giftSettle.getSenderProfile().getUserName().length() > 4 ? giftSettle.getSenderProfile().getUserName().substring(0, 4) + "..." : giftSettle.getSenderProfile().getUserName());
            String comboText = getString(R.string.combo_content,
                    (targetStr.length() > 4 ? targetStr.substring(0, 4) + "..." : targetStr) + " " + gift.getGiftName()
                    , String.valueOf(giftSettle.getMsg().getQuantity()));
            SendGiftBean sendGiftBean = new SendGiftBean(giftId, giftCombo, giftIcon, userIcon, giftName, isAll, comboHash, comboHead, comboText);
            sendGiftBean.setUserId(giftSettle.getSenderId());
            sendGiftBean.setStayTime(3000);
            sendGiftBean.setComboAnimationId(giftSettle.getMsg().getComboAnimationId());
            sendGiftBean.setComboAnimationLevel(giftSettle.getMsg().getComboAnimationLevel());
            sendGiftBean.setTargetUserAvatar(giftSettle.getMsg().getRandomTargetUserAvatar());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XLog.d("Commbo", "origin " + giftSettle.getMsg().getCombo() + " gift " + sendGiftBean.getGiftCombo());
                    mGiftComboLayout.put(sendGiftBean);
                    boolean isSender = false;
                    // Only this user's own combo button follows the server count, and isSender
                    // tells showFlyAnimation that the gift came from here.
                    if (giftSettle.getSenderId() == Long.valueOf(mUserId)) {
                        //如果是自己赠送的礼物
                        mComboLayout.comboChanged(giftSettle.getMsg().getCombo());
                        isSender = true;
                    }
                    if (giftSettle.getMsg().getTargetSeats() != null && !giftSettle.getMsg().getTargetSeats().isEmpty()) {
                        for (Integer seatNo : giftSettle.getMsg().getTargetSeats()) {
                            showFlyAnimation(isSender, giftSettle.getMsg().getSenderSeatNo(), seatNo, gift.getGiftIcon());
                            //麦位飘动画
                            if (gift.getIsFunAnimation() == 1 && AppConfig2.giftEffectEnabled) {
                                onSeatGiftAnimoShow(seatNo, gift.getFunAnimationId());
                            }

                        }

                    }

                }
            });

        } else if (giftSettle.getMsg().getTargetSeats() != null && !giftSettle.getMsg().getTargetSeats().isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Integer seatNo : giftSettle.getMsg().getTargetSeats()) {
                        //麦位飘动画
                        if (gift.getIsFunAnimation() == 1 && AppConfig2.giftEffectEnabled) {
                            onSeatGiftAnimoShow(seatNo, gift.getFunAnimationId());
                        }
                    }

                }
            });
        }

        //连击和单次都需要弹出头顶大额礼物
        if (!AppConfig2.giftEffectEnabled) return;
        if (giftSettle.getMsg().getGiftType() == 8 && giftSettle.getMsg().getLuckyGiftAmount() < 5000) {
            return;
        }
        showTotalGiftAnim(giftSettle, gift);

        //有子礼物时逐个展示
        if (giftSettle.getMsg().getGiftType() == 6 && giftSettle.getMsg().getSubGiftIds() != null && giftSettle.getMsg().getSubGiftIds().size() != 0) {
            // Cached sub-gifts animate in order. The first one missing from the cache is fetched
            // and animated when it arrives, and the loop stops at that point.
            for (String subGiftId : giftSettle.getMsg().getSubGiftIds()) {
                if (TextUtils.isEmpty(subGiftId)) {
                    continue;
                }
                GiftEntity subGiftEntity = GiftManager.getInstance().getGift(subGiftId);
                if (subGiftEntity == null) {
                    APIHelper.createBuilder(mContext).setCallback(new APIHelper.ApiCallback2<GiftEntity>() {
                        @Override
                        public void onNext(GiftEntity giftEntity) {
                            showTotalGiftAnim(giftSettle, giftEntity);
                        }

                        @Override
                        public void error(Throwable e) {
                        }
                    }).setShowProgress(false).build().loadGiftInfo(subGiftId);
                    break;
                } else {
                    showTotalGiftAnim(giftSettle, subGiftEntity);
                }
            }
        }
    }


    /**
     * Style 101 notices become chat entries unless the local message filter is on. Every notice
     * then goes to the marquee with its icon, total quantity, value and animation file. Total
     * quantity is quantity times combo, a null combo counting as 1: 10 with combo 3 shows 30.
     */
    private void showGiftNotice(MsgPacket<RtcGiftNoticeMsg> giftNotice, GiftEntity giftEntity, boolean isGift) {
        boolean isFilter = (boolean) SpUtils.get(mContext, "IS_FILLTER_MESSAGE", false);
        if (giftNotice.getMsg().getNoticeStyle() == 101 && isFilter == false) {
            ChatEntity gifMsg = new ChatEntity("rtc:gift:notice");
            gifMsg.setUserProfile(giftNotice.getSenderProfile());
            gifMsg.setUserName(giftNotice.getMsg().getSenderUserName());
            gifMsg.setQuantity(giftNotice.getMsg().getQuantity());
            gifMsg.setRewardName(giftNotice.getMsg().getGiftName());
            if (giftEntity != null) {
                gifMsg.setGiftPrice(Long.valueOf(giftEntity.getGiftPrice()));
                gifMsg.setPriceType(giftEntity.getGiftPriceType());
            }
            gifMsg.setNoticeStyle(giftNotice.getMsg().getNoticeStyle());
            gifMsg.setReceiveUserName(giftNotice.getMsg().getReceiveUserName());
            if (!TextUtils.isEmpty(giftNotice.getMsg().getReceiveUserId())) {
                gifMsg.setReceiveUserId(giftNotice.getMsg().getReceiveUserId());
            }
            gifMsg.setUserId(String.valueOf(giftNotice.getSenderId()));
            addMessage(gifMsg);
        }
        //添加到通知队列中
        if (giftEntity != null) {
            giftNotice.getMsg().set_giftIcon(giftEntity.getGiftIcon());
        }
        RoomNoticeInfo noticeInfo = new RoomNoticeInfo("rtc:gift:notice", giftNotice.getMsg().getContent());
        noticeInfo.setRoomId(giftNotice.getMsg().getRoomId());
        noticeInfo.setRoomName(giftNotice.getMsg().getRoomName());
        noticeInfo.setSenderUserName(giftNotice.getSenderProfile().getUserName());
        noticeInfo.setGiftName(giftNotice.getMsg().getGiftName());
        noticeInfo.setGiftQuantity((int) (giftNotice.getMsg().getQuantity() * (giftNotice.getMsg().getCombo() == null ? 1 : giftNotice.getMsg().getCombo())));
        noticeInfo.setGiftIcon(giftNotice.getMsg().get_giftIcon());
        noticeInfo.setUserAvatar(giftNotice.getMsg().getSenderUserAvatar());
        noticeInfo.setReceiveUserName(giftNotice.getMsg().getReceiveUserName());
        noticeInfo.setAnimationId(giftNotice.getMsg().getValueAnimationId());
        noticeInfo.setReceiveUserAvatar(giftNotice.getMsg().getReceiverAvatar());
        noticeInfo.setStayTime(giftNotice.getMsg().getFloatScreenStayTime());
        noticeInfo.setLuckyGiftAmount(giftNotice.getMsg().getLuckyGiftAmount());
        noticeInfo.setConfessionGift(giftNotice.getMsg().getConfessionGift());
        noticeInfo.setAddTime(giftNotice.getMsg().getAddTime());
        if (giftEntity != null) {
            noticeInfo.setGiftValue(Long.valueOf(giftEntity.getGiftPrice()));
            noticeInfo.setPriceType(giftEntity.getGiftPriceType());
        }
        // The animation is looked up by id in the gift cache; a miss leaves the notice without an
        // animation file.
        GiftAnimationEntity giftAnimation = GiftManager.getInstance().getAnimationById(String.valueOf(giftNotice.getMsg().getValueAnimationId()));
        if (giftAnimation != null) {
            noticeInfo.setAnimationFile(giftAnimation.getAnimationFile());
            noticeInfo.setAnimationType(giftAnimation.getAnimationFormat());
        }
        mMarqueeNoticeLayout.put(noticeInfo);
    }


    /**
     * Opens the headline grab dialog; its rule link opens the rule dialog.
     */
    private void showGrabHeadDialog() {
        new RoomTopMsgDialog(mContext, mRoomId, () -> showRoomTopRuleDialog()).show();
    }

    /**
     * Two kick options: the first passes 300000 as the duration, the second -1, which is the
     * option labelled as a permanent kick.
     */
    private void showKickDialog(String userId) {
        OptionsDialog optionsDialog = new OptionsDialog<String>(mContext, R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                if (position == 0) {
                    RtcRoomActivity.this.mAudioPresenter.kickUser(mRoomId, userId, "300000", null);
                } else if (position == 1) {
                    RtcRoomActivity.this.mAudioPresenter.kickUser(mRoomId, userId, "-1", null);
                }

            }
        };
        optionsDialog.setTitleVisibility(false);
        optionsDialog.setData(getString(R.string.kick_for_minutes), getString(R.string.forever_kick_out));
        optionsDialog.show();
    }

    /**
     * Hides the room chrome and covers mRoomFrame with a black LoadingView; tapping it finishes
     * the activity. onJoinRoom runs when its clip starts or fails, so a clip that cannot play does
     * not block entering the room.
     */
    private void showLoading() {
        isLoading = true;
        mRoomTopLayout.setVisibility(View.GONE);
        mRoomBottomLayout.setVisibility(View.GONE);
        mSeatFrame.setVisibility(View.GONE);
        LoadingView loadingView = new LoadingView(this);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView.loading(new VapAnimView.VapAnimListener() {
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoStart() {
                onJoinRoom();
            }

            @Override
            public void onVideoFailed() {
                onJoinRoom();
            }
        });
        mRoomFrame.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRoomFrame.setVisibility(View.VISIBLE);
        mRoomFrame.setBackgroundColor(Color.BLACK);
    }

    /**
     * Builds management options for a target whose room role is role (2 host, 3 admin by the
     * labels). Role 99 adds ban and reset entries; 302 rooms offer admin changes to the seat-0
     * host only; elsewhere role 4 or more adds host and admin entries, lower roles the host entry
     * only. Clicks switch on the option key, not the position, so the list order can vary by role.
     */
    private void showManagerControlDialog(int role, String userId, String useName, String avatar) {
        final List<IntKeyValueEntity> temp = new ArrayList<>();
        if (mRole == 99) {
            temp.add(new IntKeyValueEntity(1, getString(R.string.user_banned)));
            temp.add(new IntKeyValueEntity(2, getString(R.string.reset_user)));
            temp.add(new IntKeyValueEntity(3, getString(R.string.reset_avatar)));
            temp.add(new IntKeyValueEntity(4, getString(R.string.reset_sign)));
        }
        if (mRoomInfo.getRoomType() == 302) {
            if (mHostUserId != null && mHostUserId.equals(mUserId)) {
                temp.add(new IntKeyValueEntity(5, getString(role == 3 ? R.string.cancel_administrator : R.string.set_as_administrator)));
            }
        } else {
            if (mRole >= 4) {
                temp.add(new IntKeyValueEntity(6, getString(role == 2 ? R.string.cancel_the_host : R.string.set_as_host)));
                temp.add(new IntKeyValueEntity(5, getString(role == 3 ? R.string.cancel_administrator : R.string.set_as_administrator)));
            } else {
                temp.add(new IntKeyValueEntity(6, getString(role == 2 ? R.string.cancel_the_host : R.string.set_as_host)));
            }
        }
        OptionsDialog optionsDialog = new OptionsDialog<IntKeyValueEntity>(mContext, R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                switch (temp.get(position).getKey()) {
                    case 1:
                        AdminActionManager.create(mContext).showBanDialog(userId, avatar, useName);
                        break;
                    case 2:
                        AdminActionManager.create(mContext).showResetUserConfirm(userId, useName);
                        break;
                    case 3:
                        AdminActionManager.create(mContext).showResetAvatarConfirm(userId, useName);
                        break;
                    case 4:
                        AdminActionManager.create(mContext).showResetSignConfirm(userId,useName);
                        break;
                    case 5:
                        if (role == 3) {
                            removeRoomHostDialog(userId, 3);
                        } else {
                            RtcRoomActivity.this.mAudioPresenter.setRoomAdmin(RtcRoomActivity.this.mRoomId, userId);
                        }
                        break;
                    case 6:
                        if (role == 2) {
                            removeRoomHostDialog(userId, 2);
                        } else {
                            RtcRoomActivity.this.mAudioPresenter.setRoomHost(RtcRoomActivity.this.mRoomId, userId);
                        }
                        break;
                }
            }
        };
        optionsDialog.setTitleVisibility(false);
        optionsDialog.setData(temp);
        optionsDialog.show();
    }

    /**
     * Builds the room menu from role, room type and host status, sorts it by RoomMenuTab's natural
     * order and wires clicks by tab id. Role 2 or more gets lock, chat, seat and management tabs,
     * plus heart, income and free-mic tabs outside 101 and 301 rooms; the seat-0 host gets big
     * adventure and, when battles are enabled, PK; red-bag tabs follow roomInfo. The fourth
     * RoomMenuTab argument carries the current flag, -1 where none applies.
     */
    private void showMenuDialog() {
        List<RoomMenuTab> menuTabs = new ArrayList<>();
        if (mRole >= 2) {
            String lockedTab = getString(R.string.room_locked);
            int lock = mRoomInfo.getNeedPass();
            menuTabs.add(new RoomMenuTab(4, lockedTab, R.drawable.icon_lockhome_menu, lock));
            String closeTab = getString(R.string.close_screen);
            int close = mRoomInfo.getRoomChatEnabled();
            menuTabs.add(new RoomMenuTab(5, closeTab, R.drawable.icon_closebarrage_menu, close));
            if (mRole == 4) {
                String offLine = getString(R.string.offline);
                int isOnLine = mRoomInfo.getMode();
                menuTabs.add(new RoomMenuTab(34, offLine, R.drawable.ic_offline_mode, isOnLine));
            }

            String seatTab = getString(R.string.room_seat);
            menuTabs.add(new RoomMenuTab(7, seatTab, R.drawable.icon_seat_menu, -1));

            String managerTab = getString(R.string.room_management);
            menuTabs.add(new RoomMenuTab(8, managerTab, R.drawable.icon_setting_menu, -1));

            if (mRole >= 3 && mRoomInfo.getRoomType() != 302) {
                String liveTab = getString(roomInfo.isLive() ? R.string.close_live_title : R.string.start_live_title);
                int liveIcon = roomInfo.isLive() ? R.drawable.icon_close_live : R.drawable.icon_close_live;
                menuTabs.add(new RoomMenuTab(19, liveTab, liveIcon, -1));
            }

            if (mRoomInfo.getRoomType() != 101) {
                if (mRoomInfo.getRoomType() != 301) {
                    String score = getString(R.string.cardiac);
                    int open = mRoomInfo.getRoomScoreEnabled();
                    menuTabs.add(new RoomMenuTab(1, score, R.drawable.icon_herat_menu, open));
                    String sconveneTab = getString(R.string.convene_heart_rate_list);
                    menuTabs.add(new RoomMenuTab(16, sconveneTab, R.drawable.icon_heart_list, -1));
                    String incomeTab = getString(R.string.wheat_income);
                    menuTabs.add(new RoomMenuTab(3, incomeTab, R.drawable.icon_income_menu, -1));
                }
                if (mRoomInfo.getRoomType() != 301) {
                    String freeTab = getString(R.string.free_wheat);
                    int isFree = mRoomInfo.getRoomMicFree();
                    menuTabs.add(new RoomMenuTab(2, freeTab, R.drawable.icon_microphone_menu, isFree));
                }
            }
        }

        // The convene tab appears whenever the presenter holds a convene id, regardless of role.
        if (mAudioPresenter.getConveneId() != null) {
            String convene = getString(R.string.convene_fans_t);
            menuTabs.add(new RoomMenuTab(9, convene, R.drawable.icon_convene, -1));
        }
        if (null != mHostUserId && mHostUserId.equals(mUserId)) {
            String bigAdventureTab = getString(R.string.big_adventure);
            menuTabs.add(new RoomMenuTab(17, bigAdventureTab, R.drawable.icon_big_adventure, -1));
            if (roomInfo.isBattleEnabled()) {
                String openPlay = getString(R.string.pk_hao_to_play);
                int open = mRoomInfo.getRoomPkIsOpen();
                menuTabs.add(new RoomMenuTab(18, openPlay, R.drawable.icon_pk_haoto_play, open));
            }
        }

        roomInfo.getRoom().getRoomType();

        if (roomInfo.getShowRedBag() == 1) {
            menuTabs.add(new RoomMenuTab(35, "红包", R.drawable.icon_red_pack, -1));
            menuTabs.add(new RoomMenuTab(36, "红包雨", R.drawable.icon_red_pack_rain, -1));
        }

        Collections.sort(menuTabs);
        XLog.i(XJSONUtils.toJson(menuTabs));

        mMenuDialog = new AudioMenuDialog(mContext, menuTabs) {
            @Override
            public void onClick(int type) {
                // type is the id of the clicked menu entry
                switch (type) {
                    // A locked room is unlocked by sending a null password; locking goes through
                    // the password dialog so a password can be entered.
                    case 4:
                        if (mRoomInfo.getNeedPass() == 1) {
                            mAudioPresenter.setRoomPassword(mRoomId, null);
                        } else {
                            dismiss();
                            new SetRoomPasswordDialog(mRoomId).show(getSupportFragmentManager(), "setPwd");
                        }
                        break;
                    case 5:
                        // Chat and free-mic clicks send the inverse of the current flag, 1
                        // becoming 0 and 0 becoming 1.
                        mAudioPresenter.setRoomChatEnabled(mRoomId, mRoomInfo.getRoomChatEnabled() == 1 ? 0 : 1);
                        break;
                    case 1:
                        // Turning heart values off needs a confirmation; turning them on is sent
                        // at once.
                        if (mRoomInfo.getRoomScoreEnabled() == 1) {
                            new ServeWheatDialog(mContext)
                                    .setCancelClickListener(Dialog::dismiss)
                                    .setConfirmClickListener(it -> {
                                        it.dismiss();
                                        mAudioPresenter.setRoomScoreEnabled(mRoomId, 0);
                                    })
                                    .setCancelText(ResourceUtils.getString(R.string.cancel))
                                    .setConfirmText(ResourceUtils.getString(R.string.close))
                                    .setTitleText(ResourceUtils.getString(R.string.cardiac_closure))
                                    .setContentText(ResourceUtils.getString(R.string.cardiogram_values_content))
                                    .show();
                        } else {
                            mAudioPresenter.setRoomScoreEnabled(mRoomId, 1);
                        }

                        break;
                    case 2:
                        mAudioPresenter.setRoomMicFree(mRoomId, mRoomInfo.getRoomMicFree() == 1 ? 0 : 1);
                        break;
                    case 3:
                        // 收益
                        dismiss();
                        // Seat income opens only while heart scoring is on; otherwise a toast
                        // explains.
                        if (mRoomInfo.getRoomScoreEnabled() == 1) {
                            new RoomHostFragment(mContext, mRoomId)
                                    .setSeatList(mSeatList)
                                    .show(getSupportFragmentManager(), "SEAT_SCORE");
                        } else {
                            XToast.showToast(R.string.wheat_position_income);
                        }
                        break;
                    case 9:
                        mAudioPresenter.conveneFans(mRoomId);
                        break;
                    case 17:
                        dismiss();
                        mAudioPresenter.openBigAdventure(mRoomId, 1);
                        break;
                    case 18:
                        dismiss();
                        // A fresh helper per click. Open state 1 shows the running in-room PK, 2
                        // the cross-room PK labelled with the other room's name and cover as seen
                        // from this room, and anything else the setup dialog for this room type.
                        mPkDialogHelper = new PkDialogHelper(mContext, mRoomInfo);
                        if (mRoomInfo.getRoomPkIsOpen() == 1) {
                            RtcRoomActivity.getPkDialogHelper(RtcRoomActivity.this).showPkOpenDialog();
                        } else if (mRoomInfo.getRoomPkIsOpen() == 2) {
                            if (roomInfo.getBattleRoomCross() != null) {
                                if (roomInfo.getBattleRoomCross().getRoomId().equals(mRoomId)) {
                                    RtcRoomActivity.getPkDialogHelper(RtcRoomActivity.this).showCrossBattleDialog(
                                            roomInfo.getBattleRoomCross().getTargetRoomName(),
                                            roomInfo.getBattleRoomCross().getTargetRoomCover(),
                                            roomInfo.getBattleRoomCross().getPunish());
                                } else {
                                    RtcRoomActivity.getPkDialogHelper(RtcRoomActivity.this).showCrossBattleDialog(
                                            roomInfo.getBattleRoomCross().getRoomName(),
                                            roomInfo.getBattleRoomCross().getRoomCover(),
                                            roomInfo.getBattleRoomCross().getPunish());
                                }
                            }
                        } else {
                            RtcRoomActivity.getPkDialogHelper(RtcRoomActivity.this).showPkSetupDialog(mRoomInfo.getRoomType());
                        }
                        break;
                    case 19:
                        // Stopping a live session asks first; starting it does not.
                        if (roomInfo.isLive()) {
                            new ServeWheatDialog(mContext)
                                    .setConfirmClickListener(dialog -> {
                                        dialog.dismiss();
                                        mAudioPresenter.stopLive(mRoomId);
                                        dismiss();
                                    })
                                    .setContentText(ResourceUtils.getString(R.string.quit_room_hint))
                                    .setCancelText(ResourceUtils.getString(R.string.think_about_again))
                                    .setConfirmText(ResourceUtils.getString(R.string.quit))
                                    .show();
                        } else {
                            mAudioPresenter.startLive(mRoomId);
                            dismiss();
                        }
                        break;
                    case 8:
                        // Room management opens with request code 1; onActivityResult reads the
                        // edited room back.
                        Intent intent = new Intent(mContext, AudioManagerActivity.class);
                        intent.putExtra("roomInfo", mRoomInfo);
                        startActivityForResult(intent, 1);
                        dismiss();
                        break;
                    case 25:
                        dismiss();
                        mAudioPresenter.openRoulette(mRoomId, 1);
                        break;
                    case 24:
                        // isFilterMsg holds the old value. Example: old false stores true, passes
                        // true to setMessageState, and posts open_clear; old true stores false and
                        // posts close_clear.
                        boolean isFilterMsg = (boolean) SpUtils.get(mContext, "IS_FILLTER_MESSAGE", false);
                        SpUtils.put(mContext, "IS_FILLTER_MESSAGE", !isFilterMsg);
                        setMessageState(!isFilterMsg);
                        ChatEntity entity = new ChatEntity();
                        entity.setType("rtc:change:message");
                        entity.setMessage(ResourceUtils.getString(isFilterMsg ? R.string.close_clear : R.string.open_clear));
                        addMessage(entity);
                        break;
                    case 34:
                        mAudioPresenter.setRoomMode(mRoomInfo.getMode() == 0 ? 1 : 0, mRoomId);
                        break;
                    case 20:
                        // The third argument is the convene id, or -1 when there is none.
                        mOnlineDialog = OnlineDialog.getInstance(mRoomId, mRole,
                                mAudioPresenter.getConveneId() != null ? mAudioPresenter.getConveneId() : -1,
                                mSeatList, roomInfo);
                        RtcRoomActivity.getOnlineDialog(RtcRoomActivity.this).show(getSupportFragmentManager(), "ONLINE");
                        dismiss();
                        break;
                    case 21:
                        // The speaker flag is flipped locally, applied to the audio engine through
                        // the presenter, and mirrored to the dialog.
                        mEnableSpeakerphone = !mEnableSpeakerphone;
                        mAudioPresenter.setSpeakerphoneEnabled(mEnableSpeakerphone);
                        setSpeakerphone(mEnableSpeakerphone);
                        break;
                    case 22:
                        // Shows or hides the gift animation view according to
                        // AppConfig2.giftAnimEnabled; turning it off also stops seat gift
                        // animations.
                        if (AppConfig2.giftAnimEnabled) {
                            mAnimationView.onResume();
                            mAnimationView.setVisibility(View.VISIBLE);
                        } else {
                            mAnimationView.onPause();
                            mAnimationView.setVisibility(View.GONE);
                            onSeatGiftAnimoStop();
                        }
                        break;
                    case 6:
                        showMusicDialog();
                        dismiss();
                        break;
                    case 16:
                        new HeartRateListDialog(mContext, mRoomId)
                                .show();
                        break;
                    case 35:
                        dismiss();
                        mSendRedPacketDialog = SendRedPacketDialog.newInstance(mRoomId, mSeatList,
                                        SendRedPacketDialog.Companion.getRedPacket());
                        RtcRoomActivity.getSendRedPacketDialog(RtcRoomActivity.this)
                                .show(getSupportFragmentManager(), "redPack");
                        break;
                    case 36:
                        dismiss();
                        mSendRedPacketDialog = SendRedPacketDialog.newInstance(mRoomId, mSeatList,
                                        SendRedPacketDialog.Companion.getRedPacketRain());
                        RtcRoomActivity.getSendRedPacketDialog(RtcRoomActivity.this)
                                .show(getSupportFragmentManager(), "redPack");
                        break;
                    case 7:
                        dismiss();
                        // -1 asks for no particular seat.
                        QueueClick(-1);
                        break;
                    case 32:
                        dismiss();
                        new SetRoomQuickWordDialog(mContext).show();
                        break;
                    case 33:
                        dismiss();
                        TaskCenterDialog.newInstance().show(getSupportFragmentManager(), "TASK");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClickGame(Long id, String url) {
                openGameView(id, url);
                dismiss();
            }
        };
        // Toggle states are set before show so the dialog opens with the current room flags.
        mMenuDialog.setHeartValueState(mRoomInfo.getRoomScoreEnabled() == 1);
        mMenuDialog.setFreeMicState(mRoomInfo.getRoomMicFree() == 1);
        mMenuDialog.setLockNoticeState(mRoomInfo.getRoomChatEnabled() == 1);
        mMenuDialog.setLockRoomState(mRoomInfo.getNeedPass() == 1);
        mMenuDialog.setSpeakerphone(mEnableSpeakerphone);
        mMenuDialog.setPkRoomState(mRoomInfo.getRoomPkIsOpen() != 0);
        mMenuDialog.setGiftAnimState(AppConfig2.giftAnimEnabled);
        mMenuDialog.setOffLineState(mRoomInfo.getMode() == 1);
        mMenuDialog.setQuickWelcome(mRole >= 3);
        mMenuDialog.show();
    }

    private void showMessageFragment() {
        if (!((BaseActivity) mContext).checkLogin()) return;
        MessageDialogFragment.newInstance().show(getSupportFragmentManager(), "MessageDialogFragment");
        EventBus.getDefault().post(new XEvent("CHECK_IM", null));
    }

    /**
     * Bridges the music dialog to the presenter's music calls; play ignores the track name and
     * passes the path.
     */
    private void showMusicDialog() {
        new MusicDialogFragment(mContext, mRoomBottomLayout.getMacSelected())
                .setMusicListener(new VoicePlayer() {
                    @Override
                    public void setVoicePreset(int preset) {
                        mAudioPresenter.setVoicePreset(preset);
                    }

                    @Override
                    public void setVolume(int volume) {
                        mAudioPresenter.setMusicVolume(volume);
                    }

                    @Override
                    public int getVolume() {
                        return mAudioPresenter.getMusicVolume();
                    }

                    @Override
                    public void play(String name, String path) {
                        mAudioPresenter.playMusic(path);
                    }

                    @Override
                    public void pause() {
                        mAudioPresenter.pauseMusic();
                    }

                    @Override
                    public void resume() {
                        mAudioPresenter.resumeMusic();
                    }

                    @Override
                    public void stop() {
                        mAudioPresenter.stopMusic();
                    }
                })
                .show(getSupportFragmentManager(), "music");
    }

    /**
     * Opens a web dialog for url after a login check; empty links are ignored.
     */
    private void showPigDialog(String url) {
        if (!((BaseActivity) mContext).checkLogin()) return;
        if (TextUtils.isEmpty(url)) return;
        PigWebDialog.getInstance(url).show(getSupportFragmentManager(), "activity");
    }

    /**
     * Options for an empty seat shown to seated managers. Titles come from the marriage array in
     * 303 rooms, indexed by seatNo minus 1, so seat 1 uses the first title. Id 1 takes the seat, 3
     * puts a user on it, 4 toggles the lock, 5 the mic, and for the seat-0 host 6 toggles the boss
     * seat (not in 301) and 7 the countdown (not for seat 9).
     */
    private void showSeatControlDialog(int seatNo, final boolean userOnSeat, final SeatInfo seatInfo) {
        List<String> titles = Arrays.asList(getResources().getStringArray(mRoomInfo.getRoomType() == 303 ? com.android.huayinyin.R.array.seat_marry : com.android.huayinyin.R.array.seat));
        final List<SeatMenuInfo> options = new ArrayList<>();
        OptionsDialog optionsDialog = new OptionsDialog<SeatMenuInfo>(mContext, com.android.huayinyin.R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                SeatMenuInfo info = options.get(position);
                if (info.getId() == 1) {
                    checkPermission(seatNo);
                } else if (info.getId() == 2) {
                    if (null != seatInfo.getUser()) {
                        mAudioPresenter.kickUserOffSeat(mRoomId, seatInfo.getUser().getUserId());
                    }
                } else if (info.getId() == 3) {
                    new RoomHostFragment(mContext, mRoomId).setSeatList(mSeatList)
                            .setSeatPosition(seatNo)
                            .setRoomType(mRoomInfo.getRoomType()).show(getSupportFragmentManager(), "SHNANG_MAI");
                } else if (info.getId() == 4) {// 取消锁/上锁座位
                    if (seatInfo.getSeatLocked() == 1) {
                        mAudioPresenter.unlockSeat(mRoomId, seatNo);
                    } else {
                        mAudioPresenter.lockSeat(mRoomId, seatNo);
                    }
                } else if (info.getId() == 5) {// 禁麦
                    if (seatInfo.getMicDisabled() == 1) {
                        mAudioPresenter.enableSeatMic(mRoomId, seatNo);
                    } else {
                        mAudioPresenter.disableSeatMic(mRoomId, seatNo);
                    }
                } else if (info.getId() == 6) {// boss位
                    if (seatInfo.getBossSeat() == 1) {
                        mAudioPresenter.removeBossSeat(mRoomId, seatNo);
                    } else {
                        mAudioPresenter.setBossSeat(mRoomId, seatNo);
                    }
                } else if (info.getId() == 7) {// 倒计时
                    // A running countdown is cancelled by sending 0 seconds; otherwise the
                    // duration picker opens.
                    if (seatInfo.getCountDownSeconds() > 0) {
                        mAudioPresenter.setSeatCountdown(mRoomId, seatNo, 0);
                    } else {
                        showTimeDialog(seatNo);
                    }
                }

            }
        };

        optionsDialog.setTitle(titles.get(seatNo - 1));
        if (!userOnSeat) {//没人就显示可以上麦
            options.add(new SeatMenuInfo(1, getString(com.android.huayinyin.R.string.on_wheat)));
        }
        options.add(new SeatMenuInfo(3, getString(com.android.huayinyin.R.string.put_user_on_wheat)));
        options.add(new SeatMenuInfo(4, getString(seatInfo.getSeatLocked() == 1 ? com.android.huayinyin.R.string.seat_unlock : com.android.huayinyin.R.string.seat_lock)));
        options.add(new SeatMenuInfo(5, getString(seatInfo.getMicDisabled() == 1 ? com.android.huayinyin.R.string.seat_able : com.android.huayinyin.R.string.seat_disable)));
        if(null!=mHostUserId && mHostUserId.equals(mUserId)){
            if(mRoomInfo.getRoomType()!=301){
            options.add(new SeatMenuInfo(6, getString(seatInfo.getBossSeat() == 1 ? com.android.huayinyin.R.string.remove_boss_seat : com.android.huayinyin.R.string.set_boss_seat)));
            }
            if (seatInfo.getSeatNo() != 9) {
                options.add(new SeatMenuInfo(7, getString(seatInfo.getCountDownSeconds() > 0 ? com.android.huayinyin.R.string.remove_time_seat : com.android.huayinyin.R.string.set_time_seat)));
            }
        }
        optionsDialog.setData(options);
        optionsDialog.show();
    }

    /**
     * Offers the silence durations stored as JSON under FORBIDDEN in preferences, parsed each time
     * the dialog opens; the clicked entry's duration is sent.
     */
    private void showSilenceDialog(final String userId) {
        String forbiddenJson = (String) SpUtils.get(mContext, "FORBIDDEN", "");
        final List<ConfigInfo.Forbidden> mBannedList = XJSONUtils.fromJson(forbiddenJson, new TypeToken<List<ConfigInfo.Forbidden>>() {}.getType());
        OptionsDialog optionsDialog = new OptionsDialog<String>(mContext, com.android.huayinyin.R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                mAudioPresenter.silenceUser(mRoomId, userId, mBannedList.get(position).getOptionDuration(),null);
            }
        };
        optionsDialog.setTitleVisibility(false);
        optionsDialog.setData(mBannedList);
        optionsDialog.show();
    }

    /**
     * Countdown choices map position 1 to 60, 2 to 120, 3 to 300, and anything else, including
     * position 0, to 30, which is sent as the seat countdown.
     */
    private void showTimeDialog(int seatNo) {
        List<String> times = Arrays.asList(getResources().getStringArray(com.android.huayinyin.R.array.countdown));
        OptionsDialog optionsDialog = new OptionsDialog<SeatMenuInfo>(mContext, com.android.huayinyin.R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                int n;
                if (position == 1) n = 60;
                else if (position == 2) n = 120;
                else if (position == 3) n = 300;
                else n = 30;
                mAudioPresenter.setSeatCountdown(mRoomId, seatNo, n);
            }
        };
        optionsDialog.setTitleVisibility(false);
        optionsDialog.setData(times);
        optionsDialog.show();
    }

    /**
     * Queues the big gift animation. One-click gifts and null gifts are skipped. If the gift
     * defines per-quantity animations and one matches the sent quantity, that animation replaces
     * the gift's own: a map with key 99 plays its id for a quantity of 99. Otherwise the gift's
     * animation plays only when isAnimate is 1.
     */
    private void showTotalGiftAnim(MsgPacket<RtcGiftSettleMsg> msgPacket, GiftEntity giftEntity) {
        if (msgPacket.getMsg().getOneClickGift()) {
            return;
        }
        if(giftEntity==null){
            return;
        }
        giftEntity.set_quantity(msgPacket.getMsg().getQuantity());
        Map<String, String> mQuantityAnimations = null;
        if (!TextUtils.isEmpty(giftEntity.getQuantityAnimations())) {//个数动态
            mQuantityAnimations = XJSONUtils.fromJson(giftEntity.getQuantityAnimations(),
                    new TypeToken<Map<String, String>>() {}.getType());
        }

        if (mQuantityAnimations != null  && mQuantityAnimations.containsKey(String.valueOf(msgPacket.getMsg().getQuantity()))) {//个数对应动态
            giftEntity.setAnimationId(mQuantityAnimations.get(String.valueOf(msgPacket.getMsg().getQuantity())));
            final AnimationInfo animInfo = new AnimationInfo(giftEntity);
            runOnUiThread(() -> putTotalGiftAnimation(animInfo));
        }else if(giftEntity.getIsAnimate()==1){//普通礼物播放
            final AnimationInfo animInfo = new AnimationInfo(giftEntity);
            runOnUiThread(() -> putTotalGiftAnimationAgain(animInfo));
        }
    }


    /**
     * Finds the seat to show: by number when given, else by the user's id; when nothing matches,
     * seatInfo ends null and isCurrentSeatUser false. The dialog's positions: 1 gift, 2 profile, 3
     * private chat, 4 follow, 5 seat toggle, 6 silence, 7 kick off seat, 8 kick from room, 9
     * leave, 10 mic toggle, 11 report, 12 mention, 13 countdown, 14 and 18 gift pavilion, 15
     * guard, 16 dispatch order, 17 wish, 19 couple home, 20 fame wall, 22 management.
     */
    private void showUser(Integer seatNo, final UserEntity userInfo, final Integer redSeatNo) {
        SeatInfo seatInfo = null;
        boolean isCurrentSeatUser = false;

        if (seatNo != null) {
            boolean isBreak=false;
            for (SeatInfo seatItem : mSeatList) {
                if (seatItem.getSeatNo() == (int) seatNo) {
                    seatInfo = seatItem;
                    isCurrentSeatUser = true;
                    isBreak=true;
                    break;
                }
            }
            if(!isBreak){
                seatInfo = null;
                isCurrentSeatUser = false;
            }
        } else {
            boolean isBreak=false;
            for (SeatInfo seatItem : mSeatList) {
                seatInfo = seatItem;
                if (seatInfo.getUser() != null&&seatInfo.getUser().getUserId().equals(userInfo.getUserId())) {
                    isCurrentSeatUser = true;
                    seatNo = seatInfo.getSeatNo();
                    isBreak=true;
                    break;
                }
            }
            if(!isBreak){
                seatInfo = null;
                isCurrentSeatUser = false;
            }
        }
        final boolean finalIsCurrentSeatUser = isCurrentSeatUser;
        final Integer finalSeatNo = seatNo;
        mAudioUserDialog = new AudioUserDialog(mContext) {
            @Override
            public void onClick(int position) {
                if (position == 1) {//礼物
                    dismiss();
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    // Name and avatar are passed only when the user is not on a seat; a seated
                    // target is identified by its seat number.
                    showGift(userInfo.getUserId(), finalIsCurrentSeatUser ? null : userInfo.getUserName(), finalIsCurrentSeatUser ? null : userInfo.getUserAvatar(), finalSeatNo,null,false);
                } else if (position == 2) {//个人信息
                    dismiss();
                    startActivity(new Intent(RtcRoomActivity.this.mContext, UserActivity.class).putExtra("USER_ID", userInfo.getUserId()));
                } else if (position == 3) {//私信
                    dismiss();
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    RongIM.getInstance().startConversation(RtcRoomActivity.this.mContext, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), userInfo.getUserName(), 0);
                } else if (position == 4) {//关注
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    if (mFocus) {
                        mAudioPresenter.unfollowUser(userInfo.getUserId());
                    } else {
                        mAudioPresenter.followUser(userInfo.getUserId());
                    }
                } else if (position == 5) {//上下麦
                    dismiss();
                    // A known seat means the user sits, so the seat is vacated; otherwise the user
                    // is put on a seat with no index chosen.
                    if (mSeatInfo != null && finalSeatNo != null) {
                        mAudioPresenter.leaveSeat(mRoomId, finalSeatNo);
                    } else {
                        setUserToSeat(userInfo.getUserId(), null);
                    }

                } else if (position == 6) {//禁言
                    dismiss();
                    showSilenceDialog(userInfo.getUserId());
                } else if (position == 7) {
                    dismiss();
                    mAudioPresenter.kickUserOffSeat(mRoomId, userInfo.getUserId());
                } else if (position == 8) {//踢出房间
                    showKickDialog(userInfo.getUserId());
                    dismiss();
                } else if (position == 9) {//离开房间
                    dismiss();
                    mAudioPresenter.leaveRoom(mRoomId);
                } else if (position == 10) {//开关麦
                    if (mSeatInfo != null && null != finalSeatNo) {
                        if (mSeatInfo.getMicDisabled() == 1) {
                            mAudioPresenter.enableSeatMic(mRoomId, finalSeatNo);
                        } else {
                            mAudioPresenter.disableSeatMic(mRoomId, finalSeatNo);
                        }
                    }
                } else if (position == 11) {//举报
                    dismiss();
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    startActivity(new Intent(RtcRoomActivity.this.mContext, ReportActivity.class).putExtra("USER_ID", userInfo.getUserId()));
                } else if (position == 12) {//@
                    dismiss();
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    showInputMsgDialog(userInfo.getUserId(), userInfo.getUserName(), "@" + userInfo.getUserName() + " ", false, false);
                } else if (position == 13) {//倒计时
                    dismiss();
                    if (null != mSeatInfo && null != finalSeatNo) {
                        if (mSeatInfo.getCountDownSeconds() > 0) {
                            mAudioPresenter.setSeatCountdown(mRoomId, finalSeatNo, 0);
                        } else {
                            showTimeDialog(finalSeatNo);
                        }
                    }
                } else if (position == 14) {
                    dismiss();
                    new AudioGiftPavilionDialog(RtcRoomActivity.this.mContext, userInfo.getUserName(),
                            userInfo.getUserId(), userInfo.getUserAvatar()).show();
                } else if (position == 15) {//守护
                    Intent intent = new Intent(RtcRoomActivity.this.mContext, GuardActivity.class);
                    intent.putExtra("userId", userInfo.getUserId());
                    intent.putExtra("USER_NAME", userInfo.getUserName());
                    startActivity(intent);
                } else if (position == 16) {
                    dismiss();
                    new OnlineDisOrderDialog(RtcRoomActivity.this.mContext, userInfo.getUserId(),
                            userInfo.getUserAvatar(), userInfo.getUserName(),mRoomId).show();
                }else if (position == 22) {//设管操作
                    dismiss();
                    showManagerControlDialog(null!=mSeatInfo&&null!=mSeatInfo.getUser()?mSeatInfo.getUser().getRoomRole():1, userInfo.getUserId(), userInfo.getUserName(), userInfo.getUserAvatar());
                } else if (position == 17) {//心愿
                    // In 302 rooms the wish option opens the host's wish dialog and sends the
                    // picked wish gift; elsewhere one's own profile opens the wish center and
                    // other profiles open the gift panel. Both paths need a configured wish.
                    if(mRoomInfo.getRoomType() ==302){
                        if (mAudioUserDialog.getWishInfo() == null || mAudioUserDialog.getWishInfo().size() == 0) {
                            XToast.showToast(com.android.huayinyin.R.string.vow_is_not_setting);
                            return;
                        }
                        TodayWishDialog mTodayWishDialog = new TodayWishDialog(RtcRoomActivity.this.mContext,RtcRoomActivity.this.mHostUserId,TextUtils.equals(RtcRoomActivity.this.mUserId,userInfo.getUserId()));
                        mTodayWishDialog.show();
                        mTodayWishDialog.setOnSendClickListener(new TodayWishDialog.onSendClickListener() {
                            @Override
                            public void onSendClickListener(WishEntity giftBean) {
                                showGift(userInfo.getUserId(), finalIsCurrentSeatUser ? null : userInfo.getUserName(), finalIsCurrentSeatUser ? null : userInfo.getUserAvatar(), finalSeatNo,
                                        mAudioUserDialog.getWishInfo() ==null||mAudioUserDialog.getWishInfo().size()==0? null : giftBean.getGiftId(),false);
                            }
                        });
                    }else{
                        if (userInfo.getUserId().equals(RtcRoomActivity.this.mUserId)){//自己则进入心愿中心
                            startActivity(new Intent(RtcRoomActivity.this.mContext, VowCenterActivity.class));
                        }else{
                            if (mAudioUserDialog.getWishInfo() == null || mAudioUserDialog.getWishInfo().size() == 0) {
                                XToast.showToast(com.android.huayinyin.R.string.vow_is_not_setting);
                                return;
                            }
                            showGift(userInfo.getUserId(), finalIsCurrentSeatUser ? null : userInfo.getUserName(), finalIsCurrentSeatUser ? null : userInfo.getUserAvatar(), finalSeatNo,null,false);
                        }
                    }
                    dismiss();
                } else if (position == 18) {
                    dismiss();
                    new AudioGiftPavilionDialog(RtcRoomActivity.this.mContext, userInfo.getUserName(),
                            userInfo.getUserId(), userInfo.getUserAvatar()).show();
                } else if (position == 19) {//情侣空间
                    dismiss();
                    if(null!=userInfo.getCoupleUserInfoVO()){
                       // Couple home takes the marriage sender first and the partner second,
                       // whichever of the pair was clicked.
                       LoversHomeActivity.start(RtcRoomActivity.this.mContext,userInfo.getCoupleUserInfoVO().getIsMarrySender()==1?userInfo.getUserId():userInfo.getCoupleUserInfoVO().getCoupleUserId(),userInfo.getCoupleUserInfoVO().getIsMarrySender()==1?userInfo.getCoupleUserInfoVO().getCoupleUserId():userInfo.getUserId());
                    }
                } else if (position == 20) {//名人堂
                    dismiss();
                    new FameWallDialog(RtcRoomActivity.this.mContext, userInfo.getUserId()).show();
                }
            }
        };
        // Flags passed: this user is seated, this user is the seat-0 host, this user sits on seat
        // 9, the target is this user, then the red seat value and the room type.
        mAudioUserDialog.setUserInfo(seatInfo, userInfo, mRole, mAudioPresenter.getMySeatIndex() != null, null!=mHostUserId && mHostUserId.equals(mUserId), mAudioPresenter.getMySeatIndex() != null && mAudioPresenter.getMySeatIndex() == 9, userInfo.getUserId().equals(mUserId), redSeatNo,mRoomInfo.getRoomType());
        mAudioUserDialog.setBottomOperateVisible(mIsWholeStation, userInfo.getUserId().equals(mUserId));
        // Cleared here so the whole-station flag applies to one dialog only.
        mIsWholeStation = false;
        mAudioUserDialog.show();
    }

    /**
     * Restarts the 10-second first-recharge check; calling it twice leaves only the later
     * schedule.
     */
    private void startFirstRechargeDialogTask() {

        BackgroundTasks.getInstance().removeCallbacks(firstRechargeDialogRunnable);
        BackgroundTasks.getInstance().postDelayed(firstRechargeDialogRunnable, 10 * 1000);
    }

    /**
     * Sit request on an empty seat. 303 rooms refuse seats 1 and 2; free-mic rooms go straight to
     * checkPermission without a confirm dialog; 301 rooms refuse seat 2; other cases ask for
     * confirmation and then run requestSeatWithAudioPermission.
     */
    @SuppressLint("CheckResult")
    private void sitSeat(final int sNo) {
        //情侣房的1、2号位不让坐下
        if (mRoomInfo.getRoomType() == 303 && (sNo == 1 || sNo == 2)) {
            return;
        }
        if (mRoomInfo.getRoomMicFree() == 1) {//房间麦为自由麦时直接上麦
            checkPermission(sNo);
            return;
        }
        if (!((BaseActivity) mContext).checkLogin())
            return;
        if (mRoomInfo.getRoomType() == 301 && sNo == 2){
            return;
        }
        new ServeWheatDialog(mContext).setCancelClickListener(dialog -> dismissServeWheatDialogForSit(dialog))
                .setConfirmClickListener(dialog -> requestSeatWithAudioPermission(sNo, dialog))
                .setCancelText(ResourceUtils.getString(com.android.huayinyin.R.string.think_about_again))
                .setConfirmText(ResourceUtils.getString(com.android.huayinyin.R.string.ok)).show();
    }

    /**
     * Shows to in mRoomFrame and remembers it as mFragment. isQueueFragment -1 uses the more-panel
     * animation, any other non-null value the slide, null none. With no previous fragment, to is
     * added; if to is not visible, from is hidden and to added; if to is already visible, from is
     * removed and to shown.
     */
    private void switchContent(Fragment from, Fragment to,
                                 Integer isQueueFragment) {
        mFragment = to;
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        if (isQueueFragment != null) {
            if (isQueueFragment == -1) {
                transaction.setCustomAnimations(x.lib.R.anim.more_dialog_in,
                        x.lib.R.anim.more_dialog_out);
            } else {
                transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in,
                        x.lib.R.anim.translate_dialog_out);
            }
        }

        mRoomFrame.setVisibility(View.VISIBLE);
        if (from == null) {
            transaction.add(R.id.room_more_fl, to).commitAllowingStateLoss();
        } else {
            if (!to.isVisible()) {
                transaction.hide(from).add(R.id.room_more_fl, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).remove(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Opens the room report screen after a login check, then closes the more panel.
     */
    public void DialogPrompt() {
        if (!(((BaseActivity) mContext).checkLogin()))
            return;
        Intent intent = new Intent(mContext, ReportActivity.class);
        intent.putExtra("ROOM_ID", mRoomId);
        startActivity(intent);
        dismissMoreDialog();
    }

    /**
     * Quit from the more panel. A 302 host either confirms leaving while the anchor is online or
     * closes the room at once. Without a presenter the screen finishes. A seated user confirms
     * first; anyone else leaves directly. Both leaving paths increment OUT_AUDIO_ROOM_NUMBER and
     * stop RtcRoomService.
     */
    public void DialogQuit() {
        //单人连麦的房间管理员直接关闭房间或者离开房间
        if (mRoomInfo.getRoomType() == 302 && mHostUserId != null && mHostUserId.equals(mUserId)) {
            if (roomInfo.getIsSingleRtcAnchorOnline() == 1) {
                new ServeWheatDialog(mContext)
                        .setConfirmClickListener(dialog -> leaveRoomFromQuitDialog(dialog))
                        .setContentText(ResourceUtils.getString(R.string.quit_room_hint))
                        .setCancelText(ResourceUtils.getString(R.string.think_about_again))
                        .setConfirmText(ResourceUtils.getString(R.string.quit)).show();
            } else {
                //关闭房间
                mAudioPresenter.closeRoom(mRoomInfo.getRoomName(), mRoomInfo.getCategoryId(), mRoomInfo.getRoomCover(), mRoomInfo.getRoomHorizontalCover(), null);
            }
            dismissMoreDialog();
            return;
        }
        if (mAudioPresenter == null) {
            finish();
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
            return;
        }
        if (mAudioPresenter.getMySeatIndex() != null) {
            new ServeWheatDialog(mContext)
                    .setConfirmClickListener(dialog -> exitRoomFromQuitDialog(dialog))
                    .setContentText(ResourceUtils.getString(R.string.quit_room_hint))
                    .setCancelText(ResourceUtils.getString(R.string.think_about_again))
                    .setConfirmText(ResourceUtils.getString(R.string.quit)).show();
        } else {
            mAudioPresenter.onDestroy();

            int num = (Integer) SpUtils.get(mContext, "OUT_AUDIO_ROOM_NUMBER", 0);
            SpUtils.put(mContext, "OUT_AUDIO_ROOM_NUMBER", num + 1);
            finish();
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
        }
    }

    /**
     * Nothing opens without share data. Channel 5 also opens the room share screen, and every
     * channel then goes through share with the room's title, subtitle, picture and link.
     */
    public void DialogShare() {
        if (roomInfo.getShareParam() == null)
            return;
        new ShareDialog(mContext, R.drawable.anchor_info_bg) {
            @Override
            public void onClick(int which) {
                if (which == 5) {
                    if (mRoomInfo != null) {
                        RoomShareActivity.start(RtcRoomActivity.this, mRoomInfo);
                    }
                }
                ((BaseActivity) mContext).share(which, roomInfo.getShareParam().getShareTitle(),
                        roomInfo.getShareParam().getShareSubTitle(),
                        roomInfo.getShareParam().getSharePic(),
                        roomInfo.getShareParam().getShareUrl());
            }
        }.show();
        dismissMoreDialog();
    }

    /**
     * Minimises the room: posts SMALL_ROOM with the room entity, closes the more panel and
     * MyAudioActivity, and finishes without tearing down the presenter here.
     */
    public void DialogZoom() {
        EventBus.getDefault().post(new XEvent("SMALL_ROOM", roomInfo));
        dismissMoreDialog();
        XAppManager.getAppManager().finishActivity(MyAudioActivity.class);
        finish();
    }


    /**
     * First seat whose user id equals userId, or null; empty seats are skipped.
     */
    public SeatInfo findSeatInfoBy(String userId) {
        for (int i = 0; i < mSeatList.size(); i++) {
            SeatInfo seat = mSeatList.get(i);
            SeatUserEntity user = seat.getUser();
            if (null == user) {
                continue;
            }
            if (user.getUserId().equals(userId)) {
                return seat;
            }
        }

        return null;
    }

    /**
     * Managers (role above 1) get the full queue dialog with queue size and seats; others get the
     * request dialog for seat, -1 meaning any seat, plus whether they already sit.
     */
    public void QueueClick(int seat) {
        if (mRole > 1) {
            BlindWheatDialog wheatDialog = new BlindWheatDialog(mContext, mRoomId, mWheatSize, mSeatList);
            wheatDialog.show(getSupportFragmentManager(), "SEAT_MAIN");
        } else {
            BlindWheatDialog wheatDialog = new BlindWheatDialog(mContext, mRoomId, seat, mAudioPresenter.getMySeatIndex() != null);
            wheatDialog.show(getSupportFragmentManager(), "SEAT");
        }
    }

    /**
     * In 303 rooms a change on seat 1 or 2 re-checks the couple. With list positions 1 and 2 both
     * occupied the presenter checks the pair; otherwise, including a list of 2 or fewer seats,
     * marriage status is cleared.
     */
    public void checkMarryStatus(int roomSign, List<SeatInfo> seatMap) {
        if (mRoomInfo.getRoomType() == 303 && (roomSign == 1 || roomSign == 2)) {
            if (seatMap.size() > 2 && seatMap.get(1).getUser() != null &&
                    seatMap.get(2).getUser() != null) {
                mAudioPresenter.checkCouple(seatMap.get(1).getUser().getUserId(), seatMap.get(2).getUser().getUserId(), null);
            } else {
                setMarryStatus(false);
            }
        }
    }

    /**
     * Favourites or unfavourites the room after a login check.
     */
    public void collectRoom(boolean isCollect, String roomId) {
        if (!(((BaseActivity)mContext).checkLogin()))
            return;
        if (isCollect) {
            mAudioPresenter.collectRoom(roomId);
        } else {
            mAudioPresenter.cancelCollectRoom(roomId);
        }
    }

    /**
     * Releases what the activity scheduled or holds: pending runnables, rank switching, background
     * media, overlays, the presenter, the red-packet timer and rain, and the cake subscription.
     * Runs from onDestroy and on the FINISH_BEFORE event.
     */
    @Override
    public void destroy() {
        mTurntableResult = null;

        BackgroundTasks.getInstance().removeCallbacks(turntableRunnable);
        BackgroundTasks.getInstance().removeCallbacks(firstRechargeDialogRunnable);
        mRankHours.stopSwitch();

        clearBackground();
        mRoomFrame.removeAllViews();
        BackgroundTasks.getInstance().removeCallbacks(ruleRunnable);
        if (mAudioPresenter != null)
            mAudioPresenter.onDestroy();
        mAudioPresenter = null;
        if (null != mTimer) {
            mTimer.cancel();
        }
        mTimer = null;
        if (null != mRedPacketView) {
            mRedPacketView.stopRainNow();
        }
        if (mDisposable != null)
            mDisposable.dispose();
    }

    /**
     * After a noble downgrade notice, refreshes noble and user data and reloads the room.
     */
    @Override
    public void handleLiveNobleDownNoticeMessage() {
        if (mAudioPresenter != null) {
            mAudioPresenter.refreshUserNoble(null);
            mAudioPresenter.refreshUserInfo(null);
            mAudioPresenter.reloadRoom(mRoomId);
        }
    }

    /**
     * Closes the gift panel and clears all seat tags through the 999 code that select-all uses.
     */
    public void dismissGift() {
        dismissFragment(mGiftFragment);
        onSeatGiftTag(999,false);
    }

    /**
     * Opens the week rank page for this room, such as base?roomId=123, when a base link is
     * configured.
     */
    public void goWeekRank() {
        if (TextUtils.isEmpty(AppConfig2.Urls.weekRankUrl)) {
            return;
        }
        String url = AppConfig2.Urls.weekRankUrl + "?roomId=" + mRoomId;
        PigWebDialog.getInstance(url)
                .show(getSupportFragmentManager(), "rank");
    }

    /**
     * Stops and hides the combo button and forgets the combo targets.
     */
    public void hidenDoubleHitCirBar() {
        mComboLayout.reset();
        mComboLayout.setVisibility(View.GONE);
        mComboTargetUserIds = null;
    }

    /**
     * First setup step of onCreate: clears global room state, reads the user id, creates the
     * presenter, and reads roomInfo and ROOM_ID from the intent, ROOM_ID winning when both exist.
     * It then starts loading the room's games and sets up the swipe helper, whose callback hides
     * the game controls when room views come back and shows them, filtered by role, when views are
     * swiped away.
     */
    @Override
    public void init() {
        // Asks for gift data to be refreshed before the room opens.
        EventBus.getDefault().post(new XEvent("REFRESH_GIFT", null));
        mScreenWidth = XAppUtils.getScreenWidth(this);
        mScreenHeight = XAppUtils.getScreenHeigth(this);
        mSeatMap = new HashMap<>();
        mScoreMap = new SparseLongArray();
        mUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        AppConfig2.roomState = 0;
        AppConfig2.roomData = null;
        mAudioPresenter = new AudioPresenter(this, this);
        if (getIntent().hasExtra("roomInfo")) {
            roomInfo = (RoomInfoEntity) getIntent().getSerializableExtra("roomInfo");
            mRoomId = roomInfo.getRoom().getRoomId();
            mRole = roomInfo.getRole();
            mRoomInfo = roomInfo.getRoom();
        }
        if (getIntent().hasExtra("ROOM_ID")) {
            mRoomId = getIntent().getStringExtra("ROOM_ID");
        }

        List<View> views = new ArrayList<>();
        views.add(mClParent);
        mGameHelper = new GameHelper(this);
        mGameHelper.getRoomGameList(mRoomId, () -> onGameListLoaded());
        mSwipeToHideHelper = new SwipeToHideHelper(mDragView, views, mScreenWidth, new SwipeToHideHelper.OnAnimatorListener() {
            @Override
            public void onShowView(boolean isShow) {
                if (isShow) {
                    mLayerBtn.setVisibility(View.GONE);
                    mOnLinePlayer.setVisibility(View.GONE);
                    mOutGame.setVisibility(View.GONE);
                    mCloseGame.setVisibility(View.GONE);
                    getSwipeToHideHelper(RtcRoomActivity.this).isTouchListener(mGameFragment != null);
                } else {
                    mLayerBtn.setVisibility(View.VISIBLE);
                    mOutGame.setVisibility(View.VISIBLE);
                    mCloseGame.setVisibility(mGameHelper.gamePermissions(mRole) ? View.VISIBLE : View.GONE);
                    mOnLinePlayer.setVisibility(mGameHelper.gamePermissions(mRole) ? View.VISIBLE : View.GONE);

                    getSwipeToHideHelper(RtcRoomActivity.this).isTouchListener(false);
                }
            }
        });
    }

    /**
     * Plays the PK start Lottie once over mCustomView and removes it on end, cancel or load
     * failure, so the overlay never stays up.
     */
    private void startPkLoading() {
        LottieAnimation animation = new LottieAnimation(this);
        animation.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animation.loop(false);
        mCustomView.addView(animation);
        mCustomView.setVisibility(View.VISIBLE);
        animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mCustomView.removeView(animation);
                mCustomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mCustomView.removeView(animation);
                mCustomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animation.setFailureListener(new com.airbnb.lottie.LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                mCustomView.removeView(animation);
                mCustomView.setVisibility(View.GONE);
            }
        });
        animation.setImageAssetsFolder("json/pk/start/images");
        animation.setAnimation("json/pk/start/start.json");
        animation.playAnimation();
    }

    /**
     * Shows the countdown strip for millisInFuture, ticking every second, then starts rain lasting
     * countdown ms. redId -1 means an activity rain grabbed by snap id; other ids are sent red
     * packets grabbed by id. Start 1030000 with timestamp 1000000 gives a 30000 ms countdown.
     */
    private void startRedCountDown(long millisInFuture, long countdown, long redId) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvRedCountTime.setText(XDateUtils.formatSecond(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mClRedTime.setVisibility(View.GONE);
                mRedPacketView.setVisibility(View.VISIBLE);
                if (redId == -1) {
                    mRedPacketView.startRain(countdown);
                } else {
                    mRedPacketView.startRain(countdown, redId);
                }
                mRedPacketView.setOnRedPacketClickListener(new RedPacketView.OnRedPacketClickListener() {
                    @Override
                    public void onRedPacketClickListener(RedPacket redPacket) {
                        if (redPacket.redId == -1) {
                            mAudioPresenter.grabFreeRedPacket(String.valueOf(getSnapId2(RtcRoomActivity.this)), mRoomId);
                        } else {
                            mAudioPresenter.grabRedPacket(redPacket.redId, Long.valueOf(mRoomId));
                        }

                    }
                });
            }
        }.start();
    }

    @Override
    public void initClicks() {
        mflRace.setOnClickListener(view -> onRaceClick(view));
        mLayerBtn.setOnClickListener(view -> onShowSwipeViewClick(view));
        mOnLinePlayer.setOnClickListener(view -> onOnlinePlayerClick(view));
        mOutGame.setOnClickListener(view -> onOutGameClick(view));
        mCloseGame.setOnClickListener(view -> onCloseGameClick(view));
        mClearChat.setOnClickListener(view -> onClearChatClick(view));
        mRoomGrabHeadView.setOnGrabActionClickListener(new RoomGrabHeadView.OnGrabActionClickListener() {
            @Override
            public void onGrabRoom(@Nullable String userId, @Nullable String roomId, @Nullable Integer inRoom) {
                // In-room status 1 enters the headline room; otherwise the owner's profile opens
                // when an id is known. A failed reply shows the server message.
                RequestHelper.request(
                        mContext,
                        ApiFactory.create(UserApi.class).getInRoomStatus())
                        .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity<UserInRoomStatus>>() {
                            @Override
                            public void onNext(ResultEntity<UserInRoomStatus> resultEntity) {
                                if (resultEntity.isSuccess()) {
                                    if (resultEntity.getData().getInRoomStatus() == 1) {
                                        mAudioPresenter.enterRoom(roomId, null, false);
                                    } else {
                                        if (!TextUtils.isEmpty(userId)) {
                                            Intent intent = new Intent(mContext, UserActivity.class);
                                            intent.putExtra("USER_ID", userId);
                                            startActivity(intent);
                                        }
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

            @Override
            public void onGrabAction() {
                showGrabHeadDialog();
            }
        });
        mLoveRoomNoticeLayout.setOnViewClickListener(view -> onLoveRoomNoticeClick(view));
        mMarqueeNoticeLayout.setOnClickListener(view -> onMarqueeNoticeClick(view));
        mDoubleClickNoticeLayout.setOnClickListener(view -> onComboNoticeClick(view));
        setBattleRoomCrossLayoutListener(new BattleRoomCrossLayout.OnClickListener() {
            @Override
            public void onSeat(int seat) {
                RtcRoomActivity.this.showSeat(seat);
            }

            @Override
            public void onClickType(int mode, int type) {
                // Type 1 on the PK layout is a red bag on that seat.
                if (type == 1) {
                    RtcRoomActivity.this.receiveRedBag(mode);
                }
            }

            @Override
            public void onUser(String userId) {
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
            }

            @Override
            public void onRoom(String roomId) {
                // Entering this same room again is skipped.
                if (!roomId.equals(mRoomId)) {
                    mAudioPresenter.enterRoom(roomId, null, false);
                }
            }

            // The settlement dialog is delayed 400 ms after hiding the PK layout and shown only if
            // the activity is still alive and the packet names an MVP.
            @Override
            public void onPkEnd(RtcBattleRoomInStatusMsg msg) {
                hideBattleRoomCrossLayout();
                BackgroundTasks.getInstance().postDelayed(() -> {
                    if (!RtcRoomActivity.this.isFinishing() && !RtcRoomActivity.this.isDestroyed() && msg != null && msg.getMvpUser() != null) {
                        mPkSettlementDialog = new PkSettlementDialog(mContext, true);
                        mPkSettlementDialog.setBattleInfo(msg.getMvpUser(), msg.getLeftCampVip(), msg.getRightCampVip());
                        mPkSettlementDialog.setOnPkSettleListener(useVip -> {
                            if (null != useVip && null != useVip.getUserCardVO()) {
                                Intent intent = new Intent(mContext, UserActivity.class);
                                intent.putExtra("USER_ID", String.valueOf(useVip.getUserCardVO().getUserId()));
                                startActivity(intent);
                            }

                        });
                        mPkSettlementDialog.show();
                    }
                }, 400L);

            }

            @Override
            public void muteVoice(boolean mute) {
                // Muting sends mic status 0, unmuting 1.
                mAudioPresenter.updateMicStatus(RtcRoomActivity.this.mRoomId, mute ? 0 : 1);
            }
        });
    }


    /**
     * Rebuilds PK views from the loaded entity, posted one second after setRoomData. Remaining
     * time is duration minus time since creation: a 300000 ms PK created 120000 ms ago resumes
     * with 180000. In a cross-room PK the sponsor room is shown as home; 302 rooms label teams by
     * user name, others by room name. The last argument is true only when the presenter's listen
     * status is 0.
     */
    public void initPkLayout() {
        if (isFinishing()) {
            return;
        }
        if (null != roomInfo && null != roomInfo.getBattleRoomIn()) {
            BattleRoomIn battleRoomIn = roomInfo.getBattleRoomIn();
            //房间内PK
            if (201 == battleRoomIn.getBattleStatus()) {
                //PK时长
                long duration = battleRoomIn.getDuration() - (System.currentTimeMillis() - battleRoomIn.getCreateTime());
                LiveMessageHelper.getInstance().joinRoom(mRoomId);
                onPkStart(battleRoomIn.getTopic(), duration);
            }
        }
        if (null != roomInfo && null != roomInfo.getBattleRoomCross()) {
            BattleRoomCross battleRoomCross = roomInfo.getBattleRoomCross();
            if (201 == battleRoomCross.getBattleStatus()) {
                isBattleSponsor = battleRoomCross.getRoomId().equals(mRoomId);
                mAudioPresenter.setTargetRoom(isBattleSponsor ? battleRoomCross.getTargetRoomId() : battleRoomCross.getRoomId());
                //PK时长
                long duration = battleRoomCross.getDuration() - (System.currentTimeMillis() - battleRoomCross.getCreateTime());
                if (isBattleSponsor) {
                    onCrossRoomPkStart(battleRoomCross.getPunish(),
                            //主队
                            302 == mRoomInfo.getRoomType() ?
                                    battleRoomCross.getRoomUserName() : battleRoomCross.getRoomName(),
                            battleRoomCross.getRoomCover(),
                            //客队
                            battleRoomCross.getTargetRoomId(),
                            302 == mRoomInfo.getRoomType() ?
                                    battleRoomCross.getTargetRoomUserName() : battleRoomCross.getTargetRoomName(),
                            battleRoomCross.getTargetRoomCover(),
                            duration,
                            isBattleSponsor,
                            mAudioPresenter.getListenStatus() == null ? false :
                                    mAudioPresenter.getListenStatus() == 0
                    );
                } else {
                    onCrossRoomPkStart(battleRoomCross.getPunish(),
                            //主队
                            302 == mRoomInfo.getRoomType() ?
                                    battleRoomCross.getTargetRoomUserName() : battleRoomCross.getTargetRoomName(),
                            battleRoomCross.getTargetRoomCover(),
                            //客队
                            battleRoomCross.getRoomId(),
                            302 == mRoomInfo.getRoomType() ?
                                    battleRoomCross.getRoomUserName() : battleRoomCross.getRoomName(),
                            battleRoomCross.getRoomCover(),
                            duration,
                            isBattleSponsor,
                            mAudioPresenter.getListenStatus() == null ? false :
                                    mAudioPresenter.getListenStatus() == 0);

                    // Only the invited side applies the stored listen setting when the PK is
                    // rebuilt.
                    setCrossRoomPkDefaultMuteVoice(battleRoomCross.getEnableListen() == 0);
                    mAudioPresenter.setListenEnabled(battleRoomCross.getEnableListen() == 0);
                }
                LiveMessageHelper.getInstance().joinRoom(mRoomId);
            }
        }
    }

    /**
     * Second setup step: builds chat tabs, hides the seat and stage buttons, configures the wish
     * flipper, wires the top and bottom bars, adds status-bar margins, the combo background and
     * the exit_room observer.
     */
    @Override
    public void initViews(){
        iniRoomPubMessage();

        // Posts SMALL_ROOM_DISMISS so a minimised room view can close now that the full room is
        // open.
        EventBus.getDefault().post(new XEvent("SMALL_ROOM_DISMISS", null));

        mLeaveSeatButton.setVisibility(View.GONE);
        mLoveStageButton.setVisibility(View.GONE);
        mWishFlipper.setInAnimation(this, R.anim.animation_down_up_in_animation);
        mWishFlipper.setOutAnimation(this, R.anim.animation_down_up_out_animation);
        mWishFlipper.setFlipInterval(3000);

        mRoomTopLayout.setOnClickListener(new RoomTopLayout.OnClickListener() {
            @Override
            public void onCollect(boolean collect) {
                if (!((BaseActivity) mContext).checkLogin()) return;
                collectRoom(collect, roomInfo.getRoom().getRoomId());
            }

            @Override
            public void onUser() {
                mOnlineDialog = OnlineDialog.getInstance(
                        mRoomId,
                        mRole,
                        mAudioPresenter.getMySeatIndex() == null ? -1 : mAudioPresenter.getMySeatIndex(),
                        mSeatList, roomInfo);
                getOnlineDialog(RtcRoomActivity.this).show(getSupportFragmentManager(), "ONLINE");
            }

            @Override
            public void onRule() {
                new RoomRuleDialog(mContext)
                        .setContentText(mRoomInfo.getRoomRule())
                        .show();
            }

            @Override
            public void onRank() {
                goWeekRank();
            }

            @Override
            public void onMore() {
                showMoreDialog();
            }
        });

        mRoomBottomLayout.setOnClickListener(new RoomBottomLayout.OnClickListener() {
            @Override
            public void onMsg() {
                showMessageFragment();
            }

            @Override
            public void onMenu() {
                showMenuDialog();
            }

            @Override
            public void onChat() {
                if (!((BaseActivity) mContext).checkLogin()) return;
                // Chat input is refused while the room chat flag is not 1.
                if (mRoomInfo.getRoomChatEnabled() != 1) {
                    XToast.showToast(getString(R.string.close_chat));
                    return;
                }
                showInputMsgDialog(null, null, null, false,false);
            }

            @Override
            public void onCustom(int id, String url) {
                // Custom action 0 goes to the presenter; 101 opens its link in a web dialog.
                switch (id) {
                    case 0:
                        mAudioPresenter.requestCustomAction();
                        break;
                    case 101:
                        PigWebDialog.getInstance(url).show(getSupportFragmentManager(), "firstCharge");
                        break;
                }
            }

            @Override
            public void onEmoji() {
                mAudioPresenter.getEmojiList(mRoomId, new DataCallback<HashMap<String, List<EmojiEntity>>>() {

                    @Override
                    public void data(HashMap<String, List<EmojiEntity>> data) {
                        RoomEmojiDialog.newInstance(data).setCallback(new DataCallback<EmojiEntity>() {
                            @Override
                            public void data(EmojiEntity data) {
                                if (!((BaseActivity) mContext).checkLogin()) return;
                                mAudioPresenter.sendEmoji(mRoomId, data.getExpId());
                            }
                        }).show(getSupportFragmentManager(), "emoji");
                    }
                });

            }

            @Override
            public void onGift() {
                if (!((BaseActivity) mContext).checkLogin()) return;
                // 302 类型房间，默认对房主送礼
                if (mRoomInfo.getRoomType() == 302
                        && !TextUtils.isEmpty(mHostUserId)
                        && !mHostUserId.equals(mUserId)) {
                    showGift(mHostUserId, null, null, 0, null,false);
                } else {
                    showGift();
                }
            }

            @Override
            public void onMac() {
                // Refused when this user's seat mic is disabled. After the permission, the button
                // flips first, the hook runs, and the new state goes to the presenter, with status
                // 1 sent when the button is selected and 0 otherwise.
                if (mAudioPresenter.getMySeatIndex() != null && mSeatList.get(mAudioPresenter.getMySeatIndex()).getMicDisabled() == 1) {
                    XToast.showToast(R.string.seat_mic_closed);
                    return;
                }
                XPermissionUtil.getRxPermission(RtcRoomActivity.this)
                        .requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    mRoomBottomLayout.setMacSelectChanged();
                                    onMacSelected();
                                    mAudioPresenter.setMicSelected(mRoomBottomLayout.getMacSelected());
                                    mAudioPresenter.updateMicStatus(mRoomId, mRoomBottomLayout.getMacSelected() ? 1 : 0);
                                } else {
                                    XLog.d(this, "拒绝：" + permission.name);
                                    XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                                }
                            }
                        });
            }

            @Override
            public void onSound() {
                mRoomBottomLayout.setSoundSelectChanged();
                mAudioPresenter.setSoundSelected(mRoomBottomLayout.getSoundSelected());
            }
        });

        // 适配刘海屏
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRoomTopLayout.getLayoutParams();
        // Top margins equal the status bar height; the headline notice sits 60 dp lower still.
        layoutParams.topMargin = XAppUtils.getStatusBarHeight(mContext);
        mRoomTopLayout.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams frameLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.topMargin = XAppUtils.getStatusBarHeight(mContext);
        mNoticeLayout.setLayoutParams(frameLayoutParams);

        ConstraintLayout.LayoutParams headlineNoticeLayoutParams = (ConstraintLayout.LayoutParams) mHeadlineNoticeLayout.getLayoutParams();
        headlineNoticeLayoutParams.topMargin = XAppUtils.getStatusBarHeight(mContext) + AutoSizeUtils.dp2px(BaseApp.getInstance(), 60);

        mGiftComboLayout.setAnimatorListener(new GiftPagLayout.AnimatorListener() {
            @Override
            public void onAnimatorStart(GiftIdentify giftIdentify) {
                // Level-4 combos get a one-shot full-screen PAG background in mRoomGfFrame that
                // removes itself and hides the frame when done.
                if (giftIdentify.getComboAnimationLevel() == 4) {
                    PAGView pagView = new PAGView(mContext);
                    pagView.setScaleMode(3);
                    PAGFile pagFile = PAGFile.Load(getAssets(), "pag/gift_combo_lv4_background.pag");
                    pagView.setComposition(pagFile);
                    pagView.setRepeatCount(1);
                    pagView.addListener(new PAGView.PAGViewListener() {
                        @Override
                        public void onAnimationStart(PAGView pagView) {
                        }

                        @Override
                        public void onAnimationEnd(PAGView pagView) {
                            if (mRoomGfFrame.getChildCount()>0){
                                for (int i = 0;i<mRoomGfFrame.getChildCount();i++){
                                    if (mRoomGfFrame.getChildAt(i) instanceof PAGView){
                                        mRoomGfFrame.removeViewAt(i);
                                        try {
                                            if (mRoomGfFrame.getVisibility() == View.VISIBLE){
                                                mRoomGfFrame.setVisibility(View.GONE);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(PAGView pagView) {
                        }

                        @Override
                        public void onAnimationRepeat(PAGView pagView) {
                        }

                        @Override
                        public void onAnimationUpdate(PAGView pagView) {
                        }
                    });
                    pagView.play();
                    mRoomGfFrame.addView(pagView);
                    mRoomGfFrame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimatorEnd(GiftIdentify giftIdentify) {
            }
        });

        // exit_room closes every room activity type through the app manager and then this one.
        LiveEventBus.get("exit_room").observe(RtcRoomActivity.this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                XLog.i("@@@@","room.exit-room ------------");
                XAppManager.getAppManager().finishActivity(LoveRoomActivity.class);
                XAppManager.getAppManager().finishActivity(AudioRoomActivity.class);
                XAppManager.getAppManager().finishActivity(AuctionRoomActivity.class);
                XAppManager.getAppManager().finishActivity(PersonalRoomActivity.class);
                XAppManager.getAppManager().finishActivity(MarriageRoomActivity.class);
                XAppManager.getAppManager().finishActivity(RtcRoomActivity.class);
                finish();
            }
        });
    }

    /**
     * Refreshes both right-side banners after their data changes.
     */
    @Override
    public void notifyDataSetChangeActivityBanner() {
        // 刷新轮播图
        if (mActivityPager != null) {
            mActivityPager.notifyDataSetChanged();
        }
        if (mGamePager != null) {
            mGamePager.notifyDataSetChanged();
        }
    }

    /**
     * After leaving a seat the mic button is set to unselected and both sound and mic state are
     * pushed to the presenter.
     */
    @Override
    public void leaveSeat() {
        mAudioPresenter.setSoundSelected(mRoomBottomLayout.getSoundSelected());
        mRoomBottomLayout.setMacSelected(false);
        mAudioPresenter.setMicSelected(mRoomBottomLayout.getMacSelected());
    }

    /**
     * Medal level-up: an event for this room goes to chat, and one about this user updates the
     * profile's medal list used in later messages.
     */
    @Override
    public void onActivityMedalLevelUpEvent(Event.ActivityMedalLevelUpEvent event) {
        super.onActivityMedalLevelUpEvent(event);
        ActivityMedalLevelUpMsg levelUpMsg = event.getActivityMedalLevelUpMsg();
        // 本房间的勋章升级消息加入公屏
        if (!TextUtils.isEmpty(levelUpMsg.getRoomId()) && levelUpMsg.getRoomId().equals(mRoomId)) {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType("activity:medal:level:up");
            chatEntity.setMessage(levelUpMsg.getMsg());
            addMessage(chatEntity);
        }
        // 自己升级时更新勋章
        if (!TextUtils.isEmpty(levelUpMsg.getUserId()) && levelUpMsg.getUserId().equals(mUserId)) {
            if (roomInfo != null && roomInfo.getProfile() != null) {
                roomInfo.getProfile().setActivitiesMedalIdArr(levelUpMsg.getActivitiesMedalIdArr());
            }
        }
    }

    /**
     * Type 0 shows a reward image: activity 902 only for this room, other activities only for this
     * user. Type 1 hands the message to showDispatchActionDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnRankFinishEvent(Event.AnnGalaFinishEvent event) {
        AnnivFinishMsg annivFinishMsg = event.getAnnivFinishMsg();
        switch (annivFinishMsg.getMsgType()) {
            case 0:
                if (annivFinishMsg.getActivityType() == 902) {
                    if (!TextUtils.isEmpty(annivFinishMsg.getRoomId()) && annivFinishMsg.getRoomId().equals(mRoomId)) {
                        if (!TextUtils.isEmpty(annivFinishMsg.getImgUrl())) {
                            PeakFamilyDialog peakFamilDialog = new PeakFamilyDialog(mContext);
                            peakFamilDialog.show();
                            peakFamilDialog.setIvRewardBg(annivFinishMsg.getImgUrl());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(annivFinishMsg.getUserId()) && annivFinishMsg.getUserId().equals(mUserId)) {
                        if (!TextUtils.isEmpty(annivFinishMsg.getImgUrl())) {
                            PeakFamilyDialog peakFamilDialog = new PeakFamilyDialog(mContext);
                            peakFamilDialog.show();
                            peakFamilDialog.setIvRewardBg(annivFinishMsg.getImgUrl());
                        }
                    }
                }
                break;
            case 1:
                showDispatchActionDialog(annivFinishMsg);
                break;
        }
    }

    /**
     * Applies the cross-room listen flag: 0 mutes the other room by default and 1 lets it be
     * heard, on both the PK view and the engine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityRankChanged(Event.RtcRoomCrossListenStatusEvent activityRankChanged){
        //跨房PK互动收听状态：0不可以,1可以
        setCrossRoomPkDefaultMuteVoice(activityRankChanged.getEnableListen() == 0);
        mAudioPresenter.muteCrossRoomVoice(activityRankChanged.getEnableListen() == 0);
    }

    /**
     * Maps engine volume reports to seat speaking animations. uid 0 is the local user and uses the
     * presenter's seat index; other uids are matched against seat users' userNo, then through
     * mSeatMap by channel name to a seat number. Silent reports and speakers without a mapped seat
     * play nothing. If a matched seat's mic is disabled or silenced the method returns, which ends
     * handling of the rest of the batch. Exceptions are swallowed.
     */
    @Override
    public void onAudioVolumeIndication(List<IRtcEngineEventHandler.AudioVolumeInfo> speakers) {
        try {
            for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : speakers) {
                if (audioVolumeInfo.uid == 0) {
                    // 自己说话
                    if (audioVolumeInfo.volume > 0 && mAudioPresenter.getMySeatIndex() != null) {
                        final SeatInfo seatInfo = mSeatList.get(mAudioPresenter.getMySeatIndex());
                        if (seatInfo.getMicDisabled() == 1 || seatInfo.getMicSilenced() == 1) {
                            return;
                        }

                        int position = mAudioPresenter.getMySeatIndex();
                        // The seat user's own sound animation id is used when set, null otherwise.
                        if (mSeatList != null && mSeatList.size() != 0 && position < mSeatList.size() && mSeatList.get(position).getUser() != null && !TextUtils.isEmpty(mSeatList.get(position).getUser().getSoundAnimationId())) {
                            playingVolume(position, mSeatList.get(position).getUser().getSoundAnimationId());
                        } else {
                            playingVolume(position, null);
                        }
                    }
                } else {
                    int index2 = 0;
                    String accountId = "";
                    SeatInfo seatInfo = null;
                    for (SeatInfo seatInfo1 : mSeatList) {
                        if (seatInfo1.getUser() != null && seatInfo1.getUser().getUserNo().equals(String.valueOf(audioVolumeInfo.uid))) {
                            accountId = seatInfo1.getUser().getChannelName();
                            seatInfo = seatInfo1;
                            break;
                        }
                    }
                    Integer mappedIndex = mSeatMap.get(accountId);
                    if (mappedIndex == null) {
                        continue;
                    }
                    index2 = mappedIndex;
                    if (audioVolumeInfo.volume > 0 && seatInfo != null) {

                        if (seatInfo.getMicDisabled() == 1 || seatInfo.getMicSilenced() == 1) {
                            return;
                        }

                        int position = index2;
                        if (mSeatList != null && mSeatList.size() != 0 && position < mSeatList.size() && mSeatList.get(position).getUser() != null && !TextUtils.isEmpty(mSeatList.get(position).getUser().getSoundAnimationId())) {
                            playingVolume(position, mSeatList.get(position).getUser().getSoundAnimationId());
                        } else {
                            playingVolume(position, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back closes the gift panel first; otherwise default handling.
     */
    @Override
    public void onBackPressed() {
        if (mGiftFragment != null && mGiftFragment.isVisible()) {
            dismissGift();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: ButterKnife binds the views before init, initViews and initClicks use them,
     * and showLoading then starts the clip whose callbacks join the room.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_room);

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
        ButterKnife.bind(this);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Resets the activity state manager and the cached room state so a previous room does not
        // leak in.
        ActivityStateManager.getInstance().reset();
        AppConfig2.cachedRoomState = null;

        init();
        initViews();
        initClicks();
        // 显示加载动画
        showLoading();
        // 获取周星榜单
        getStarOfTheWeek();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroy();
    }

    /**
     * Request 1 returns from room management with the edited RoomInfo, which replaces the room and
     * refreshes the top bar. mRoomFrame is made visible after any result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) { // 房间信息修改后返回
                mRoomInfo = (RoomInfo) data.getSerializableExtra("RoomInfo");
                roomInfo.setRoom(mRoomInfo);
                mRoomTopLayout.setTitle(mRoomInfo.getRoomName())
                        .setId(mRoomInfo.getRoomNo())
                        .setTag(mRoomInfo.getCategoryName())
                        .setLockVisibility(mRoomInfo.getNeedPass() == 1)
                        .setCollect(roomInfo.isFav())
                        .setHot(mRoomInfo.getRoomHeat())
                        .setRule(!(TextUtils.isEmpty(mRoomInfo.getRoomRule()) || mRoomInfo.getRoomType() == 303));
            }
        }
        mRoomFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Firework events play the firework id as an animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFireworkNotifyEvent(Event.FireworkNotifyEvent fireworkNotifyEvent) {
        //收到有用户发放烟花 播放烟花动画
        String mFireworkId = fireworkNotifyEvent.getFireworkNotifyMsg().getFireworkId();
        if (!TextUtils.isEmpty(mFireworkId)) {
            mAnimationView.setVisibility(View.VISIBLE);
            AnimationInfo animationInfo = new AnimationInfo(mFireworkId);
            mAnimationView.putAnimation(animationInfo);
        }
    }

    /**
     * Headline grab events fill the grab banner from the message fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrabHeadEvent(GrabHeadALLMsg grabHeadALLMsg) {
        showGrabHeadInfo(grabHeadALLMsg.getUserId(), grabHeadALLMsg.getRoomId(), grabHeadALLMsg.getRoomType(), grabHeadALLMsg.getUserName()
                , grabHeadALLMsg.getUserAvatar(), grabHeadALLMsg.getContent(), grabHeadALLMsg.getExpireTime());
    }

    /**
     * Status 1 shows the hour-rank switcher; a list in the event refreshes it without opening the
     * panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHourRankStatusChanged(Event.HourRankStatusChangedEvent hourRankStatusChangedEvent) {
        mRankHours.setVisibility(hourRankStatusChangedEvent.getStatus() == 1 ? View.VISIBLE : View.GONE);
        if (hourRankStatusChangedEvent.getList() != null) {
            mRankList = hourRankStatusChangedEvent.getList();
            setHourRank(false, mHourRankUrl, hourRankStatusChangedEvent.getList());
        }
    }

    /**
     * 退场
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without repeat closes the gift panel if open; otherwise it minimises the room
        // through SMALL_ROOM, destroys the presenter and finishes. Repeated back events fall
        // through to the default.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mGiftFragment!=null&&mGiftFragment.isVisible()){
                dismissGift();
                return true;
            }else {
                EventBus.getDefault().post(new XEvent("SMALL_ROOM", roomInfo));
                XAppManager.getAppManager().finishActivity(MyAudioActivity.class);
                if (mAudioPresenter != null) {
                    mAudioPresenter.onDestroy();
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Play type 101 stops and hides the red rain; 102 hides the cake and posts CAKE_ACTIVITY_END.
     * Either way a coming-soon line goes to chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRedPackComeSoonEvent(Event.LiveRedComeSoonEvent liveRedComeSoonEvent) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMessage(liveRedComeSoonEvent.getSingleRtcLiveStatusMsg().getMsg());
        chatEntity.setType("lottery:game:coming:soon");
        addMessage(chatEntity);
        if (liveRedComeSoonEvent.getSingleRtcLiveStatusMsg().getPlayType() == 101) {
            mRedPacketView.stopRainNow();
            mRedPacketView.setVisibility(View.GONE);
        } else if (liveRedComeSoonEvent.getSingleRtcLiveStatusMsg().getPlayType() == 102) {
            mIvCake.setVisibility(View.GONE);
            EventBus.getDefault().post(new XEvent("CAKE_ACTIVITY_END", null));
        }
    }

    /**
     * Starts the next round. 101 shows the red strip, fetches snap info, counts down start minus
     * timestamp and then rains for max end minus start. 102 counts whole seconds to the start and
     * shows the cake when done: 45500 ms gives 45 ticks one second apart starting now, completing
     * right after the last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRedPackCountDownEvent(Event.LiveRedCountDownEvent liveRedCountDownEvent) {
        ChatEntity chatEntity = new ChatEntity();
        mSnapId = String.valueOf(liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getSnapId());
        chatEntity.setMessage(liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getMsg());
        chatEntity.setType("lottery:game:countdown");
        addMessage(chatEntity);
        if (liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getPlayType() == 101) {
            mClRedTime.setVisibility(View.VISIBLE);
            if (mAudioPresenter != null) {
                mAudioPresenter.requestSnapInfo(mSnapId, mRoomId);
            }
            startRedCountDown(
                    liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getStartTime() - liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getTimestamp(),
                    liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getMaxEndTime() - liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getStartTime(),
                    -1L);
        } else if (liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getPlayType() == 102) {
            //开红包蛋糕
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            mDisposable = Observable.intervalRange(0L, ((liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getStartTime() - liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getTimestamp()) / 1000L), 0L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                    })
                    .doOnComplete(() -> {
                        mIvCake.setVisibility(View.VISIBLE);
                        if (mAudioPresenter != null) {
                            mAudioPresenter.requestSnapInfo(mSnapId, mRoomId);
                        }
                    }).subscribe();
        }
    }

    @Override
    public void onLowMemory() {
        XLog.w(" >>>>>> onLowMemory <<<<<< ");
        super.onLowMemory();
    }

    /**
     * Plays the couple entry banner. The name shown is the sender's when the sender is the one
     * joining, else the receiver's, cut to 5 characters plus an ellipsis when longer than 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryCoupleJoinEvent(Event.MarryCoupleJoinEvent marryCoupleJoinEvent) {

        MsgPacket<MarryCoupleJoinMsg> marryCoupleJoinMsg = marryCoupleJoinEvent.getMarryCoupleJoinMsg();
        String joinUserName;
        if (marryCoupleJoinMsg.getMsg().getSendUserId().equals(marryCoupleJoinMsg.getMsg().getJoinUserId())) {
            joinUserName = marryCoupleJoinMsg.getMsg().getSendUserName();
        } else {
            joinUserName = marryCoupleJoinMsg.getMsg().getReceiverUserName();
        }
        mLoverEnterView.setVisibility(View.VISIBLE);
        mLoverEnterView.load("pag/lover_room_enter.pag");
        mLoverEnterView.replaceText("txt1", joinUserName.length() > 6 ? joinUserName.substring(0, 5) + "..." : joinUserName);
        mLoverEnterView.replaceText("txt2", getString(R.string.marriage_room_enter));
        mLoverEnterView.replaceImage("avatar1", marryCoupleJoinMsg.getMsg().getSenderUserAvatar());
        mLoverEnterView.replaceImage("avatar2", marryCoupleJoinMsg.getMsg().getReceiverUserAvatar());
        mLoverEnterView.replaceImage("icon1", marryCoupleJoinMsg.getMsg().getPropsIcon());
        mLoverEnterView.play();
        mLoverEnterView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                if (mLoverEnterView != null) {
                    mLoverEnterView.onDestroy();
                }
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {

            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {

            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        });
    }

    /**
     * Adds a marriage chat line and plays the edge banner; clicking it opens the couple home with
     * the sender first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryNoticeEvent(Event.MarryNoticeEvent marryNoticeEvent) {
        MsgPacket marryNoticeMsg = marryNoticeEvent.getMarryNoticeMsg();
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setType(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getType());
        chatEntity.setMessage(getString(R.string.marriage_room_notice_chat,
                ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getSendUserName(), ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getReceiverUserName()));
        chatEntity.setSendUserId(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getSendUserId());
        chatEntity.setSendUserName(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getSendUserName());
        chatEntity.setReceiveUserId(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getReceiverUserId());
        chatEntity.setReceiveUserName(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getReceiverUserName());
        addMessage(chatEntity);
        mLoverNoticeLayout.setOnClickListener(v -> openLoversHome(marryNoticeMsg, v));
        mLoverNoticeLayout.setVisibility(View.VISIBLE);
        mLoverNoticeLayout.load("pag/lover_room_edge.pag");
        mLoverNoticeLayout.replaceText("txt1", getString(R.string.marriage_room_notice));
        mLoverNoticeLayout.replaceImage("icon1", ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getPropsIcon());
        mLoverNoticeLayout.replaceImage("avatar1", ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getSenderUserAvatar());
        mLoverNoticeLayout.replaceImage("avatar2", ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getReceiverUserAvatar());
        mLoverNoticeLayout.play();
        mLoverNoticeLayout.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                if (mLoverNoticeLayout != null) {
                    mLoverNoticeLayout.onDestroy();
                }
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {

            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {

            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        });
    }


    /**
     * Stops the chat refresh loop, clears overlays in mCustomView, stops banners, and pauses every
     * animation and notice view plus the presenter. onResume reverses each step.
     */
    @Override
    public void onPause() {
        super.onPause();
        inForeground = false;
        BackgroundTasks.getInstance().removeCallbacks(mMessageRunnable);
        if (mCustomView.getChildCount() > 0) {
            for (int i = 0; i < mCustomView.getChildCount(); i++) {
                View childAt = mCustomView.getChildAt(i);

                if (childAt instanceof SVGAImageView) {
                    ((SVGAImageView) childAt).clear();
                } else if (childAt instanceof AnimView) {
                    ((AnimView) childAt).stopPlay();
                }
            }

            mCustomView.removeAllViews();
        }
        if (mActivityPager != null) {
            mActivityPager.stopTurning();
        }

        if (mGamePager != null) {
            mGamePager.stopTurning();
        }

        if (mAnimationView != null) {
            mAnimationView.onPause();
        }

        if (mMountAnimationView != null) {
            mMountAnimationView.onPause();
        }

        if (mNoticeLayout != null) {
            mNoticeLayout.onPause();
        }
        if (mLoveRoomNoticeLayout!=null){
            mLoveRoomNoticeLayout.onPause();
        }
        if (mMarqueeNoticeLayout != null) {
            mMarqueeNoticeLayout.onPause();
        }

        if (mMarqueePagLayout != null) {
            mMarqueePagLayout.onPause();
        }

        if (mHeadlineNoticeLayout != null) {
            mHeadlineNoticeLayout.pause();
        }
        if (mNobleNoticeLayout != null) {
            mNobleNoticeLayout.onPause();
        }
        if (mAudioPresenter != null) {
            mAudioPresenter.pause();
        }
        if (mGiftComboLayout != null) {
            mGiftComboLayout.onPause();
        }
    }

    /**
     * Status 201 starts a PK: open dialogs close, the message helper resets, PK state is stored,
     * the start animation plays and the PK views start 3000 ms later with 3000 ms less time
     * (300000 becomes 297000). A local battle record is kept in roomInfo for the menu. Any other
     * status ends it: state clears, the result hook runs and chat gets the outcome, -1 left, 0
     * draw, other right.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkBattleStatusChanged(Event.PkBattleStatusEvent event) {

        RtcBattleRoomInStatusMsg rtcBattleRoomInStatusMsg = event.getRtcBattleRoomInStatusMsg();
        if (rtcBattleRoomInStatusMsg.getBattleStatus() == 201) {

            //关闭结算弹窗
            if (mPkSettlementDialog != null && mPkSettlementDialog.isShowing()) {
                mPkSettlementDialog.dismiss();
            }
            if (mPkTabDialog != null && mPkTabDialog.isVisible()) {
                mPkTabDialog.dismiss();
            }
            if (mPkDialogHelper != null) {
                mPkDialogHelper.dismissAll();
            }
            LiveMessageHelper.getInstance().reset();
            if (rtcBattleRoomInStatusMsg.getType().equals("rtc:battle:roomcross:status")) {
                mRoomInfo.setRoomPkIsOpen(2);
                mPkTopic = rtcBattleRoomInStatusMsg.getTopic();
                // A cross start with no known opposing room only updates the state above.
                if (mTargetBattleRoomInfo != null) {
                    startPkLoading();
                    //延迟3秒再执行玩法动画
                    BackgroundTasks.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            mAudioPresenter.startCrossRoomPk(getTargetBattleRoomInfo(RtcRoomActivity.this).getRoomId());
                            String pkPunish = getPkPunish(RtcRoomActivity.this);
                            String sponsorName = mRoomInfo.getRoomType() == 302 ? rtcBattleRoomInStatusMsg.getRoomUserName() : mRoomInfo.getRoomName();
                            String sponsorCover = mRoomInfo.getRoomCover();
                            String sponsorRoomId = getTargetBattleRoomInfo(RtcRoomActivity.this).getRoomId();
                            String targetName = mRoomInfo.getRoomType() == 302 ? rtcBattleRoomInStatusMsg.getTargetRoomUserName() : getTargetBattleRoomInfo(RtcRoomActivity.this).getRoomName();
                            String targetCover = getTargetBattleRoomInfo(RtcRoomActivity.this).getRoomCover();
                            long duration = rtcBattleRoomInStatusMsg.getDuration() - 3000;
                            boolean isSponsor = isBattleSponsor;
                            boolean isMuted =  mAudioPresenter.getMySeatIndex()!=null && mAudioPresenter.getMySeatIndex() ==0;
                            onCrossRoomPkStart(pkPunish, sponsorName, sponsorCover, sponsorRoomId, targetName, targetCover,
                                    duration, isSponsor, isMuted);
                            setCrossRoomPkDefaultMuteVoice(rtcBattleRoomInStatusMsg.getEnableListen() == 0);
                            mAudioPresenter.muteCrossRoomVoice(rtcBattleRoomInStatusMsg.getEnableListen() == 0);
                        }
                    }, 3000);

                    final BattleRoomCross battleRoomCross = new BattleRoomCross();
                    battleRoomCross.setTopic(rtcBattleRoomInStatusMsg.getTopic());
                    battleRoomCross.setBattleId(rtcBattleRoomInStatusMsg.getBattleId());
                    battleRoomCross.setBattleStatus(rtcBattleRoomInStatusMsg.getBattleStatus());
                    battleRoomCross.setDuration(rtcBattleRoomInStatusMsg.getDuration());
                    battleRoomCross.setCreateTime(rtcBattleRoomInStatusMsg.getTimestamp());
                    battleRoomCross.setRoomId(isBattleSponsor ? mRoomInfo.getRoomId() : mTargetBattleRoomInfo.getRoomId());
                    battleRoomCross.setRoomName(isBattleSponsor ? mRoomInfo.getRoomName() : mTargetBattleRoomInfo.getRoomName());
                    battleRoomCross.setRoomCover(isBattleSponsor ? mRoomInfo.getRoomCover() : mTargetBattleRoomInfo.getRoomCover());
                    battleRoomCross.setTargetRoomId(isBattleSponsor ? mTargetBattleRoomInfo.getRoomId() : mRoomInfo.getRoomId());
                    battleRoomCross.setTargetRoomName(isBattleSponsor ? mTargetBattleRoomInfo.getRoomName() : mRoomInfo.getRoomName());
                    battleRoomCross.setTargetRoomCover(isBattleSponsor ? mTargetBattleRoomInfo.getRoomCover() : mRoomInfo.getRoomCover());
                    battleRoomCross.setPunish(mPkPunish);
                    roomInfo.setBattleRoomCross(battleRoomCross);
                }
            } else {
                mRoomInfo.setRoomPkIsOpen(1);
                mPkTopic = rtcBattleRoomInStatusMsg.getTopic();
                startPkLoading();

                //延迟3秒再执行玩法动画
                BackgroundTasks.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        onPkStart(rtcBattleRoomInStatusMsg.getTopic(), rtcBattleRoomInStatusMsg.getDuration() - 3000);
                    }
                }, 3000);

                final BattleRoomIn battleRoomIn = new BattleRoomIn();
                battleRoomIn.setTopic(rtcBattleRoomInStatusMsg.getTopic());
                battleRoomIn.setBattleId(rtcBattleRoomInStatusMsg.getBattleId());
                battleRoomIn.setBattleStatus(rtcBattleRoomInStatusMsg.getBattleStatus());
                battleRoomIn.setDuration(rtcBattleRoomInStatusMsg.getDuration());
                battleRoomIn.setCreateTime(rtcBattleRoomInStatusMsg.getTimestamp());
                roomInfo.setBattleRoomIn(battleRoomIn);
            }
        } else {
            mPkTopic = null;

            mRoomInfo.setRoomPkIsOpen(0);

            if (rtcBattleRoomInStatusMsg.getType().equals("rtc:battle:roomcross:status")) {
                mAudioPresenter.stopCrossRoomPk();
                //kill cross room topic
                roomInfo.setBattleRoomCross(null);
                //结算 -1-左边胜利 0-平局 1-右边胜利
                onCrossRoomPkResult(isBattleSponsor, rtcBattleRoomInStatusMsg);
                ChatEntity msg = new ChatEntity();
                int title = R.string.pk_result_draw;
                if (rtcBattleRoomInStatusMsg.getBattleResult() != 0) {
                    if (rtcBattleRoomInStatusMsg.getBattleResult() == -1) {
                        title = R.string.pk_cross_result_left;
                    } else {
                        title = R.string.pk_cross_result_right;
                    }
                }
                String result = getString(title);


                msg.setType("rtc:battle:roomcross:status");
                msg.setMessage(ResourceUtils.getString(R.string.pk_cross_result, result));
                addMessage(msg);
            } else {
                //去掉绑定的 pk topic
                roomInfo.setBattleRoomIn(null);
                onPkResult(rtcBattleRoomInStatusMsg);
                ChatEntity msg = new ChatEntity();
                int title = R.string.pk_result_draw;
                if (rtcBattleRoomInStatusMsg.getBattleResult() != 0) {
                    if (rtcBattleRoomInStatusMsg.getBattleResult() == -1) {
                        title = R.string.pk_result_left;
                    } else {
                        title = R.string.pk_result_right;
                    }
                }
                String result = getString(title);

                msg.setType("rtc:battle:roomin:status");
                msg.setMessage(ResourceUtils.getString(R.string.pk_result, result));
                addMessage(msg);
            }
        }
    }

    /**
     * The badge shows unread chats plus dispatch orders: 3 and 2 show 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDispatchMessage(Event.DispatchCountMessageEvent event) {
        DispatchMsg dispatchMsg = event.getDispatchMsg();
        if (dispatchMsg != null) {
            AppConfig2.dispatchOrderCount = Long.valueOf(dispatchMsg.getOrderCount());
            long sum = AppConfig2.unreadMessageCount + AppConfig2.dispatchOrderCount;
            mRoomBottomLayout.setMsgTextView(String.valueOf(sum));
        }
    }


    /**
     * Seat 0 defines the host. A host who is this user in a 201 room sees the dispatch entry and
     * loads the order count; otherwise the entry is hidden. In 302 rooms the host wish is
     * requested once.
     */
    public void onSetSeatUser(SeatInfo seatInfo) {
        if (seatInfo.getSeatNo() == 0) {
            mHostUserId = seatInfo.getUser() == null ? null : seatInfo.getUser().getUserId();
            mHostUserName = seatInfo.getUser() == null ? null : seatInfo.getUser().getUserName();
            if (mHostUserId != null && mHostUserId.equals(mUserId) && mRoomInfo != null && mRoomInfo.getRoomType() == 201) {
                mTvDispatchOrderNum.setVisibility(View.VISIBLE);
                mIvRoomDispatchIv.setVisibility(View.VISIBLE);
                mAudioPresenter.requestDispatchOrderCount(mRoomId);
            } else {
                mTvDispatchOrderNum.setVisibility(View.GONE);
                mIvRoomDispatchIv.setVisibility(View.GONE);
            }
            //judge whether is open wish room or not
            if(mAudioPresenter!=null&&mRoomInfo.getRoomType() == 302){
                if(!mIsGetWish){
                    mIsGetWish = true;
                    mAudioPresenter.requestWish(mHostUserId);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomNotice(Event.RtcRoomAllNoticeEvent event) {
        if (event.getRtcAllRoomNoticeImMsg() != null) {
            ChatEntity msg = new ChatEntity();
            msg.setMessage(event.getRtcAllRoomNoticeImMsg().getNotice());
            msg.setType("rtc:all:room:notice");

            addMessage(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcRoomAllSysEvent event) {
        if (event.getRtcAllSysImMsg() != null) {
            ChatEntity msg = new ChatEntity();
            msg.setMessage(getString(R.string.all_room_sys_format, event.getRtcAllSysImMsg().getTitle(), event.getRtcAllSysImMsg().getContent()));
            msg.setType("rtc:all:room:notice:v2");

            addMessage(msg);
        }
    }

    /**
     * Live status for this room: the live flag follows status 1, and status 0 shows a tip whose
     * button finishes the screen and stops the room service. Packets for other rooms are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcBattleRoomCrossCmd(Event.RtcLiveStatusEvent event) {
        if (event.getSingleRtcLiveStatusMsg() == null) {
            return;
        }
        if (event.getSingleRtcLiveStatusMsg().getRoomId() == null || !event.getSingleRtcLiveStatusMsg().getRoomId().equals(mRoomId)) {
            return;
        }
        roomInfo.setLive(event.getSingleRtcLiveStatusMsg().getStatus() == 1);
        if (event.getSingleRtcLiveStatusMsg().getStatus() == 0) {
            DialogManager.showTipDialog(mContext, ResourceUtils.getString(R.string.stop_live_tips), false, new MainDialog.ButtonClickListener() {
                @Override
                public void onClick(MainDialog dialog) {
                    dialog.dismiss();
                    finish();
                    // 关闭房间服务
                    BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));

                }
            });
        }
    }

    /**
     * Drops the pending first-recharge check when state is saved.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        XLog.e("onSaveInstanceState ----> " + roomInfo);
        BackgroundTasks.getInstance().removeCallbacks(firstRechargeDialogRunnable);
    }

    /**
     * 下麦
     *
     * @param seatNo 麦位序号
     */
    public void onSeatLeave(int seatNo) {
        // Vacates seatNo locally: clears this user's seat index if it matches, zeroes the seat
        // score, refreshes the cap hooks and the mic button. The leave button hides when this user
        // is not seated or sits on seat 9, or in 302 rooms on seat 0.
        if (mRoomInfo == null) {
            return;
        }
        if (mAudioPresenter != null && mAudioPresenter.getMySeatIndex() != null) {
            if (seatNo == mAudioPresenter.getMySeatIndex()) {
                mAudioPresenter.setMySeatIndex(null);
            }
        }
        mScoreMap.put(seatNo, 0L);
        onHeadCapShow();
        onCapShow();
        mRoomBottomLayout.setMacVisibility(mAudioPresenter != null && mAudioPresenter.getMySeatIndex() != null ? View.VISIBLE : View.GONE);
        if (mRoomInfo.getRoomType() != 302) {
            mLeaveSeatButton.setVisibility(mAudioPresenter == null || mAudioPresenter.getMySeatIndex() == null
                    || mAudioPresenter.getMySeatIndex() == 9 ? View.GONE : View.VISIBLE);
        } else {
            mLeaveSeatButton.setVisibility(mAudioPresenter == null || mAudioPresenter.getMySeatIndex() == null || mAudioPresenter.getMySeatIndex() == 0 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Marks a seat's countdown as finished.
     */
    public void onSeatTimerFinish(int seatIndex) {
        mSeatList.get(seatIndex).setCountDownSeconds(0);
    }

    /**
     * Mirrors onPause: restarts the chat refresh loop and banners, resumes animation and notice
     * views per settings, resumes the presenter and its seat state, and reloads race data.
     */
    @Override
    public void onResume() {
        super.onResume();
        inForeground = true;
        BackgroundTasks.getInstance().runOnUiThread(this.mMessageRunnable);
        if (mActivityPager != null) {
            mActivityPager.startTurning(5000L);
        }
        if (mGamePager != null) {
            mGamePager.startTurning(6000L);
        }
        mAnimationView.setVisibility(AppConfig2.animationEnabled ? View.VISIBLE : View.GONE);
        if (mAnimationView != null && AppConfig2.animationEnabled) {
            mAnimationView.onResume();
        }
        if (mMountAnimationView != null) {
            mMountAnimationView.onResume();
        }
        if (mNoticeLayout != null) {
            mNoticeLayout.onResume();
        }
        if (mLoveRoomNoticeLayout != null) {
            mLoveRoomNoticeLayout.onResume();
        }
        if (mMarqueeNoticeLayout != null) {
            mMarqueeNoticeLayout.onResume();
        }
        if (mMarqueePagLayout != null) {
            mMarqueePagLayout.onResume();
        }
        if (mHeadlineNoticeLayout != null) {
            mHeadlineNoticeLayout.resume();
        }
        if(mNobleNoticeLayout!=null){
            mNobleNoticeLayout.onResume();
        }

        if (mAudioPresenter != null) {
            mAudioPresenter.resume();
            mAudioPresenter.resumeSeat();
        }
        if (mGiftComboLayout != null) {
            mGiftComboLayout.onResume();
        }
        getRaceData();
    }

    @Override
    public void onTrimMemory(int level) {
        XLog.w(" >>>>>> onTrimMemory <" + level + "> <<<<<< ");
        super.onTrimMemory(level);
    }

    /**
     * Bound clicks: seat list, queue after a login check, love stage hook, red strip or cake
     * grabbing the current snap, gift list, hour-rank panel (loading the rank first when missing)
     * and dispatch orders.
     */
    @OnClick({R.id.room_col_seat, R.id.room_col_queue, R.id.room_col_stage, R.id.iv_gift_list, R.id.room_rank_hours, R.id.room_dispatch_iv, R.id.cl_red_time, R.id.iv_cake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.room_col_seat:
                mAudioPresenter.showSeatList(mRoomId);
                break;
            case R.id.room_col_queue:
                if (!((BaseActivity) mContext).checkLogin()) {
                    return;
                }

                QueueClick(-1);
                break;
            case R.id.room_col_stage:
                setLoveStage();
                break;
            case R.id.cl_red_time:
            case R.id.iv_cake:
                mAudioPresenter.grabSnap(mSnapId + "", mRoomId);
                break;
            case R.id.iv_gift_list:
                new GiftListSendDialog(mContext, mRoomId).show();
                break;
            case R.id.room_rank_hours:
                if (mRankList == null) {
                    mAudioPresenter.getHourRank(true);
                    return;
                }
                mRankHoursLayout = new RankHoursLayout(mContext);
                mRankHoursLayout.setData(mRankList);
                mRankHoursLayout.showCurRank(!TextUtils.isEmpty(mHourRankUrl));
                mRankHoursLayout.setCallback(new RankHoursLayout.Callback() {
                    @Override
                    public void dismiss() {
                        mCustomView.removeAllViews();
                        mCustomView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onItemClick(HourRankEntity entity) {
                        if (!entity.getRoomId().equals(mRoomId)) {
                            mAudioPresenter.enterRoom(entity.getRoomId(), null, false);
                        }
                    }

                    @Override
                    public void onCurRankClick() {
                        PigWebDialog.getInstance(mHourRankUrl).show(RtcRoomActivity.this.getSupportFragmentManager(), "hourRank");
                    }
                });
                mCustomView.removeAllViews();
                mCustomView.addView(mRankHoursLayout);
                mCustomView.setVisibility(View.VISIBLE);
                mRankHoursLayout.show();
                break;
            case R.id.room_dispatch_iv:
                OnlineDisTabFragment.newInstance(mRoomId).show(getSupportFragmentManager(), "online");
                break;
            default:
                break;
        }
    }

    /**
     * Red-rain wins (101) fetch the result and end the rain; cake wins (102) hide the cake.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWinResultEvent(Event.WinResultEvent findAwardMsg) {
        if (101 == findAwardMsg.getWinResultMsg().getPlayType().intValue()) {//红包雨
            if (null != mAudioPresenter) {
                mAudioPresenter.getRedPacketResult(String.valueOf(findAwardMsg.getWinResultMsg().getSnapId()));
                mRedPacketView.stopRainNow();
                mRedPacketView.setVisibility(View.GONE);
            }
        } else if (102 == findAwardMsg.getWinResultMsg().getPlayType().intValue()) {//蛋糕
            mIvCake.setVisibility(View.GONE);
        }
    }

    /**
     * Three event types carry room packets: LIVE_MESSAGE as JSON text, LIVE_MESSAGE_SEND as an IM
     * Message whose extra holds the JSON and whose uid is kept for interception, and
     * LIVE_MESSAGE_FAKE_SEND as JSON. The offline flag comes from LiveMessageEvent when available.
     * Exceptions are printed so one bad packet does not stop later ones.
     */
    @Override
    public void onXEventAsync(XEvent event) {
        super.onXEventAsync(event);
        XLog.e("eventType", event.eventType);
        if (event.eventType.equals("LIVE_MESSAGE")) {
            try {
                if (event instanceof LiveMessageHelper.LiveMessageEvent) {
                    onReceiveMessage((String) event.eventObject, ((LiveMessageHelper.LiveMessageEvent) event).isOffline());
                } else {
                    onReceiveMessage((String) event.eventObject, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.eventType.equals("LIVE_MESSAGE_SEND")) {
            try {
                if (event instanceof LiveMessageHelper.LiveMessageEvent) {
                    Message message = (Message) event.eventObject;
                    onReceiveMessage(message.getContent().getExtra(), ((LiveMessageHelper.LiveMessageEvent) event).isOffline(), message.getUId());
                } else {
                    Message message = (Message) event.eventObject;
                    onReceiveMessage(message.getContent().getExtra(), false, message.getUId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.eventType.equals("LIVE_MESSAGE_FAKE_SEND")) {
            try {
                onReceiveMessage((String) event.eventObject, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main-thread app events: repeat login tears down audio and the service; network recovery and
     * app return reload the room; headline lottery status feeds the marquee or winner banner;
     * heat, badge, seat, queue, kick, turntable, PK match, medal, game text and interception
     * events update their views.
     */
    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        if (event.eventType.equals("event_repeat_login")) {
            mAudioPresenter.onDestroy();
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
        } else if (event.eventType.equals("event_net_ok")) {
            if (mAudioPresenter != null) {
                mAudioPresenter.reloadRoom(mRoomId);
            }
        } else if (event.eventType.equals("APP_LIFECYCLE")) {
            if (((boolean) event.eventObject)) {
                mAudioPresenter.reloadRoom(mRoomId);
                mAudioPresenter.refreshSeatInfo(mRoomId);
            }
        } else if (event.eventType.equals("headline:lottery:period:status")) {
            MsgPacket msgPacket = (MsgPacket) event.eventObject;
            if (((HeadlineLotteryStatusMsg) msgPacket.getMsg()).getPeriodStatus() == 1) {
                RoomNoticeInfo info = new RoomNoticeInfo("headline:lottery:period:status");
                info.setUserAvatar("");
                mMarqueeNoticeLayout.put(info);
            } else {
                if (((HeadlineLotteryStatusMsg) msgPacket.getMsg()).getWinner() != null) {
                    mHeadlineNoticeLayout.showWinner((HeadlineLotteryStatusMsg) msgPacket.getMsg());
                }
            }
        } else if (event.eventType.equals("live:heat:change")) {
            mRoomInfo.setRoomHeat((Long) event.eventObject);
            mRoomTopLayout.setHot((Long) event.eventObject);
        } else if (event.eventType.equals("PIG_OVER")) {
            if (!((BaseActivity) mContext).checkLogin()) {
                return;
            }
            mAudioPresenter.loadPigGame();
            mAudioPresenter.loadUserAccount();
        } else if (event.eventType.equals("AUDIO_GO_SEAT")) {
            // A position of -1 joins the queue instead of taking a seat.
            int position = (int) event.eventObject;
            if (position != -1) {
                checkPermission(position);
            } else {
                mAudioPresenter.requestQueue(mRoomId, 1);
            }
        } else if (event.eventType.equals("NEW_MESSAGE")) {
            // Counts above 99 show 99+; zero or less hides the badge.
            mRoomBottomLayout.setMsgTextView(((long) event.eventObject) > 99 ? "99+" : String.valueOf(((long) event.eventObject)));
            mRoomBottomLayout.setMsgTextViewVisible(Long.valueOf(String.valueOf(((long) event.eventObject))) <= 0 ? View.GONE : View.VISIBLE);
        } else if (event.eventType.equals("MUSIC_STOP")) {
            // nothing to do here
        } else if (event.eventType.equals("REMOVE_ROOM")) {
            showKickDialog((String) event.eventObject);
        } else if (event.eventType.equals("FINISH_BEFORE")) {
            destroy();
        } else if (event.eventType.equals("OPEN_LUCKY_AGAIN")) {
            mAudioPresenter.openLucky(mRoomId, 1);
        } else if (event.eventType.equals("TURNTABLE_LOTTERY_COMPLETE")) {
            //转盘游戏：中奖信息通知
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType("rtc:turntable:lottery");
            chatEntity.setMessage((String) event.eventObject);
            addMessage(chatEntity);
        } else if (event.eventType.equals("BATTLE_CROSS_MATCH_ENABLED")) {
            //跨房pk开关状态
            mRoomInfo.setBattleMatchEnabled((int) event.eventObject);
        } else if (event.eventType.equals("SEAT_TIMER_FINISH")) {
            //坐席倒计时结束
            onSeatTimerFinish((int) event.eventObject);
        } else if (event.eventType.equals("user:medal:shiny:status:changed")) {
            if (roomInfo == null || roomInfo.getProfile() == null || roomInfo.getProfile().getMedalShinyStatus() == null) {
                return;
            }
            roomInfo.getProfile().getMedalShinyStatus().setWealthLevel(GreenDaoManager.getInstance().getUserDao().getWealthLevelShiny());
        } else if (event.eventType.equals("RTC_GAME_TEXT")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setMessage((String) event.eventObject);
                    chatEntity.setType("rtc:game:public:message");
                    addMessage(chatEntity);
                }
            });
        } else if (event.eventType.equals("MESSAGE_INTERCEPT")) {
            // A blocked message is marked in the all list and recorded for the room list.
            BlockedMessageInfo blockedMessageInfo = (BlockedMessageInfo) event.eventObject;
            if (blockedMessageInfo == null) {
                return;
            }
            mPubScreenMsgFragmentList.get(0).notifyBlockMsgChanged(blockedMessageInfo.getBlockMsgUId());
            mPubScreenMsgFragmentList.get(1).addisInterceptList(blockedMessageInfo.getBlockMsgUId());
        }
    }


    /**
     * Red bag on a seat: if this user sits on that seat the bag is received; otherwise the tap
     * behaves like a normal seat tap.
     */
    public void receiveRedBag(Integer seatNo) {

        if (TextUtils.isEmpty(mUserId)) {
            return;
        }
        boolean isInSeat = false;
        for (SeatInfo i : mSeatList) {
            if (i.getSeatNo() == seatNo.intValue() && i.getUser() != null && mUserId.equals(i.getUser().getUserId())) {
                isInSeat = true;
                break;
            }
        }
        if (isInSeat) {
            mAudioPresenter.receiveRedBag(Long.valueOf(mRoomId));
        } else {
            showSeat(seatNo);
        }


    }

    /**
     * Shows report reasons and sends the chosen reason id.
     */
    public void report(String userId, List<ReportEntity> list) {
        new OptionsDialog<ReportEntity>(mContext) {
            @Override
            public void option(int position) {
                mAudioPresenter.report(userId, list.get(position).getReasonId());
            }
        }.setData(list).show();
    }

    @Override
    public void sendWelcomeMessage(String content, String userId, String nickName) {
        if (TextUtils.isEmpty(content)) {
            new SetRoomQuickWordDialog(mContext).show();
        } else {
            mAudioPresenter.sendMessage(userId, nickName, roomInfo.getProfile(), "@" + nickName + " " + content, mRoomInfo.getRoomType() == 302 ? 1 : 0, roomInfo.getSingleRtcHisId());
        }
    }

    /**
     * Only the first entry sets the bottom custom button.
     */
    @Override
    public void setBottomRecharge(List<BottomRechargeEntity> data) {
        BottomRechargeEntity entity = data.get(0);
        if (entity != null) {
            mRoomBottomLayout.setCustomVisibility(View.VISIBLE);
            mRoomBottomLayout.setCustomIcon(entity.getAction(), entity.getImg(), entity.getPath());
        }
    }

    /**
     * Stores link and list, labels the switcher with this room's rank (No.3, for example) when
     * listed, and opens the panel only when show is true.
     */
    @Override
    public void setHourRank(boolean show, String hourRankUrl, List<HourRankEntity> list) {
        mHourRankUrl = hourRankUrl;
        if (list == null) {
            return;
        }
        mRankList = list;
        String rankNo = null;
        for (HourRankEntity entity : mRankList) {
            if (entity.getRoomId().equals(mRoomId)) {
                rankNo = "No." + entity.getRankNo();
                break;
            }
        }
        if (mRankHours.getVisibility() == View.VISIBLE) {
            mRankHours.setInAnimation(R.anim.animation_down_up_in_animation).setOutAnimation(R.anim.animation_down_up_out_animation);
            if (!TextUtils.isEmpty(rankNo)) {
                mRankHours.bindData(new String[]{getString(R.string.rank_hours), rankNo}, null, new int[]{10});
            } else {
                mRankHours.bindData(new String[]{getString(R.string.rank_hours)}, null, new int[]{10});
            }
            mRankHours.startSwitch(2000);
        }

        if (!show) {
            return;
        }
        mRankHoursLayout = new RankHoursLayout(mContext);
        mRankHoursLayout.setData(mRankList);
        mRankHoursLayout.showCurRank(!TextUtils.isEmpty(mHourRankUrl));
        mRankHoursLayout.setCallback(new RankHoursLayout.Callback() {
            @Override
            public void dismiss() {
                mCustomView.removeAllViews();
                mCustomView.setVisibility(View.GONE);
            }

            @Override
            public void onItemClick(HourRankEntity entity) {
                if (!entity.getRoomId().equals(mRoomId)) {
                    mAudioPresenter.enterRoom(entity.getRoomId(), null, false);
                }
            }

            @Override
            public void onCurRankClick() {
                PigWebDialog.getInstance(mHourRankUrl).show(RtcRoomActivity.this.getSupportFragmentManager(), "hourRank");
            }
        });
        mCustomView.removeAllViews();
        mCustomView.addView(mRankHoursLayout);
        mCustomView.setVisibility(View.VISIBLE);
        mRankHoursLayout.show();
    }

    /**
     * Free mic 1 hides the queue button; the menu's free-mic toggle follows the new status.
     */
    @Override
    public void setMicFree(int status) {
        if (mRoomInfo != null) {
            mRoomInfo.setRoomMicFree(status);
            mRequestQueueButton.setVisibility(mRoomInfo.getRoomMicFree() == 1 ? View.GONE : View.VISIBLE);
        }
        //更改菜单里的免费上麦按钮
        if (mMenuDialog != null) {
            mMenuDialog.setFreeMicState(status == 1);
        }
    }

    @Override
    public void setOffLineMode(int offLineMode) {
        if (mRoomInfo != null) {
            mRoomInfo.setMode(offLineMode);
        }
        //更改菜单里的离线模式状态
        if (mMenuDialog != null) {
            mMenuDialog.setOffLineState(offLineMode == 1);
        }
    }


    /**
     * Label: size 0 shows the join text; otherwise the count plus the waiting text while this user
     * is not queued, or the own-waiting text when queued. The size is also stored for QueueClick.
     */
    @Override
    public void setQueue(int wheatSize) {
        mRequestQueueButton.setColText(wheatSize == 0 ? getString(R.string.want_to_wheat) : (!mIsRequested ? (wheatSize + getString(R.string.wheat_waiting)) : getString(R.string.seat_waiting)));
        mRequestQueueButton.setColNumber(wheatSize);
        this.mWheatSize = wheatSize;

    }

    /**
     * Offline history goes to the all list; if a game is running, its start notice is appended.
     */
    @Override
    public void setOfflineMessage(List<ChatEntity> data) {
        mPubScreenMsgFragmentList.get(0).setOfflineMessage(data);
        if (mGameHelper.getGameList() != null && roomInfo.getOuterId() != null) {
            String gameName = mGameHelper.getGameName(roomInfo.getOuterId());
            if (!TextUtils.isEmpty(gameName)) {
                ChatEntity entity = new ChatEntity("rtc:all:room:notice");
                entity.setMessage(ResourceUtils.getString(R.string.audio_game_status_1, gameName));
                addMessage(entity);
            }
        }
    }

    /**
     * Turning chat off (0) empties both lists; the flag and the menu toggle follow the new value.
     */
    public void setChatEnabled(int roomChatEnabled) {
        if (roomChatEnabled == 0) {
            mPubScreenMsgFragmentList.get(0).setNewDataNull();
            mPubScreenMsgFragmentList.get(1).setNewDataNull();
        }
        if (mRoomInfo != null) {
            mRoomInfo.setRoomChatEnabled(roomChatEnabled);
        }
        if (mMenuDialog != null) {
            mMenuDialog.setLockNoticeState(roomChatEnabled == 1);
        }
    }

    /**
     * Main room setup once roomInfo exists: resets the message helper to the entity timestamp,
     * sets dispatch and rank visibility, picks background, badge and top bar, posts applyRoomData
     * to the work handler, schedules the recharge check and PK layout, starts presenter loads and
     * joins the room's message channel.
     */
    public void setRoomData() {
        if (roomInfo == null) {
            return;
        }
        mAudioPresenter.setRoomId(mRoomId);

        LiveMessageHelper.getInstance().reset();
        LiveMessageHelper.getInstance().setTimestamp(roomInfo.getTimestamp());

        if (mRoomInfo.getRoomType() == 201) {
            mTvDispatchOrderNum.setVisibility(mRole == 2 ? View.VISIBLE : View.GONE);
            mIvRoomDispatchIv.setVisibility(mRole == 2 ? View.VISIBLE : View.GONE);
        }
        mRankHours.setVisibility(roomInfo.getHourRankEnabled() == 1 ? View.VISIBLE : View.GONE);
        // set background
        if (!TextUtils.isEmpty(roomInfo.getRoom().getDynamicFile()) &&
                (roomInfo.getRoom().getDynamicFile().endsWith("mp4") || roomInfo.getRoom().getDynamicFile().endsWith("MP4"))) {
            // A dynamic file ending in mp4 or MP4 plays as VAP video (type 4); otherwise a dynamic
            // flag of 1 with a file plays SVGA (type 1); anything else loads the static image.
            setBackground(roomInfo.getRoom().getDynamicFile(), 4);
        } else if (roomInfo.getRoom().getBackgroundIsDynamic() == 1 && !TextUtils.isEmpty(roomInfo.getRoom().getDynamicFile())) {
            setBackground(roomInfo.getRoom().getDynamicFile(), 1);
        } else {
            setBackground(roomInfo.getRoom().getBackgroundUrl(), -1);
        }

        mRoomBottomLayout.setMsgViewVisible(View.VISIBLE);
        // 未读 包含 好友私信
        if(config.AppConfig.isDispatchMsgOn) {
            mRoomBottomLayout.setMsgTextView(String.valueOf(AppConfig2.unreadMessageCount + AppConfig2.dispatchOrderCount));
            mRoomBottomLayout.setMsgTextViewVisible((AppConfig2.unreadMessageCount + AppConfig2.dispatchOrderCount) > 0 ? View.VISIBLE : View.GONE);
        }else{
            mRoomBottomLayout.setMsgTextView(String.valueOf(AppConfig2.unreadMessageCount));
            mRoomBottomLayout.setMsgTextViewVisible(AppConfig2.unreadMessageCount > 0 ? View.VISIBLE : View.GONE);
        }

        // 8 and 0 are the values of View.GONE and View.VISIBLE.
        mRequestQueueButton.setVisibility(mRoomInfo.getRoomMicFree() == 1 ? 8 : 0);

        mRoomTopLayout
                .setTitle(mRoomInfo.getRoomName())
                .setId(mRoomInfo.getRoomNo()).setTag(mRoomInfo.getCategoryName())
                .setLockVisibility(mRoomInfo.getNeedPass() == 1).setCollect(roomInfo.isFav())
                .setHotValue(mRoomInfo.getRoomHeat() + "")
                .setRule(!TextUtils.isEmpty(mRoomInfo.getRoomRule()) && mRoomInfo.getRoomType() != 303);

        // applyRoomData runs on the work handler, so it can finish after the loads below have
        // started.
        BackgroundTasks.getInstance().getWorkHandler().post(this::applyRoomData);

        startFirstRechargeDialogTask();
        softKeyboardListener();

        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPkLayout();
            }
        } ,1000);

        mAudioPresenter.loadInitialData();
        mAudioPresenter.loadUserList(mRoomId);
        mAudioPresenter.loadWishList(mRoomId);
        mAudioPresenter.loadRoomTheme(mRoomId);
        mAudioPresenter.setLoading(false);
        // The mic queue is loaded only outside free-mic mode.
        if (roomInfo.getRoom().getRoomMicFree() != 1) {
            mAudioPresenter.loadMicList(mRoomId);
        }
        mAudioPresenter.loadActivityList(mRoomId);
        mAudioPresenter.loadRoomScore();
        //加载榜单数据
        mAudioPresenter.loadRank(mRoomId, 0);
        //加载头条房数据
        getHeadLineDetail();

        LiveMessageHelper.getInstance().joinRoom(mRoomId);

        mAudioPresenter.loadHeadLine(Long.valueOf(mRoomId));
    }

    @Override
    public void setRoomDisOrderCount(int todayDispatchNum) {
        mTvDispatchOrderNum.setVisibility(View.VISIBLE);
        mIvRoomDispatchIv.setVisibility(View.VISIBLE);
        mTvDispatchOrderNum.setText(String.valueOf(todayDispatchNum));
    }

    @Override
    public void setRoomFav(boolean fav) {
        roomInfo.setFav(fav);
        mRoomTopLayout.setCollect(fav);
        if (mOnlineDialog != null) {
            mOnlineDialog.setFav(fav);
        }
    }

    @Override
    public void setRoomLocked(boolean needPass) {
        mRoomInfo.setNeedPass(needPass ? 1 : 0);
        if (mMenuDialog != null) {
            mMenuDialog.setLockRoomState(needPass);
        }
    }

    @Override
    public void setScoreEnabled(int scoreEnabled) {
        mRoomInfo.setRoomScoreEnabled(scoreEnabled);
        if (mMenuDialog != null) {
            mMenuDialog.setHeartValueState(scoreEnabled == 1);
        }
    }

    /**
     * Central seat refresh: swaps in the list, updates an open gift panel, rebuilds mSeatMap and
     * mScoreMap, finds this user's seat and mutes local audio when that seat's mic is disabled or
     * silenced, and calls onSetSeatUser for each seat. It then runs the cap hooks, posts
     * SEAT_CHANGE, updates mic and leave buttons, and on the first call after startup removes the
     * loading view.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setSeatInfo(List<SeatInfo> seatList) {
        mSeatList = seatList;

        //更新礼物配置界面
        if (mGiftFragment != null && mGiftFragment.isVisible()) {
            mGiftFragment.setSeatUser(mSeatList);
        }

        mSeatMap.clear();
        // Reset first so a user who is no longer on any seat ends with no index.
        mAudioPresenter.setMySeatIndex(null);
        for (SeatInfo info : seatList) {
            mScoreMap.put(info.getSeatNo(), info.getSeatScore());

            if (info.getUser() != null) {
                // Seat map
                mSeatMap.put(info.getUser().getChannelName(), info.getSeatNo());

                //判断该用户是否占麦
                if (info.getUser().getUserId().equals(mUserId)) {
                    // 记录占麦位置
                    mAudioPresenter.setMySeatIndex(mSeatList.indexOf(info));
                    // 麦克风是否开启 0：不是 1：是
                    mRoomBottomLayout.setMacSelected(info.getMicDisabled() == 1 || info.getMicSilenced() == 1);
                    // 占麦,主播禁麦
                    mAudioPresenter.muteLocalAudio(info.getMicDisabled() == 1 || info.getMicSilenced() == 1);
                }
            }
            onSetSeatUser(info);//子类重写
        }

        // 显示占麦用户
        onHeadCapShow();
        onCapShow();

        EventBus.getDefault().post(new XEvent("SEAT_CHANGE", mSeatList));

        mRoomBottomLayout.setMacVisibility(mAudioPresenter.getMySeatIndex() != null ? View.VISIBLE : View.GONE);

        if (mRoomInfo.getRoomType() != 302) {
            mLeaveSeatButton.setVisibility(mAudioPresenter == null ||
                    mAudioPresenter.getMySeatIndex() == null ||
                    mAudioPresenter.getMySeatIndex() == 9 ? View.GONE : View.VISIBLE);
        } else {
            mLeaveSeatButton.setVisibility(mAudioPresenter == null ?
                    View.GONE : mAudioPresenter.getMySeatIndex() == null ? View.GONE : mAudioPresenter.getMySeatIndex() == 0 ? View.GONE : View.VISIBLE);
        }
        if (isLoading) {
            dismissLoading();
        }
    }

    @Override
    public void setSeatScore(String username, List<ScoreEntity> giftList) {
        RoomScoreDialog.getInstance(mContext, giftList)
                .setTitle(String.format(getString(R.string.user_score_title), username))
                .setCallback(new DataCallback<ScoreEntity>() {
                    @Override
                    public void data(ScoreEntity data) {
                        //头像点击跳转用户主页
                        Intent intent = new Intent(mContext, UserActivity.class);
                        intent.putExtra("USER_ID", data.getUserId());
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Fills the wish flipper with one card per wish, showing progress as current/total (3/10) or
     * the done text for status 2, and flips only with more than one. A null or empty list shows a
     * single not-set card.
     */
    @Override
    public void setTodayWishLayout(List<WishEntity> wishList) {
        this.mWishEntityList = wishList;
        if (wishList != null && !wishList.isEmpty()) {
            mViewLlWish.setVisibility(View.VISIBLE);
            mWishFlipper.removeAllViews();
            for (WishEntity wishEntity : wishList) {
                View view = View.inflate(mContext, R.layout.item_wish_fillpper, null);
                mWishFlipper.addView(view);
                TextView tvProgress = view.findViewById(R.id.tv_progress);
                ImageView ivGift = view.findViewById(R.id.iv_gift);
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(wishEntity.getGiftNum());
                progressBar.setProgress(wishEntity.getCurrentNum());
                tvProgress.setText(wishEntity.getStatus() == 2 ? getString(R.string.wish_set_rtc_has) :
                        getString(R.string.wish_set_rtc_format, wishEntity.getGiftName(),
                                wishEntity.getCurrentNum() + "/" + wishEntity.getGiftNum()));
                ImageLoader.load(wishEntity.getGiftIcon(), ivGift, ImageLoader.defaultOptions());
            }
            if (wishList.size() > 1) {
                mWishFlipper.startFlipping();
            }
        }

        // 无心愿
        if (wishList == null || wishList.size() == 0) {
            mViewLlWish.setVisibility(View.VISIBLE);
            mWishFlipper.removeAllViews();
            View view = View.inflate(mContext, R.layout.item_wish_fillpper, null);
            TextView tvProgress = view.findViewById(R.id.tv_progress);
            ImageView ivGift = view.findViewById(R.id.iv_gift);
            tvProgress.setText(getString(R.string.wish_not_set));
            ivGift.setImageResource(R.drawable.icon_wish_not_set);
            mWishFlipper.addView(view);
        }
    }

    /**
     * Passes the data only to a showing profile dialog; results for a closed dialog are dropped.
     */
    @Override
    public void setUserFame(List<String> wealthFame) {
        //如果身份弹窗处于显示状态则向其发放勋章信息
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
            mAudioUserDialog.setUserFame(wealthFame);
        }
    }

    @Override
    public void setUserGiftPavilion(int giftNum, GiftPavilionEntity  userGiftPavilion) {
        //如果身份弹窗处于显示状态则将给用户的设置礼物展馆信息
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
                mAudioUserDialog.setUserGiftWall(giftNum, userGiftPavilion);
        }
    }

    @Override
    public void setUserGiftPavilionDetail(GiftPavilionEntity gift) {
        //如果身份弹窗处于显示状态则将给用户的设置礼物展馆的礼物详细信息
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
            mAudioUserDialog.setGiftUserWallDetail(gift);
        }
    }

    @Override
    public void setUserWatchRelation(int relationStatus, List<GuardEntity> guardList) {
        //如果处于展示状态则将用户守护关系数据进行展示
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
            mAudioUserDialog.setUserUserWatchRelation(relationStatus, guardList);
        }
    }

    @Override
    public void setWishOpenedDetail(List<WishEntity> wishList) {
        //如果用户弹窗处于显示状态，则将用户已开通心愿详细信息数据传给用户身份弹窗组建
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
            mAudioUserDialog.setWishOpenedDetail(wishList);
        }
    }

    /**
     * Marks the rain as already won for later taps and shows the win toast.
     */
    @Override
    public void shoWinTips() {
        //设置红包非第一次点
        mRedPacketView.setWon(true);

        XToast.showToast(getString(R.string.red_win_tips));
    }

    /**
     * Appends room, snap id and item name as query parameters to the H5 link, such as
     * url?roomId=1&snapId=2&itemName=x.
     */
    @Override
    public void showCakeActivityDialog(LotteryGameEntity lotteryGameEntity) {
        String params = "?roomId=" + mRoomId + "&snapId=" + lotteryGameEntity.getSnapId()
                + "&itemName=" + lotteryGameEntity.getItemName();
        showPigDialog(lotteryGameEntity.getH5Url() + params);
    }

    /**
     * Stores the snap id for the cake grab and shows the cake.
     */
    @Override
    public void showCakeIcon(LuckyDrawEntity luckyDrawEntity) {
        mSnapId = luckyDrawEntity.getSnapId();
        //显示蛋糕按钮
        mIvCake.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCompleteBigAdventureConfigDialog() {
        //未配置大冒险游戏,提示是否进行配置
        DialogManager.createConfirmDialog(mContext, getString(R.string.hint)
                , getString(R.string.complete_big_adventure_tips)
                , getString(R.string.go_to_configure)
                ,  new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                        //跳转到配置界面
                        Intent intent = new Intent(RtcRoomActivity.this, BigTurntableActivity.class);
                        intent.putExtra("roomId", mRoomId);
                        startActivity(intent);
                    }
                },getString(R.string.cancel), new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 901 shows the reward dialog; 902 reloads the activity list and shows the start dialog.
     * Ignored once destroy has cleared the presenter.
     */
    public void showDispatchActionDialog(AnnivFinishMsg data) {
        if (mAudioPresenter == null) return;
        switch (data.getActivityType()) {
            case 901://获得奖励弹窗
                mAudioPresenter.showActivityDialog(data.getTitle(), data.getActivityType()
                        , data.getActivityId());
                break;
            case 902://开始时间弹窗
                mAudioPresenter.loadActivityList(mRoomId);//刷新活动列表
                //弹出开始弹窗
                mAudioPresenter.showActivity(data.getTitle(), data.getActivityType(), data.getActivityId()
                        , data.getSubActivityId());
                break;
        }
    }

    /**
     * 礼物连击入口
     */
    public void showDoubleHitCirBar(boolean isTargetInSeat, GiftEntity giftEntity, String targetUserIds
            , int giftCount, boolean isBagGift) {
        // Starts or restarts the combo button: remembers targets when given, hides when its
        // countdown reaches 0, and on tap closes the gift panel and, for seated targets only,
        // resends the selected gift with the same count and bag flag.
        if (!TextUtils.isEmpty(targetUserIds)) {
            //记录本次所送礼目标用户
            mComboTargetUserIds = targetUserIds;
        }
        mComboLayout.setVisibility(View.VISIBLE);
        //重置连击view
        mComboLayout.reStart();

        //监听连击进度，动画
        mComboLayout.setCountdownProgressListener(1, new CircleProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                if (progress <= 0) {
                    mComboLayout.stop();
                    mComboLayout.setVisibility(View.GONE);
                    mComboTargetUserIds = null;
                }
            }
        });
        //连击点击事件
        mComboLayout.setOnClickListener(new XSecondOnClickListener() {
            @Override
            public void onXClick(View v) {
                //隐藏礼物视图
                if (mGiftFragment != null && mGiftFragment.isVisible()) {
                    dismissGift();
                }
                if (isTargetInSeat) {
                    //送礼
                    sendGift(AppConfig2.selectedGift, mComboTargetUserIds, isBagGift, giftCount);
                }
            }
        });
    }

    // 显示礼物弹窗
    public void showGift() {
        // No preset target, gift or auction mode.
        showGift(null, null, null, null,null, false);
    }


    /**
     * 首冲弹窗
     */
    @Override
    public void showFirstRechargeDialog(List<FirstReConfigEntity> configs) {
        // One dialog instance is reused; a call while it shows does nothing.
        if (mFirstChargeDialog == null) {
            mFirstChargeDialog = new FirstChargeDialog(mContext);
        }
        if (!mFirstChargeDialog.isShowing()) {
            mFirstChargeDialog.show();
            mFirstChargeDialog.setData(configs);
        }
    }

    /**
     * 显示花房送礼榜
     */
    public void showFlowerRoomRankDialog() {
        new FlowerRoomRankDialog(mContext).show();
    }

    /**
     * With no gift-list entries the setup dialog opens, otherwise the list.
     */
    @Override
    public void showGiftListDialog(GiftListConfigEntity list) {
        //没有已添加的礼物则弹出设置弹窗
        if (list.getRoomHostPresentListCount() <= 0) {
            new GiftListSetDialog(mContext, mRoomId, null, list).show();
        } else {
            //跳转礼物榜
            new AudioGiftListDialog(mContext, mRoomId, list).show();
        }
    }


    /**
     * @Title: showInputMsgDialog
     * @Description: 显示聊天信息输入框
     */
    public void showInputMsgDialog(String targetId, String targetUserName, String content, boolean isDigitalKeyboard, boolean isFromGiftNum) {
        // Send: refused while chat is off unless the input came from the gift count. Number input
        // sets the gift count, empty meaning 1 and 12 meaning 12; text input applies the chosen
        // font color with font name n plus noble level and sends to the dialog's target. The
        // keyboard hides before the network round trip.
        mInputDialog = new TextMsgInputDialog(mContext) {
            @Override
            public void onClickSendMessage(String content, String fontColor) {

                // 若关闭公屏,则return
                if (mRoomInfo != null && mRoomInfo.getRoomChatEnabled() != 1 && !isFromGiftNum) {
                    XToast.showToast(getString(R.string.close_chat));
                    return;
                }
                dismiss();
                mEditText.setText("");

                // 直接发送点击的时候把输入的软键盘隐藏不等网络返回消息
                XKeyboardUtil.hideKeyboard(mActivity);

                if (isDigitalKeyboard) {
                    if (mGiftFragment != null && mGiftFragment.isVisible()) {
                        mGiftFragment.setNumber(!TextUtils.isEmpty(content) ? Integer.valueOf(content) : 1);
                    }
                } else {

                    User userDao = GreenDaoManager.getInstance().getUserDao();

                    roomInfo.getProfile().setFontColor(!TextUtils.isEmpty(fontColor) ? fontColor : null);
                    roomInfo.getProfile().setFontName(!TextUtils.isEmpty(fontColor) ? "n" + userDao.getNobleLevel() : null);
                    mAudioPresenter.sendMessage(mTargetId, mTargetUserName, roomInfo.getProfile(), content, mRoomInfo.getRoomType() == 302 ? 1 : 0, roomInfo.getSingleRtcHisId());
                }
            }
        };

        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mInputDialog.setOnTopMessageListener(this::reopenGrabHeadDialog);

        mInputDialog.setInputType(isDigitalKeyboard);

        //@指定用户
        mInputDialog.setTargetUser(targetId, targetUserName);

        //保存上次输入内容
        mInputDialog.setEditText(content);

        // Gift counts allow 9 digits, role-1 users 30 characters, other roles no limit is passed.
        if (isDigitalKeyboard) {
            mInputDialog.setMaxLength(9);
        } else {
            mInputDialog.setMaxLength(mRole == 1 ? 30 : null);
        }

        if (!isDigitalKeyboard) mInputDialog.showCommonWords();
        // 显示聊天输入框
        mInputDialog.show();
    }

    /**
     * @Title: showMoreDialog
     * @Description: 展示更多弹出框
     */
    public void showMoreDialog() {

        // The more button first closes an open gift panel instead of opening the more panel.
        if (mGiftFragment != null && mGiftFragment.isVisible()) {
            dismissGift();
            return;
        }
        mDialogMoreFragment = AudioMoreDialogFragment.newInstance(mRoomInfo.getRoomType(), roomInfo.getIsSingleRtcAnchorOnline() == 1, TextUtils.equals(mHostUserId, mUserId));
        mDialogMoreFragment.setOnMoreItemClickListener(new AudioMoreDialogFragment.OnMoreItemClicklistener() {
            @Override
            public void onMoreClicklistener(String roomId) {
                if (!TextUtils.equals(roomId, mRoomId)) {
                    mDialogMoreFragment.dismiss();

                    mAudioPresenter.enterRoom(roomId, null, false);

                }
            }
        });

        switchContent(mFragment, mDialogMoreFragment, null);
    }

    /**
     * 巅峰家族弹框
     *
     * @param title
     * @param state
     * @param list
     */
    @Override
    public void showPeakFamilyDialog(String title, int state, List<AnniversaryEntity> list) {
        PeakFamilyDialog dialog = new PeakFamilyDialog(mContext);
        dialog.show();
        dialog.setData(title, state, list);
    }

    /**
     * 语音房活动 倒计时
     *
     * @param luckyDrawEntity
     */
    @Override
    public void showRedBgActivityUI(LuckyDrawEntity luckyDrawEntity) {
        // Only a future start shows the strip; the rain lasts end minus start.
        if (System.currentTimeMillis() < luckyDrawEntity.getStartTime()) {
            mClRedTime.setVisibility(View.VISIBLE);
            mSnapId = luckyDrawEntity.getSnapId();
            startRedCountDown(luckyDrawEntity.getStartTime() - System.currentTimeMillis(), luckyDrawEntity.getEndTime() - luckyDrawEntity.getStartTime(), -1);
        }
    }

    /**
     * 语音房活动  红包雨
     *
     * @param luckyDrawEntity
     */
    @Override
    public void startRedBgRain(LuckyDrawEntity luckyDrawEntity) {
        // Rain runs for whatever time is left until the end; an ended round does nothing.
        if (System.currentTimeMillis() < luckyDrawEntity.getEndTime()) {
            mRedPacketView.setVisibility(View.VISIBLE);
            mRedPacketView.startRain(luckyDrawEntity.getEndTime() - System.currentTimeMillis());
        }
    }

    /**
     * 红包雨弹框
     *
     * @param lotteryGameEntity
     */
    @Override
    public void showRedRemainDialog(LotteryGameEntity lotteryGameEntity) {
        RoomRedEnRainDialog roomRedEnRainDialog = new RoomRedEnRainDialog(mContext);
        roomRedEnRainDialog.show();
        roomRedEnRainDialog.setData(lotteryGameEntity);
    }

    /**
     * 中奖结果弹框
     *
     * @param rewardResultEntity
     */
    @Override
    public void showWinResultDialog(RewardResultEntity rewardResultEntity) {
        if (rewardResultEntity == null) return;
        WinningResultDialog winningResultDialog = new WinningResultDialog(mContext);
        winningResultDialog.show();
        winningResultDialog.setData(rewardResultEntity.getWinCount(), rewardResultEntity.getList());
    }

    /**
     * 蛋糕活动倒计时，结束后显示蛋糕图标
     *
     * @param luckyDrawEntityList
     */
    @Override
    public void startCakeCountDown(LuckyDrawEntity luckyDrawEntityList) {
        // Only a future start is scheduled; the tick count is whole seconds until start, and
        // completion shows the cake.
        if (System.currentTimeMillis() < luckyDrawEntityList.getStartTime()) {

            mSnapId = luckyDrawEntityList.getSnapId();

            if (mDisposable != null) {
                mDisposable.dispose();
            }

            mDisposable = Observable.intervalRange(0L, (luckyDrawEntityList.getStartTime() - System.currentTimeMillis()) / 1000, 0L, 1L, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {

                }
            }).doOnComplete(new Action() {

                @Override
                public void run() throws Exception {
                    mIvCake.setVisibility(View.VISIBLE);
                }
            }).subscribe();
        }
    }

    /**
     * 转盘抽奖
     *
     * @param result
     */
    @Override
    public void turntableLottery(List<BigadventureConfigEntity> result) {
        // Reopens the turntable with the new config, closing a visible one first, and tells it
        // whether this user is the seat-0 host.
        if (result == null) return;

        if (mLuckyFragment != null && mLuckyFragment.isVisible()) {
            dismissLucky();
        }

        mLuckyFragment = LuckyFragment.newInstance(mRoomId, result, mHostUserId != null && mHostUserId.equals(mUserId));

        switchContent(mFragment, mLuckyFragment, null);
    }

    /**
     * 更新用户信息
     *
     * @param userEntity
     */
    @Override
    public void updateUserProfile(UserEntity userEntity) {
        // Keeps the room profile's medal in step with the user, null when none, and saves the user
        // locally.
        if (roomInfo == null || userEntity == null) return;
        if (userEntity.getMedal() != null) {
            roomInfo.getProfile().setMedalId(userEntity.getMedal().getMedalId());
        } else {
            roomInfo.getProfile().setMedalId(null);
        }
        GreenDaoManager.getInstance().updateUser(userEntity);
    }

    /**
     * 更新用户贵族图标
     *
     * @param nobleIcon
     */
    @Override
    public void updateNobilityIcon(String nobleIcon) {
        if (roomInfo != null) {
            roomInfo.getProfile().setNobleIcon(nobleIcon);
        }
    }


    /**
     * 展示用户信息
     *
     * @param index
     * @param userEntity
     * @param roomRole
     */
    @Override
    public void showUserInfo(Integer index, UserEntity userEntity, Integer roomRole) {
        // Shows the dialog first, then requests details that arrive through the set-user callbacks
        // while it shows.
        showUser(index, userEntity, roomRole);

        mAudioPresenter.loadUserRecords(userEntity.getUserId(), 1, 4);
        mAudioPresenter.loadUserRelation(userEntity.getUserId());
        mAudioPresenter.loadUserStatus(userEntity.getUserId());
        mAudioPresenter.loadUserDetail(userEntity.getUserId());
        mAudioPresenter.loadUserCount(userEntity.getUserId());
        mAudioPresenter.loadWishInfo(userEntity.getUserId());
    }

    /**
     * 获取用户信息
     *
     * @param userId
     * @param roomRole
     * @param isWholeStation
     */
    public void showUserProfile(String userId, int roomRole, boolean isWholeStation) {
        // Remembers the whole-station flag for the coming showUser and requests the profile
        // without a seat index.
        mIsWholeStation = isWholeStation;
        mAudioPresenter.getUserInfo(null, userId, roomRole);
    }

    /**
     * 展示麦位信息
     *
     * @param index
     */
    public void showSeat(int index) {
        // Seat tap. An occupied seat opens its user's profile. An empty seat, while this user sits
        // or the seat is locked, opens seat control for seated managers except on seat 0.
        // Otherwise seat 0 is taken directly by managers and other seats go through sitSeat. Fast
        // double taps and indexes past the list end are ignored.
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }

        if (mSeatList != null && index >= mSeatList.size()) {
            return;
        }

        //获取麦位信息
        SeatInfo seatInfo = mSeatList.get(index);
        // 判断用户是否在麦位上
        if (seatInfo.getUser() == null) {
            // 判断用户是否处于上麦状态,房主,麦位未锁
            if (mAudioPresenter.getMySeatIndex() != null || seatInfo.getSeatLocked() == 1) {
                if (mAudioPresenter.getMySeatIndex() != null && mRole >= 2) {
                    if (index != 0) {
                        showSeatControlDialog(index, mAudioPresenter.getMySeatIndex() != null, seatInfo);
                    }
                }
            } else {
                if (index == 0) {
                    if (mRole >= 2) {
                        checkPermission(index);
                    }
                } else {
                    sitSeat(index);
                }
            }
        } else {
            // 展示用户信息
            mAudioPresenter.getUserInfo(index, seatInfo.getUser().getUserId(), seatInfo.getUser().getRoomRole());
        }
    }

    /**
     * Seat lookup by number with bounds checks: null for null, negative or past-the-end numbers,
     * such as 8 on an 8-seat list.
     */
    private SeatInfo seatAt(Integer seatNo) {
        if (mSeatList == null || seatNo == null || seatNo < 0 || seatNo >= mSeatList.size()) {
            return null;
        }
        return mSeatList.get(seatNo);
    }

    /**
     * Dispatcher for room packets. Parses the generic packet, normalises the sender profile, drops
     * duplicate joins, and handles text for online and offline packets alike; other types are
     * dropped when offline and otherwise parsed again into their own message class and applied,
     * with view work posted to the UI thread.
     */
    @SuppressLint("CheckResult")
    private void onReceiveMessage(String message, boolean offline, String sign) throws Exception {
        if (mRoomInfo == null) return;

        MsgPacket<BaseImMsg> packet =
                XJSONUtils.fromJson(message, new TypeToken<MsgPacket<BaseImMsg>>() {
                }.getType());
        if (packet == null) {
            return;
        }

        XLog.d("onReceiveMessage >>>", packet.getMsg().getType());

        if (packet.getSenderProfile()!=null){
            packet.getSenderProfile().setProfileString(packet.getSenderProfile().getProfileString());
        }

        //防重机制：防止同一用户多次进房记录
        if (packet.getSenderProfile()!=null && !TextUtils.isEmpty(packet.getSenderProfile().getUserId())&&Objects.equals(packet.getMsg().getType(), "live:user:join")) {
            if (mJoinMsg == null) {
                mJoinMsg = new RepeatChatMsg(packet.getMsg().getTimestamp(), packet.getSenderProfile().getUserId());
            } else if (!mJoinMsg.repeat(packet.getMsg().getTimestamp(), packet.getSenderProfile().getUserId())) {
                mJoinMsg.setId(packet.getSenderProfile().getUserId());
                mJoinMsg.setTime(packet.getMsg().getTimestamp());
            } else {
                XLog.e("RepeatChatMsg", "处理一条重复");
                return;
            }
        }
        if (packet.getMsg().getType().equals("live:msg:text")) {
            MsgPacket<LiveTextMsg> packet1 =
                    XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveTextMsg>>() {
                    }.getType());
            // Text aimed at another room is dropped; an empty target counts as this room.
            if (!TextUtils.isEmpty(packet1.getTargetId()) && !packet1.getTargetId().equals(mRoomId)) {
                return;
            }
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setUid(sign);
            chatEntity.setType("live:msg:text");
            chatEntity.setMessage(packet1.getMsg().getText());
            chatEntity.setUserProfile(packet.getSenderProfile());
            chatEntity.setMentionUserId(packet1.getMsg().getMentionUserId());
            chatEntity.setMentionProfile(packet.getMentionProfile());

            // A sender id of 0 falls back to the profile's user id.
            if (packet.getSenderId() == 0 && packet.getSenderProfile() != null) {
                chatEntity.setUserId(packet.getSenderProfile().getUserId());
            } else {
                chatEntity.setUserId(String.valueOf(packet.getSenderId()));
            }
            chatEntity.setRtc(true);
            addMessage(chatEntity);

        } else {
            if (offline) {
                return;
            }
            switch (packet.getMsg().getType()) {
                // Race start: status 1 shows the race entry and closes the countdown notice; other
                // statuses hide the entry.
                case "activity:compete:start:msg":
                    XLog.e("竞抢开始");
                    MsgPacket<RtcRaceMsg> rtcRaceMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRaceMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rtcRaceMsg.getMsg().getStatus() == 1) {
                                raceUrl = rtcRaceMsg.getMsg().getUrl();
                                mTvRaceTxt.setText(rtcRaceMsg.getMsg().getContent());
                                mflRace.setVisibility(View.VISIBLE);
                                mRaceNoticeLayout.close();
                            } else {
                                mflRace.setVisibility(View.GONE);
                            }
                        }
                    });
                    break;
                case "activity:compete:timer:msg":
                    XLog.e("竞抢倒计时");
                    MsgPacket<RtcRaceTimerMsg> rtcRaceTimerMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRaceTimerMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRaceNoticeLayout.show(rtcRaceTimerMsg.getMsg().getLotteryName(), rtcRaceTimerMsg.getMsg().getTimer());
                        }
                    });
                    break;
                // Uncached gifts are loaded first. The last argument marks gifts settled in
                // another room, which then only reach the all list.
                case "rtc:gift:settle":
                    XLog.e("礼物结算");
                    XLog.e(message);
                    MsgPacket<RtcGiftSettleMsg> giftSettleMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcGiftSettleMsg>>() {
                            }.getType());

                    GiftEntity giftEntity =
                            GiftManager.getInstance().getGift(giftSettleMsg.getMsg().getGiftId());
                    giftSettleMsg.getMsg().getOneClickGift();

                    if (giftEntity != null) {
                        showGiftAnim(giftSettleMsg, giftEntity,
                                offline, !(giftSettleMsg.getMsg().getRoomId().equals(mRoomId)));

                    } else {
                        APIHelper.createBuilder(mContext).setCallback(new APIHelper.ApiCallback2<GiftEntity>() {
                            @Override
                            public void onNext(GiftEntity giftEntity) {
                                showGiftAnim(giftSettleMsg, giftEntity, offline, !(giftSettleMsg.getMsg().getRoomId().equals(mRoomId)));
                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }).setShowProgress(false).build().loadGiftInfo(giftSettleMsg.getMsg().getGiftId());

                    }
                    break;
                // Sit for this room. After the seat reload, the couple check runs; if the sitter
                // is this user, seat 0 marks the PK host seat, the seat index is set, local audio
                // starts muted with mic status 1 and open sheets close.
                case "rtc:sit:seat":
                    if (!packet.getGroupId().equals(mRoomId)) {
                        return;
                    }

                    MsgPacket<RtcSitSeatMsg> sitSeatMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcSitSeatMsg>>() {
                            }.getType());
                    ChatEntity sit_seat_chat = new ChatEntity();
                    sit_seat_chat.setType("rtc:sit:seat");
                    if (mRoomInfo.getRoomType() == 303) {
                        sit_seat_chat.setMessage(seat.SeatMessageUtils.getSeatLabel(sitSeatMsg.getMsg().getSeatNo()));
                    } else {
                        sit_seat_chat.setMessage(
                                seat.SeatMessageUtils.getBossSeatLabel(sitSeatMsg.getMsg().getSeatNo(), isBossSeat(sitSeatMsg.getMsg().getSeatNo())));
                    }
                    sit_seat_chat.setUserProfile(packet.getSenderProfile());
                    sit_seat_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(sit_seat_chat);

                    mAudioPresenter.loadSeatList(mRoomId, new DataCallback<List<SeatInfo>>() {
                        @Override
                        public void data(List<SeatInfo> data) {
                            checkMarryStatus(sitSeatMsg.getMsg().getSeatNo(), data);

                            if (sitSeatMsg.getMsg().getUser().getUserId().equals(mUserId)) {
                                if (sitSeatMsg.getMsg().getSeatNo() == 0) {
                                    if (isCrossRoomPkViewVisible()) {
                                        setCrossRoomPkHostSeat(true);
                                    }
                                }
                                mAudioPresenter.setMySeatIndex(sitSeatMsg.getMsg().getSeatNo());
                                mAudioPresenter.setOnSeat(true);
                                mAudioPresenter.muteLocalAudio(true);
                                mAudioPresenter.updateMicStatus(mRoomId, 1);
                                EventBus.getDefault().post(new XEvent("SHEET_CLOSE", null));
                            }
                        }
                    });

                    // Outside free-mic mode the queue reloads, since a seated user has left it.
                    if (mRoomInfo.getRoomMicFree() != 1) {
                        mAudioPresenter.loadQueueList(mRoomId);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSeatSit(sitSeatMsg.getMsg().getSeatNo(), sitSeatMsg.getMsg().getUser());
                        }
                    });
                    break;
                // Updates the seat's silenced flag in place; for this user's seat the mic button
                // and local mute follow it, then the seat hook redraws.
                case "rtc:mic:silenced":
                    MsgPacket<RtcMicSilencedMsg> micSilencedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcMicSilencedMsg>>() {
                            }.getType());
                    SeatInfo seatInfo = seatAt(micSilencedMsg.getMsg().getSeatNo());
                    if (seatInfo == null) {
                        break;
                    }
                    seatInfo.setMicSilenced(micSilencedMsg.getMsg().getSilenced());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seatInfo.getUser() != null && seatInfo.getUser().getUserId().equals(mUserId)) {
                                mRoomBottomLayout.setMacSelected(micSilencedMsg.getMsg().getSilenced() == 1);
                                mAudioPresenter.muteLocalAudio(micSilencedMsg.getMsg().getSilenced()==1);
                            }
                            setSeatInfo(seatInfo);
                        }
                    });
                    break;
                // Joins for other rooms or with no sender name are dropped. Welcome extras are
                // copied onto the profile, the join goes to chat and the entry banner, whose
                // welcome button is wired only while this user sits, and any mount animation is
                // queued.
                case "live:user:join":
                    if (!packet.getGroupId().equals(mRoomId)) {
                        return;
                    }

                    MsgPacket<LiveUserJoinMsg> userJoinMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveUserJoinMsg>>() {
                            }.getType());

                    if (packet.getSenderProfile().getUserName() == null) {
                        return;
                    }
                    if (packet.getSenderProfile() != null) {
                        packet.getSenderProfile().setWelcome(userJoinMsg.getMsg().getWelcome());
                        packet.getSenderProfile().setNobleGrade(userJoinMsg.getMsg().getNobleGrade());
                        packet.getSenderProfile().setRelation(userJoinMsg.getMsg().getRelation());
                    }
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setType("live:user:join");
                    chatEntity.setUserProfile(packet.getSenderProfile());
                    chatEntity.setShowWelcome(mAudioPresenter.getMySeatIndex() != null && !TextUtils.equals(mUserId, String.valueOf(packet.getSenderId())));
                    chatEntity.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(chatEntity);
                    mEnterLayout.setFansPlate(null);
                    if (mAudioPresenter != null) {
                        packet.getSenderProfile().setShowWelcome(mAudioPresenter.getMySeatIndex() != null && !TextUtils.equals(mUserId, String.valueOf(packet.getSenderId())));
                        if (mAudioPresenter.getMySeatIndex() != null) {
                            mEnterLayout.setOnWelcomClickListener(new EnterLayout.onWelComeClickListener() {
                                @Override
                                public void onWelcomeClick() {
                                    mAudioPresenter.sendWelcome(2, String.valueOf(packet.getSenderId()), packet.getSenderProfile().getUserName());
                                }
                            });
                        }
                    }
                    mEnterLayout.put(packet.getSenderProfile());
                    //座驾动画
                    if (userJoinMsg.getMsg().getMounts() != null &&
                            !TextUtils.isEmpty(String.valueOf(userJoinMsg.getMsg().getMounts().getAnimationId()))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMountAnimationView.putAnimation(new AnimationInfo(String.valueOf(userJoinMsg.getMsg().getMounts().getAnimationId())));
                            }
                        });
                    }
                    break;
                // Ignored during an in-room PK (open state 1) and for repeats; otherwise the score
                // hook and caps refresh.
                case "rtc:score:changed":
                    if (mRoomInfo.getRoomPkIsOpen() == 1) {
                        return;
                    }
                    MsgPacket<RtcScoreChangedMsg> scoreChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcScoreChangedMsg>>() {
                            }.getType());
                    if (mHeartValueTask == null) {
                        mHeartValueTask = new HeartValueTask();
                    }
                    if (mHeartValueTask.repeat(mSeatList, scoreChangedMsg)) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSeatScoreChanged(scoreChangedMsg.getMsg().getUserId(), scoreChangedMsg.getMsg().getScoreValue());
                            onHeadCapShow();
                            onCapShow();
                        }
                    });
                    break;
                // Battle royale rewards go to the marquee with game type, name, room, winner and
                // value.
                case "live:battle:royale:game:reward":
                    MsgPacket<LiveLotteryGameMsg> packet1 =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveLotteryGameMsg>>() {
                            }.getType());
                    RoomNoticeInfo gameNotice = new RoomNoticeInfo("live:battle:royale:game:reward", "");
                    gameNotice.setAnimateType(packet1.getMsg().getGameType());
                    gameNotice.setGiftName(packet1.getMsg().getGameName());
                    gameNotice.setRoomName(packet1.getMsg().getRoomName());
                    gameNotice.setSenderUserName(packet1.getMsg().getUserName());
                    gameNotice.setGiftValue(packet1.getMsg().getRewardValue());
                    gameNotice.setPriceType(packet1.getMsg().getPriceType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMarqueeNoticeLayout.put(gameNotice);
                        }
                    });
                    break;
                // Heat is stored and shown on the top bar.
                case "live:heat:change":
                    MsgPacket<LiveHeatChangeMsg> liveHeatChangeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveHeatChangeMsg>>() {
                            }.getType());
                    mRoomInfo.setRoomHeat(liveHeatChangeMsg.getMsg().getHeatValue());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRoomTopLayout.setHot(liveHeatChangeMsg.getMsg().getHeatValue());
                        }
                    });
                    break;
                // Restricted channels ignore it. Type 1 is room-only; types 2 and 3 go to the
                // marquee. Chat gets a copy unless the local filter is on.
                case "live:lottery:comment":
                    MsgPacket<LiveLotteryCommentMsg> packet1Send =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveLotteryCommentMsg>>() {
                            }.getType());
                    if (config.ChannelConfig.currentChannel.equals(config.ChannelConfig.restrictedChannel)) {
                        return;
                    }
                    int noticeType = packet1Send.getMsg().getNoticeType();
                    if (noticeType == 1 && !packet.getGroupId().equals(mRoomId)) {
                        XLog.e("RtcRoom", "不在本房间");
                        return;
                    }
                    if (noticeType == 2 || noticeType == 3) {
                        RoomNoticeInfo boxNotice = new RoomNoticeInfo("live:lottery:comment", packet1Send.getMsg().getContent());
                        boxNotice.setUrl(packet1Send.getMsg().getActivityUrl());
                        boxNotice.setSenderUserName(packet1Send.getMsg().getUserName());
                        boxNotice.setUserAvatar(packet1Send.getMsg().getUserAvatar());
                        boxNotice.setGiftName(packet1Send.getMsg().getRewardName());
                        boxNotice.setGiftValue(packet1Send.getMsg().getRewardValue());
                        boxNotice.setGiftQuantity(packet1Send.getMsg().getQuantity());
                        boxNotice.setPriceType(packet1Send.getMsg().getPriceType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMarqueeNoticeLayout.put(boxNotice);
                            }
                        });
                    }
                    //本地过滤跑马灯信息
                    boolean isFilterMsg = (boolean) SpUtils.get(mContext, "IS_FILLTER_MESSAGE", false);
                    if (isFilterMsg) return;

                    ChatEntity chatEntityBox = new ChatEntity("live:lottery:comment");
                    chatEntityBox.setUserProfile(packet.getSenderProfile());
                    chatEntityBox.setNoticeType(packet1Send.getMsg().getNoticeType());
                    chatEntityBox.setUserName(packet1Send.getMsg().getUserName());
                    chatEntityBox.setActivityName(packet1Send.getMsg().getActivityName());
                    chatEntityBox.setActivityIcon(packet1Send.getMsg().getActivityIcon());
                    chatEntityBox.setActivityUrl(packet1Send.getMsg().getActivityUrl());
                    chatEntityBox.setQuantity(packet1Send.getMsg().getQuantity());
                    chatEntityBox.setRewardName(packet1Send.getMsg().getRewardName());
                    chatEntityBox.setRewardValue(packet1Send.getMsg().getRewardValue());
                    chatEntityBox.setPriceType(packet1Send.getMsg().getPriceType());
                    chatEntityBox.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(chatEntityBox);
                    break;

                //跑马灯
                case "live:lottery:comment:integrate":
                    // Like live:lottery:comment, but type 1 in this room also reaches the marquee,
                    // and gift info and big-win fields are carried.
                    MsgPacket<LiveLotteryCommentMsg> packet1Send1 =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveLotteryCommentMsg>>() {
                            }.getType());
                    if (config.ChannelConfig.currentChannel.equals(config.ChannelConfig.restrictedChannel)) {
                        return;
                    }
                    int noticeType1 = packet1Send1.getMsg().getNoticeType();
                    if (noticeType1 == 1 && !packet.getGroupId().equals(mRoomId)) {
                        XLog.e("RtcRoom", "不在本房间");
                        return;
                    }
                    if (noticeType1 == 2 || noticeType1 == 3 || noticeType1 == 1) {
                        RoomNoticeInfo boxNotice2 = new RoomNoticeInfo("live:lottery:comment:integrate", packet1Send1.getMsg().getContent());
                        boxNotice2.setUrl(packet1Send1.getMsg().getActivityUrl());
                        boxNotice2.setSenderUserName(packet1Send1.getMsg().getUserName());
                        boxNotice2.setUserAvatar(packet1Send1.getMsg().getUserAvatar());
                        boxNotice2.setGiftName(packet1Send1.getMsg().getActivityName());
                        boxNotice2.setGiftValue(packet1Send1.getMsg().getRewardValue());
                        boxNotice2.setGiftQuantity(packet1Send1.getMsg().getQuantity());//数量
                        boxNotice2.setPriceType(packet1Send1.getMsg().getPriceType());
                        boxNotice2.setMessage(packet1Send1.getMsg().getGiftInfo());
                        boxNotice2.setTriggerBigWinGame(packet1Send1.getMsg().getTriggerBigWinGame());
                        boxNotice2.setBigWinName(packet1Send1.getMsg().getBigWinName());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMarqueeNoticeLayout.put(boxNotice2);
                            }
                        });
                    }
                    //本地过滤跑马灯信息
                    boolean isFilterMsg2 = (boolean) SpUtils.get(mContext, "IS_FILLTER_MESSAGE", false);
                    if (isFilterMsg2) return;
                    ChatEntity chatEntityBox2 = new ChatEntity("live:lottery:comment:integrate");
                    chatEntityBox2.setUserProfile(packet.getSenderProfile());
                    chatEntityBox2.setNoticeType(packet1Send1.getMsg().getNoticeType());
                    chatEntityBox2.setUserName(packet1Send1.getMsg().getUserName());
                    chatEntityBox2.setActivityName(packet1Send1.getMsg().getActivityName());
                    chatEntityBox2.setActivityIcon(packet1Send1.getMsg().getActivityIcon());
                    chatEntityBox2.setActivityUrl(packet1Send1.getMsg().getActivityUrl());
                    chatEntityBox2.setQuantity(packet1Send1.getMsg().getQuantity());
                    chatEntityBox2.setRewardName(packet1Send1.getMsg().getRewardName());
                    chatEntityBox2.setRewardValue(packet1Send1.getMsg().getRewardValue());
                    chatEntityBox2.setPriceType(packet1Send1.getMsg().getPriceType());
                    chatEntityBox2.setUserId(String.valueOf(packet.getSenderId()));
                    chatEntityBox2.setMessage(packet1Send1.getMsg().getGiftInfo());
                    chatEntityBox2.setTriggerBigWinGame(packet1Send1.getMsg().getTriggerBigWinGame());
                    chatEntityBox2.setBigWinName(packet1Send1.getMsg().getBigWinName());
                    addMessage(chatEntityBox2);
                    break;
                // Noble notices go to the noble notice bar.
                case "live:noble:notice":
                    MsgPacket<LiveNobleNoticeMsg> liveNobleNoticeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveNobleNoticeMsg>>() {
                            }.getType());
                    if (liveNobleNoticeMsg.getMsg() == null) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mNobleNoticeLayout.put(new LiveNoticeInfo("live:noble:notice", liveNobleNoticeMsg.getMsg().getNoticeContent(), liveNobleNoticeMsg.getMsg().getNobleLevel()));
                        }
                    });

                    break;
                // Any nobility notice reloads room data; animate type 0 also goes to the marquee,
                // with its animation file when cached.
                case "live:nobility:notice":
                    MsgPacket<LiveNobleNoticeMsg> NoticeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveNobleNoticeMsg>>() {
                            }.getType());
                    XLog.e("LIVE_NOBILITY_NOTICE msg = " + message);
                    runOnUiThread(() -> reloadRoomAfterMessage());

                    if (NoticeMsg.getMsg() == null) {
                        return;
                    }
                    if (NoticeMsg.getMsg().getAnimateType() == 0) {

                        RoomNoticeInfo liveNoticeInfo = new RoomNoticeInfo("live:nobility:notice", NoticeMsg.getMsg().getNoticeContent());
                        liveNoticeInfo.setUserName(NoticeMsg.getMsg().getUserName());
                        liveNoticeInfo.setUserAvatar(NoticeMsg.getMsg().getUserAvatar());
                        liveNoticeInfo.setAnimationId(NoticeMsg.getMsg().getAnimateId());

                        GiftAnimationEntity animateEntity = GiftManager.getInstance().getAnimationById(String.valueOf(NoticeMsg.getMsg().getAnimateId()));
                        if (animateEntity != null) {
                            XLog.e("animateEntity.getAnimationFile() = " + animateEntity.getAnimationFile());
                            liveNoticeInfo.setAnimationFile(animateEntity.getAnimationFile());
                            liveNoticeInfo.setAnimationType(animateEntity.getAnimationFormat());
                        }
                        runOnUiThread(() -> mMarqueeNoticeLayout.put(liveNoticeInfo));
                    }

                    break;
                // Updates the disabled flag in place and redraws the seat; for this user's seat,
                // local audio mutes when the seat is disabled or silenced, and muting selects the
                // mic button.
                case "rtc:mic:disabled":
                    MsgPacket<RtcMicDisabledMsg> micDisabledMsgMsgPacket =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcMicDisabledMsg>>() {
                            }.getType());
                    SeatInfo dSeatInfo = seatAt(micDisabledMsgMsgPacket.getMsg().getSeatNo());
                    if (dSeatInfo == null) {
                        break;
                    }
                    dSeatInfo.setMicDisabled(micDisabledMsgMsgPacket.getMsg().getDisabled());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSeatInfo(dSeatInfo);
                        }
                    });
                    if (mAudioPresenter.getMySeatIndex() != null && micDisabledMsgMsgPacket.getMsg().getSeatNo().intValue() == mAudioPresenter.getMySeatIndex().intValue()) {
                        boolean mute = dSeatInfo.getMicDisabled() == 1 || dSeatInfo.getMicSilenced() == 1;
                        mAudioPresenter.muteLocalAudio(mute);
                        if (mute) {
                            mRoomBottomLayout.setMacSelected(true);
                        }
                    }
                    break;
                // Stores the new background fields and reapplies the same mp4, SVGA or image rule
                // as setRoomData.
                case "rtc:background:changed":
                    MsgPacket<RtcBackgroundChangedMsg> bgChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcBackgroundChangedMsg>>() {
                            }.getType());
                    mRoomInfo.setBackgroundId(bgChangedMsg.getMsg().getBackgroundId());
                    mRoomInfo.setBackgroundName(bgChangedMsg.getMsg().getBackgroundName());
                    mRoomInfo.setBackgroundUrl(bgChangedMsg.getMsg().getBackgroundUrl());
                    mRoomInfo.setBackgroundIsDynamic(bgChangedMsg.getMsg().getBackgroundIsDynamic());
                    mRoomInfo.setDynamicFile(bgChangedMsg.getMsg().getDynamicFile());
                    if (!TextUtils.isEmpty(roomInfo.getRoom().getDynamicFile()) && (roomInfo.getRoom().getDynamicFile().endsWith("mp4") || roomInfo.getRoom().getDynamicFile().endsWith("MP4"))) {
                        setBackground(roomInfo.getRoom().getDynamicFile(), 4);
                    } else {
                        if (mRoomInfo.getBackgroundIsDynamic() == 1 && !TextUtils.isEmpty(roomInfo.getRoom().getDynamicFile())) {
                            setBackground(roomInfo.getRoom().getDynamicFile(), 1);
                        } else {
                            setBackground(roomInfo.getRoom().getBackgroundUrl(), -1);
                        }

                    }
                    break;
                // Passes the chat flag to the banner views and posts a chat line; the bottom
                // message flag is set while another user sits.
                case "rtc:change:ce":
                    MsgPacket<RtcChatEnabledChangedMsg> ceChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcChatEnabledChangedMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            RtcRoomActivity.this.mEnterLayout.setChatEnable(ceChangedMsg.getMsg().getChatEnabled());
                            RtcRoomActivity.this.mDoubleClickNoticeLayout.setChatEnable(ceChangedMsg.getMsg().getChatEnabled());
                            RtcRoomActivity.this.mMarqueeNoticeLayout.setChatEnable(ceChangedMsg.getMsg().getChatEnabled());
                            for (int i = 0; i < mSeatList.size(); i++) {
                                SeatInfo seatInfo = mSeatList.get(i);
                                if (seatInfo.getUser()!=null&&!seatInfo.getUser().getUserId().equals(mUserId)) {
                                    mRoomBottomLayout.setIsOpenMsg(ceChangedMsg.getMsg().getChatEnabled()==1);
                                }
                            }
                        }
                    });
                    ChatEntity chat_enabled_chat = new ChatEntity();
                    chat_enabled_chat.setType("rtc:change:ce");
                    chat_enabled_chat.setMessage(
                            ResourceUtils.getString(
                                    ceChangedMsg.getMsg().getChatEnabled() == 1
                                            ? R.string.open_chat
                                            : R.string.close_chat));
                    chat_enabled_chat.setUserProfile(packet.getSenderProfile());
                    chat_enabled_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(chat_enabled_chat);
                    break;
                // Posts the free-mic change to chat and applies it through setMicFree.
                case "rtc:change:mf":
                    MsgPacket<RtcMicFreeChangedMsg> micFreeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcMicFreeChangedMsg>>() {
                            }.getType());
                    ChatEntity mic_free_chat = new ChatEntity();
                    mic_free_chat.setType("rtc:change:mf");
                    mic_free_chat.setMessage(
                            ResourceUtils.getString(
                                    micFreeMsg.getMsg().getMicFree() == 1
                                            ? R.string.open_free_mic
                                            : R.string.close_free_mic));
                    mic_free_chat.setUserProfile(packet.getSenderProfile());
                    mic_free_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(mic_free_chat);
                    runOnUiThread(() -> applyMicFree(micFreeMsg));
                    break;
                // Passes the heart-score flag to the banner views.
                case "rtc:change:se":
                    MsgPacket<RtcScoreEnabledChangedMsg> seChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcScoreEnabledChangedMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RtcRoomActivity.this.mDoubleClickNoticeLayout.setScoreEnable(seChangedMsg.getMsg().getScoreEnabled());
                            RtcRoomActivity.this.mNobleNoticeLayout.setScoreEnable(seChangedMsg.getMsg().getScoreEnabled());
                            RtcRoomActivity.this.mMarqueeNoticeLayout.setScoreEnable(seChangedMsg.getMsg().getScoreEnabled());
                            RtcRoomActivity.this.mEnterLayout.setScoreEnable(seChangedMsg.getMsg().getScoreEnabled());
                        }
                    });

                    break;
                // Announces the start or end of a known game; status 0 clears the running game id
                // and closes the game view.
                case "room:game:status":
                    MsgPacket<GameStatus> gameStatusMsg = XJSONUtils.fromJson(message, new TypeToken<MsgPacket<GameStatus>>() {
                    }.getType());
                    String gameName = mGameHelper.getGameName(gameStatusMsg.getMsg().getOuterId());
                    if (!TextUtils.isEmpty(gameName)) {
                        ChatEntity chatEntityGame = new ChatEntity("rtc:all:room:notice");
                        chatEntityGame.setMessage(ResourceUtils.getString(gameStatusMsg.getMsg().getStatus() == 0 ? R.string.audio_game_status_0 : R.string.audio_game_status_1, gameName));
                        addMessage(chatEntityGame);
                    }
                    roomInfo.setOuterId(gameStatusMsg.getMsg().getStatus() != 0 ? gameStatusMsg.getMsg().getOuterId() : null);
                    if (gameStatusMsg.getMsg().getStatus() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeGameView();
                            }
                        });
                    }
                    break;
                // Updates the lock flag and redraws; an owner seat with a disabled mic gets the
                // mic button unselected.
                case "rtc:seat:lock":
                    MsgPacket<RtcSeatLockMsg> seatLockMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcSeatLockMsg>>() {
                            }.getType());
                    SeatInfo seatInfo1 = seatAt(seatLockMsg.getMsg().getSeatNo());
                    if (seatInfo1 == null) {
                        break;
                    }
                    seatInfo1.setSeatLocked(seatLockMsg.getMsg().getLocked());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSeatInfo(seatInfo1);
                            //在麦上被封麦了，主播可以用于开关麦
                            if (seatInfo1.isOwner() && seatInfo1.getMicDisabled() == 1) {
                                mRoomBottomLayout.setMacSelected(false);
                            }
                        }
                    });
                    break;
                // Exit seat for this room: clears this user's seat index and resets the mic
                // through onSeatLeave and leaveSeat.
                case "rtc:exit:seat":
                    MsgPacket<RtcExitSeatMsg> exitSeatMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcExitSeatMsg>>() {
                            }.getType());
                    if (!TextUtils.isEmpty(exitSeatMsg.getMsg().getRoomId()) && !exitSeatMsg.getMsg().getRoomId().equals(mRoomId)) {
                        return;
                    }
                    mAudioPresenter.setMySeatIndex(null);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSeatLeave(exitSeatMsg.getMsg().getSeatNo());
                            leaveSeat();
                        }
                    });
                    break;
                // A forbidden notice about this user selects the mic button when the seat mutes
                // the mic.
                case "live:user:forbidden":
                    ChatEntity chatEntity1 = new ChatEntity("live:user:forbidden");
                    chatEntity1.setUserProfile(packet.getSenderProfile());
                    chatEntity1.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(chatEntity1);
                    if (packet.getSenderProfile().getUserId().equals(mUserId)) {
                        SeatInfo info = findMineSeatInfo();
                        if (info != null && info.getMuteMic()) {
                            mRoomBottomLayout.setMacSelected(true);
                        }
                    }
                    break;
                case "live:word:forbidden":
                    ChatEntity wordForbiddenChat = new ChatEntity("live:word:forbidden");
                    wordForbiddenChat.setUserProfile(packet.getSenderProfile());
                    wordForbiddenChat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(wordForbiddenChat);
                    break;
                // Queue changes are rebroadcast on EventBus and the queue reloads; this user's own
                // join or leave sets mIsRequested.
                case "rtc:queue:join":
                    EventBus.getDefault().post(new XEvent("rtc:queue:join", null));
                    MsgPacket<RtcQueueJoinMsg> queueJoinMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcQueueJoinMsg>>() {
                            }.getType());
                    if (queueJoinMsg.getMsg().getUserId().equals(mUserId)) {
                        mIsRequested = true;
                    }
                    mAudioPresenter.loadQueueList(mRoomId);
                    break;
                case "rtc:queue:leave":
                    EventBus.getDefault().post(new XEvent("rtc:queue:leave", null));
                    MsgPacket<RtcQueueLeaveMsg> queueLeaveMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcQueueLeaveMsg>>() {
                            }.getType());
                    if (queueLeaveMsg.getMsg().getUserId().equals(mUserId)) {
                        mIsRequested = false;
                    }
                    mAudioPresenter.loadQueueList(mRoomId);
                    break;
                case "rtc:queue:clear":
                    EventBus.getDefault().post(new XEvent("rtc:queue:clear", null));
                    mAudioPresenter.loadQueueList(mRoomId);
                    break;
                // Reloads the room, runs the stage hook, and at stage 5 with a match list the
                // match hook.
                case "rtc:love:stage:changed":
                    mAudioPresenter.reloadRoom(mRoomId);
                    MsgPacket<RtcLoveStageChangedMsg> loveStageChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcLoveStageChangedMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoveStage(loveStageChangedMsg.getMsg().getStage());

                            if (loveStageChangedMsg.getMsg().getStage() == 5 && loveStageChangedMsg.getMsg().getLoveMatchList() != null) {
                                onLoveMath(loveStageChangedMsg.getMsg().getLoveMatchList());
                            }
                        }
                    });
                    break;
                // Only this user's role changes mRole: action 1 sets the new role, any other
                // action resets to 1. Grants of role 2 or 3 are announced in chat.
                case "rtc:role:changed":
                    MsgPacket<RtcRoleChangedMsg> roleChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRoleChangedMsg>>() {
                            }.getType());

                    if (roleChangedMsg.getMsg().getUserId().equals(mUserId)) {
                        if (roleChangedMsg.getMsg().getAction() == 1) {
                            mRole = roleChangedMsg.getMsg().getRoomRole();
                        } else {
                            mRole = 1;
                        }
                    }
                    roomInfo.setRole(mRole);
                    roomInfo.getProfile().setUserRole(mRole);

                    if (roleChangedMsg.getMsg().getAction() == 1 && (roleChangedMsg.getMsg().getRoomRole() == 2 || roleChangedMsg.getMsg().getRoomRole() == 3)) {
                        ChatEntity c = new ChatEntity("rtc:role:changed");
                        c.setMessage(getString(roleChangedMsg.getMsg().getRoomRole() == 2 ? R.string.to_be_host : R.string.to_be_manager));
                        c.setUserProfile(packet.getSenderProfile());
                        c.setUserId(String.valueOf(packet.getSenderId()));
                        addMessage(c);
                    }
                    break;
                // Updates the lock flag and top-bar icon and announces the change.
                case "rtc:room:locked":
                    MsgPacket<RtcRoomLockedMsg> lockedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRoomLockedMsg>>() {
                            }.getType());
                    ChatEntity lockedRoom = new ChatEntity();
                    lockedRoom.setType("rtc:room:locked");
                    lockedRoom.setMessage(
                            ResourceUtils.getString(
                                    lockedMsg.getMsg().getLocked() == 1
                                            ? R.string.locked_room
                                            : R.string.unlock_room));
                    lockedRoom.setUserProfile(packet.getSenderProfile());
                    lockedRoom.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(lockedRoom);
                    mRoomInfo.setNeedPass(lockedMsg.getMsg().getLocked());
                    runOnUiThread(() -> updateLockVisibility());
                    break;
                // Other rooms and disabled effects drop it; a seat number of 0 or more plays on
                // that seat, and chat gets the expression.
                case "rtc:facial:expression":
                    if (!packet.getGroupId().equals(mRoomId)) {
                        return;
                    }

                    if (effect.EffectSwitch.isDisabled()) {
                        return;
                    }

                    MsgPacket<RtcFacialMsg> facialMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcFacialMsg>>() {
                            }.getType());
                    if (facialMsg.getMsg().getSeatNo() >= 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmoji(facialMsg.getMsg().getSeatNo(),
                                        facialMsg.getMsg().getExpUrl(),
                                        facialMsg.getMsg().getPlayTimes(),
                                        facialMsg.getMsg().getFinalFrame());
                            }
                        });
                    }
                    ChatEntity facial_chat = new ChatEntity("rtc:facial:expression");
                    facial_chat.setAnimUrl(facialMsg.getMsg().getExpUrl());
                    facial_chat.setAnimFinalFrame(facialMsg.getMsg().getFinalFrame());
                    facial_chat.setPlayTimes(facialMsg.getMsg().getPlayTimes());
                    facial_chat.setUserProfile(packet.getSenderProfile());
                    facial_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(facial_chat);
                    break;
                // When the turntable is not open, the reward text reaches chat after the animation
                // time; the raw result is broadcast in every case.
                case "rtc:turntable:lottery":
                    MsgPacket<TurntableLotteryMsg> tlMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<TurntableLotteryMsg>>() {
                            }.getType());
                    if (mLuckyFragment == null || !mLuckyFragment.isVisible()) {
                        mTurntableResult = tlMsg.getMsg().getLotteryReward();
                        BackgroundTasks.getInstance().postDelayed(turntableRunnable, tlMsg.getMsg().getAnimationDuration());
                    }
                    EventBus.getDefault().post(new XEvent("TURNTABLE_LOTTERY_RESULT", tlMsg.getMsg().getLotteryResult()));

                    break;
                // A missing notice type counts as 3. Types 2 and 3 go to the PAG marquee when
                // online; in this room types 1 and 3 add a chat line.
                case "rtc:winner:exhibition:notice":
                    MsgPacket<RtcRoomWishMsg> wishRoomMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRoomWishMsg>>() {
                            }.getType());
                    RtcRoomWishMsg rtcRoomMsg = wishRoomMsg.getMsg();
                    if (rtcRoomMsg == null) return;
                    if (rtcRoomMsg.getNoticeType() == null) {
                        rtcRoomMsg.setNoticeType(3);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //跑马灯通知
                            if (wishRoomMsg != null && !offline) {
                                if (rtcRoomMsg.getNoticeType() == 3 || rtcRoomMsg.getNoticeType() == 2) {
                                    mMarqueePagLayout.put(wishRoomMsg.getMsg());
                                }
                            }
                        }
                    });
                    if (!TextUtils.equals(mRoomId, rtcRoomMsg.getRoomId())) return;
                    if (rtcRoomMsg.getNoticeType() == 1 || rtcRoomMsg.getNoticeType() == 3) {
                        ChatEntity rtcRoomEntity = new ChatEntity();
                        rtcRoomEntity.setType("rtc:winner:exhibition:notice");
                        rtcRoomEntity.setReceiveUserName(rtcRoomMsg.getReceiveUserName());
                        rtcRoomEntity.setSendUserName(rtcRoomMsg.getSendUserName());
                        rtcRoomEntity.setGiftName(rtcRoomMsg.getGiftName());
                        rtcRoomEntity.setGiftIcon(rtcRoomMsg.getGiftIcon());
                        addMessage(rtcRoomEntity);
                    }
                    break;
                // Love choice is applied on the UI thread with the stored stage.
                case "rtc:love:chose":
                    MsgPacket<RtcLoveChoseMsg> loveChoseMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcLoveChoseMsg>>() {
                            }.getType());
                    runOnUiThread(() -> applyLoveChose(loveChoseMsg));
                    break;
                // Stores the action as the boss flag and redraws that seat.
                case "rtc:boss:seat":
                    MsgPacket<RtcBossSeatMsg> bossSeatMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcBossSeatMsg>>() {
                            }.getType());
                    SeatInfo bossSeatInfo = seatAt(bossSeatMsg.getMsg().getSeatNo());
                    if (bossSeatInfo == null) {
                        break;
                    }
                    bossSeatInfo.setBossSeat(bossSeatMsg.getMsg().getAction());
                    runOnUiThread(() -> setSeatInfo(bossSeatInfo));
                    break;

                // Stores the seconds and starts the seat timer hook for valid seats.
                case "rtc:count:down":
                    MsgPacket<RtcCountDownMsg> countDownMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcCountDownMsg>>() {
                            }.getType());
                    if (countDownMsg.getMsg() != null && mSeatList != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SeatInfo countDownSeat = seatAt(countDownMsg.getMsg().getSeatNo());
                                if (countDownSeat == null) {
                                    return;
                                }
                                countDownSeat.setCountDownSeconds(countDownMsg.getMsg().getSeconds());
                                onSeatTimer(countDownMsg.getMsg().getSeatNo(), countDownMsg.getMsg().getSeconds());
                            }
                        });
                    }
                    break;

                // Blacklist: a chat line and REMOVE_ROOM_SUCCESS go out for everyone; if it is
                // this user, audio and the room service stop and a tip closes the screen.
                case "live:user:black":
                    MsgPacket<LiveUserBlackMsg> liveUserBlackMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveUserBlackMsg>>() {
                            }.getType());
                    ChatEntity bFChat = new ChatEntity("live:user:black");
                    bFChat.setUserProfile(packet.getSenderProfile());
                    bFChat.setUserId(String.valueOf(packet.getSenderId()));
                    if (liveUserBlackMsg.getMsg() != null) {
                        bFChat.setMasterUserId(liveUserBlackMsg.getMsg().getMasterUserId());
                        bFChat.setMasterUserName(liveUserBlackMsg.getMsg().getMasterUserName());
                    }
                    addMessage(bFChat);
                    EventBus.getDefault().post(new XEvent("REMOVE_ROOM_SUCCESS", String.valueOf(packet.getSenderId())));
                    if (String.valueOf(packet.getSenderId()).equals(mUserId)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAudioPresenter.onDestroy();
                                BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
                                DialogManager.showTipDialog(mContext,
                                        getString(R.string.live_black_word_self, liveUserBlackMsg.getMsg() == null ? "" : liveUserBlackMsg.getMsg().getMasterUserName()), false, dialog -> {
                                            dialog.dismiss();
                                            RtcRoomActivity.this.finish();
                                        });
                            }
                        });
                    }
                    break;
                // A kicked player closes the game view with a toast.
                case "room:game:kick":
                    MsgPacket<GameOutPlayerData> gameOutPlyerDataMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<GameOutPlayerData>>() {
                            }.getType());
                    if (mUserId.equals(gameOutPlyerDataMsg.getMsg().getUserId())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeGameView();
                                XToast.showToast(ResourceUtils.getString(R.string.audio_game_out));
                            }
                        });
                    }
                    break;
                // Shows the dispatch entry and its order count, hiding the count at 0.
                case "rtc:skill:order:room:change":
                    MsgPacket<RoomDispatchMessage> roomDispatchMessageMsgPacket =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RoomDispatchMessage>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (roomDispatchMessageMsgPacket.getMsg() != null) {
                                // 显示调度
                                mIvRoomDispatchIv.setVisibility(View.VISIBLE);
                                mTvDispatchOrderNum.setVisibility(roomDispatchMessageMsgPacket.getMsg().getOrderCount() == 0 ? View.GONE : View.VISIBLE);
                                mTvDispatchOrderNum.setText(String.valueOf(roomDispatchMessageMsgPacket.getMsg().getOrderCount()));
                            }
                        }
                    });

                    break;
                // Enabled: users other than the host reload the adventure, closing a visible
                // turntable first. Disabled: the turntable closes.
                case "rtc:change:big:adventure":
                    MsgPacket<AdventureChangeMsg> adventureChangeMsg = XJSONUtils.fromJson(message, new TypeToken<MsgPacket<AdventureChangeMsg>>() {
                    }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adventureChangeMsg.getMsg().getBigAdventureEnabled() == 1) {
                                if (mHostUserId != null && !mHostUserId.equals(mUserId)) {
                                    if (mLuckyFragment != null && mLuckyFragment.isVisible()) {
                                        dismissLucky();
                                    }

                                    mAudioPresenter.loadBigAdventure(mRoomId);
                                }
                            } else {
                                dismissLucky();
                            }
                        }
                    });
                    break;

                // Love match notices go to the marquee only when an animation exists for the total
                // score.
                case "rtc:love:notice":
                    MsgPacket<RtcLoveNoticeMsg> loveNoticeMsg = XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcLoveNoticeMsg>>() {
                    }.getType());
                    RoomNoticeInfo loveNoticeInfo = new RoomNoticeInfo("rtc:love:notice", String.format(getString(R.string.love_math),
                            loveNoticeMsg.getMsg().getRtcLoveMatch().getRedUserName(),
                            loveNoticeMsg.getMsg().getRtcLoveMatch().getBlueUserName(),
                            loveNoticeMsg.getMsg().getRoomName()));
                    loveNoticeInfo.setRoomId(loveNoticeMsg.getMsg().getRoomId());
                    loveNoticeInfo.setRoomName(loveNoticeMsg.getMsg().getRoomName());
                    loveNoticeInfo.setRedUserName(loveNoticeMsg.getMsg().getRtcLoveMatch().getRedUserName());
                    loveNoticeInfo.setBlueUserName(loveNoticeMsg.getMsg().getRtcLoveMatch().getBlueUserName());
                    loveNoticeInfo.setUserAvatar(loveNoticeMsg.getMsg().getRtcLoveMatch().getRedUserAvatar());
                    loveNoticeInfo.setReceiveUserAvatar(loveNoticeMsg.getMsg().getRtcLoveMatch().getBlueUserAvatar());

                    LoveAnimInfo loveAnimInfo = LoveAnimManager.getInstance().getAnimInfo(loveNoticeMsg.getMsg().getRtcLoveMatch().getTotalScore());
                    if (loveAnimInfo != null) {
                        loveNoticeInfo.setAnimationFile(loveAnimInfo.getAnimationFile());
                        loveNoticeInfo.setAnimationType(loveAnimInfo.getAnimationFormat());
                        runOnUiThread(() -> mMarqueeNoticeLayout.put(loveNoticeInfo));
                    }
                    break;
                // MVP changes reload MVP info and are rebroadcast.
                case "rtc:mvp:change":
                    mAudioPresenter.loadMvpInfo(mRoomId);
                    EventBus.getDefault().post(new XEvent("rtc:mvp:change", null));
                    break;
                case "user:send:red:bag:msg":
                    mAudioPresenter.reloadRoom(mRoomId);
                    break;
                case "user:receive:red:bag:msg":
                    mAudioPresenter.reloadRoom(mRoomId);
                    break;

                // The VIP seat flag is 1 for visible.
                case "rtc:vip:seat":
                    MsgPacket<RtcVipSeatMsg> seatMsgMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcVipSeatMsg>>() {
                            }.getType());
                    onVipSeatVisible(seatMsgMsg.getMsg().getVisible() == 1);
                    break;

                // Red rain packets show an entry banner with at least 1000 ms out time (null or
                // 400 become 1000); type 1 also goes to the marquee. Type 2 for another room stops
                // there; otherwise the countdown starts with run time in seconds times 1000.
                case "user:send:red:bag:rain:msg":
                    MsgPacket<RedBagRainMsg> redBagRainMsgMsgPacket =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RedBagRainMsg>>() {
                            }.getType());
                    packet.getSenderProfile().setRedBag(true);
                    packet.getSenderProfile().setRoomName(redBagRainMsgMsgPacket.getMsg().getRoomName());
                    packet.getSenderProfile().setRedBagType(redBagRainMsgMsgPacket.getMsg().getRedType());
                    Long outTime = redBagRainMsgMsgPacket.getMsg().getCountDownTime();
                    if (outTime == null || outTime.longValue() < 1000) {
                        outTime = 1000L;
                    }
                    packet.getSenderProfile().setOutTime(outTime);
                    if (redBagRainMsgMsgPacket.getMsg().getRedType() == 1) {
                        RoomNoticeInfo boxNotice2 = new RoomNoticeInfo("user:send:red:bag:rain:msg", "");
                        boxNotice2.setSenderUserName(redBagRainMsgMsgPacket.getMsg().getSendUserName());
                        boxNotice2.setGiftValue(redBagRainMsgMsgPacket.getMsg().getCountDownTime());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMarqueeNoticeLayout.put(boxNotice2);
                            }
                        });
                    }

                    mEnterLayout.setFansPlate(null);
                    mEnterLayout.put(packet.getSenderProfile());

                    String groupId = redBagRainMsgMsgPacket.getMsg().getRoomId();
                    if (TextUtils.isEmpty(groupId)) {
                        groupId = "";
                    }
                    if (redBagRainMsgMsgPacket.getMsg().getRedType() == 2 && !groupId.equals(mRoomId)) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startRedCountDown(redBagRainMsgMsgPacket.getMsg().getCountDownTime(), redBagRainMsgMsgPacket.getMsg().getRunTime() * 1000L, redBagRainMsgMsgPacket.getMsg().getRedBagId());
                        }
                    });
                    break;

                // Restricted channels ignore it. A float-screen animation id above 0 while online
                // goes to the combo notice layout; anything else goes through showGiftNotice.
                // Uncached gifts are loaded first.
                case "rtc:gift:notice":
                    XLog.e("语聊房礼物通知");
                    MsgPacket<RtcGiftNoticeMsg> noticeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcGiftNoticeMsg>>() {
                            }.getType());

                    if (config.ChannelConfig.currentChannel.equals(config.ChannelConfig.restrictedChannel)) {
                        return;
                    }

                    GiftEntity giftEntity2 =
                            GiftManager.getInstance().getGift(noticeMsg.getMsg().getGiftId());

                    if (giftEntity2 != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (noticeMsg.getMsg().getFloatScreenAnimationId() != null && noticeMsg.getMsg().getFloatScreenAnimationId() > 0 && !offline) {
                                    mDoubleClickNoticeLayout.put(noticeMsg.getMsg());
                                } else {
                                    showGiftNotice(noticeMsg, giftEntity2, offline);
                                }
                            }
                        });
                    } else {
                        APIHelper.createBuilder(mContext).setCallback(new APIHelper.ApiCallback2<GiftEntity>() {
                            @Override
                            public void onNext(GiftEntity o) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        noticeMsg.getMsg().set_giftIcon(o == null ? "" : o.getGiftIcon());

                                        if (noticeMsg.getMsg().getFloatScreenAnimationId() != null && noticeMsg.getMsg().getFloatScreenAnimationId() > 0 && !offline) {
                                            mDoubleClickNoticeLayout.put(noticeMsg.getMsg());
                                        } else {
                                            showGiftNotice(noticeMsg, o, offline);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }).setShowProgress(false).build().loadGiftInfo(noticeMsg.getMsg().getGiftId());
                    }
                    break;

                // Chat line, this user's seat index cleared if it matches, PK host seat reset for
                // this user, then onSeatLeave.
                case "rtc:leave:seat":
                    if (!packet.getGroupId().equals(mRoomId)) {
                        return;
                    }
                    MsgPacket<RtcLeaveSeatMsg> leaveSeatMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcLeaveSeatMsg>>() {
                            }.getType());
                    ChatEntity leave_seat_chat = new ChatEntity();
                    leave_seat_chat.setType("rtc:leave:seat");
                    if (mRoomInfo.getRoomType() == 303) {
                        leave_seat_chat.setMessage(seat.SeatMessageUtils.getSeatLabel(leaveSeatMsg.getMsg().getSeatNo()));
                    } else {
                        leave_seat_chat.setMessage(
                                seat.SeatMessageUtils.getBossSeatLabel(leaveSeatMsg.getMsg().getSeatNo(), isBossSeat(leaveSeatMsg.getMsg().getSeatNo())));
                    }
                    leave_seat_chat.setUserProfile(packet.getSenderProfile());
                    leave_seat_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(leave_seat_chat);
                    if (mAudioPresenter.getMySeatIndex() != null && mAudioPresenter.getMySeatIndex() == leaveSeatMsg.getMsg().getSeatNo()) {
                        mAudioPresenter.setMySeatIndex(null);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (leaveSeatMsg.getMsg().getUserId().equals(mUserId)) {
                                setCrossRoomPkHostSeat(false);
                            }
                            onSeatLeave(leaveSeatMsg.getMsg().getSeatNo());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }//告白阶段

    /**
     * Refuses while the gift panel is open, shows a loading dialog and opens the panel once
     * GiftDataManager has loaded.
     */
    public void showGift(String targetUserId, String targetName, String targetAvatar, Integer targetSeatNo, String giftId, boolean auctionMode) {
        if (mGiftFragment != null && mGiftFragment.isVisible()) return;
        showLoadingDialog();

        GiftDataManager.getInstance().loadAll(this.mContext, () -> showGiftDialog(auctionMode, targetSeatNo, targetUserId, targetName, targetAvatar, giftId));
    }

    /**
     * Queues activity-rank announcements of 188000 or more while in foreground: 150000 is dropped,
     * 200000 plays level 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityRankChanged(Event.RtcActivityRankEvent pEvent) {
        if (!inForeground) {
            XLog.w("App不在前台");
            return;
        }
        long lSendTime = pEvent.getActivityRankMsg().getGiftRank();
        //弹出通知的最低值
        long lEndSendTime = 188000;
        if (lSendTime < lEndSendTime) {
            return;
        }

        if (mRtcActivityRankMsgs == null) {
            mRtcActivityRankMsgs = new ArrayList<>();
        }
        mRtcActivityRankMsgs.add(pEvent.getActivityRankMsg());
        showActivityNotice();
    }

    /**
     * Cross-room PK commands. 101 records sponsor, opponent and punishment; the invited room, if
     * its PK status is 0, sees the invite, others the waiting dialog. 302 and 304 close invite
     * dialogs, 304 first telling the sponsor it timed out; 303 tells the sponsor it was rejected
     * and closes them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcBattleRoomCrossCmd(Event.RtcBattleRoomCrossCmdEvent pEvent) {
        RtcBattleRoomCrossCmdMsg rtcBattleRoomCrossCmdMsg = pEvent.getRtcBattleRoomCrossCmdMsg();
        if (rtcBattleRoomCrossCmdMsg.getCmdType() == 101) {
            isBattleSponsor = rtcBattleRoomCrossCmdMsg.getRoomId().equals(mRoomId);
            mTargetBattleRoomInfo = rtcBattleRoomCrossCmdMsg.getRoom();
            mPkPunish = rtcBattleRoomCrossCmdMsg.getPunish();
            if (rtcBattleRoomCrossCmdMsg.getTargetRoomId().equals(mRoomId) && mAudioPresenter.getPkStatus() != null && mAudioPresenter.getPkStatus() == 0) {
                showPkCrossInviteDialog(
                        rtcBattleRoomCrossCmdMsg.getRoom().getRoomName(),
                        mRoomId,
                        rtcBattleRoomCrossCmdMsg.getBattleId(),
                        rtcBattleRoomCrossCmdMsg.getPunish());
            } else {
                if (mPkDialogHelper != null) {
                    mPkDialogHelper.showInviteWaiting(rtcBattleRoomCrossCmdMsg.getRoom().getRoomName(), rtcBattleRoomCrossCmdMsg.getRoom().getRoomCover());
                }
            }
        } else if (rtcBattleRoomCrossCmdMsg.getCmdType() == 302 ||
                rtcBattleRoomCrossCmdMsg.getCmdType() == 304) {
            if (rtcBattleRoomCrossCmdMsg.getCmdType() == 304) {
                if (isBattleSponsor) {
                    XToast.showToast(R.string.pk_invite_timeout);
                }
            }
            dismissPkCrossInviteChat();
            if (mPkDialogHelper != null) {
                mPkDialogHelper.dismissInviteWaiting();
            }
        } else if (rtcBattleRoomCrossCmdMsg.getCmdType() == 303) {
            if (isBattleSponsor) {
                XToast.showToast(ResourceUtils.getString(R.string.pk_invite_reject_toast, mTargetBattleRoomInfo.getRoomName()));
            }
            dismissPkCrossInviteChat();
            if (mPkDialogHelper != null) {
                mPkDialogHelper.dismissInviteWaiting();
            }
        }
    }


    /**
     * All-room lottery: type 10 goes to chat, 20 to the marquee, 30 to both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomNotice(Event.RtcRoomAllLotteryEvent pEvent) {
        if (pEvent.getAllRoomLotteryMsg() != null) {
            AllRoomLotteryMsg allRoomLotteryMsg = pEvent.getAllRoomLotteryMsg();
            XLog.e("通知类型", allRoomLotteryMsg.getNoticeType() + "");
            switch (allRoomLotteryMsg.getNoticeType()){
                case 10:
                    ChatEntity bigChatEntity = new ChatEntity("rtc:all:room:notice:style");
                    bigChatEntity.setReceiverAvatar(allRoomLotteryMsg.getReceiverAvatar());
                    bigChatEntity.setReceiveUserId(allRoomLotteryMsg.getReceiverId());
                    bigChatEntity.setReceiveUserName(allRoomLotteryMsg.getReceiverName());
                    bigChatEntity.setRewardName(allRoomLotteryMsg.getRewardName());
                    bigChatEntity.setRewardValue(allRoomLotteryMsg.getRewardTotal());
                    bigChatEntity.setQuantity(allRoomLotteryMsg.getRewardQuantity() );
                    bigChatEntity.setChartTitle(allRoomLotteryMsg.getChartTitle());
                    addMessage(bigChatEntity);
                break;
                case 20:
                    XLog.e("飘萍","11111111111");
                    RoomNoticeInfo infos = new RoomNoticeInfo("rtc:all:room:notice:style");
                    infos.setReceiveUserName(allRoomLotteryMsg.getReceiverName());
                    infos.setUserAvatar(allRoomLotteryMsg.getReceiverAvatar());
                    infos.setGiftName(allRoomLotteryMsg.getRewardName());
                    infos.setGiftValue(allRoomLotteryMsg.getRewardTotal());
                    infos.setGiftQuantity(allRoomLotteryMsg.getRewardQuantity());
                    mMarqueeNoticeLayout.put(infos);
                break;
                case 30:
                    ChatEntity chatEntity = new ChatEntity("rtc:all:room:notice:style");
                    chatEntity.setReceiverAvatar(allRoomLotteryMsg.getReceiverAvatar());
                    chatEntity.setReceiveUserId(allRoomLotteryMsg.getReceiverId());
                    chatEntity.setReceiveUserName(allRoomLotteryMsg.getReceiverName());
                    chatEntity.setRewardName(allRoomLotteryMsg.getRewardName());
                    chatEntity.setRewardValue(allRoomLotteryMsg.getRewardTotal());
                    chatEntity.setQuantity(allRoomLotteryMsg.getRewardQuantity() );
                    chatEntity.setChartTitle(allRoomLotteryMsg.getChartTitle());

                    RoomNoticeInfo info = new RoomNoticeInfo("rtc:all:room:notice:style");
                    info.setReceiveUserName(allRoomLotteryMsg.getReceiverName());
                    info.setUserAvatar(allRoomLotteryMsg.getReceiverAvatar());
                    info.setGiftName(allRoomLotteryMsg.getRewardName());
                    info.setGiftValue(allRoomLotteryMsg.getRewardTotal());
                    info.setGiftQuantity(allRoomLotteryMsg.getRewardQuantity());
                    mMarqueeNoticeLayout.put(info);

                    addMessage(chatEntity);
                break;
            }
        }
    }

    /**
     * 302 rooms only: reloads the host's wish and, at status 1, posts the top sender's completion
     * line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcWishChangeEvent pEvent) {
        WishChangeMessage wishChangeMessage = pEvent.getWishChangeMessage();
        if (mAudioPresenter == null || mRoomInfo == null) {
            return;
        }
        if (302 != mRoomInfo.getRoomType()){
            return;
        }
        mAudioPresenter.loadWishInfo(mHostUserId);
        //聊天区通知
        if (wishChangeMessage != null && wishChangeMessage.getStatus() == 1) {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType("wish:task:status:change");
            chatEntity.setUserName(wishChangeMessage.getSendMaximumUserName());
            chatEntity.setSendMaximumUserAvatar(wishChangeMessage.getSendMaximumUserAvatar());
            chatEntity.setGiftName(wishChangeMessage.getGiftName());
            chatEntity.setUserId(String.valueOf(wishChangeMessage.getSendMaximumUserId()));

            addMessage(chatEntity);
        }
    }

    /**
     * Gift-list completion becomes a chat line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcGiftListFinishEvent pEvent) {
        GiftListFinishMsg giftListFinishMsg = pEvent.getGiftListFinishMsg();
        if (giftListFinishMsg != null) {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType("live:gift:present");
            chatEntity.setSendUserName(giftListFinishMsg.getSendUserName());
            chatEntity.setReceiveUserName(giftListFinishMsg.getReceiverUserName());
            chatEntity.setContent(giftListFinishMsg.getContent());
            addMessage(chatEntity);
        }
    }


    /**
     * The gift-list entry follows the host's entry count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcGiftListChangeEvent pEvent) {
        GiftListChangeMsg giftListChangeMsg = pEvent.getGiftListChangeMsg();
        if (giftListChangeMsg != null) {
            mIvGiftList.setVisibility(giftListChangeMsg.getRoomHostPresentListCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Honor wall lights become chat lines.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcHonorLightEvent pEvent) {
        HonorLightMsg honorLightChangeMsg = pEvent.getHonorLightChangeMsg();
        if (honorLightChangeMsg != null) {
            ChatEntity chatEntity = new ChatEntity("honor:wall:light:notice");
            chatEntity.setUserId(honorLightChangeMsg.getUserId());
            chatEntity.setSendUserName(honorLightChangeMsg.getUserName());
            chatEntity.setHonorName(honorLightChangeMsg.getHonorName());
            addMessage(chatEntity);
        }
    }

    /**
     * Opens the headline screen when the server returns a headline with a sender; a failed reply
     * shows its message.
     */
    private void enterHeadline() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getHeadline())
                .subscribe(new ProgressSubscriber<>(this.mContext, new HttpOnNextListener<ResultEntity<HeadlineEntity>>() {
                    @Override
                    public void onNext(ResultEntity<HeadlineEntity> headlineEntityResultEntity) {
                        if (headlineEntityResultEntity.isSuccess()) {
                            if (headlineEntityResultEntity.getData() != null && !TextUtils.isEmpty(headlineEntityResultEntity.getData().getSenderId())) {
                                Intent intent = new Intent(mContext, HeadlineActivity.class);
                                intent.putExtra("HEADLINE_INFO", headlineEntityResultEntity.getData());
                                startActivity(intent);
                            }
                        } else {
                            XToast.showToast(headlineEntityResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }


    private static void dismissGameDialog(MainDialog pDialog) {
        pDialog.dismiss();
    }

    private void onOutGameClick(View v) {
        closeGameView();
    }


    private void openLoversHome(MsgPacket pT, View v) {
        LoversHomeActivity.start(mContext,
                ((MarryNoticeMsg) pT.getMsg()).getSendUserId(),
                ((MarryNoticeMsg) pT.getMsg()).getReceiverUserId());
    }

    private void applyMicFree(MsgPacket pT) {
        setMicFree(((RtcMicFreeChangedMsg) pT.getMsg()).getMicFree());
    }

    private void applyScoreEnabled(MsgPacket pT) {
        setScoreEnabled(((RtcScoreEnabledChangedMsg) pT.getMsg()).getScoreEnabled());
    }

    private void applyChatEnabled(MsgPacket pT) {
        setChatEnabled(((RtcChatEnabledChangedMsg) pT.getMsg()).getChatEnabled());
    }

    private void applySeatInfo(SeatInfo pT) {
        setSeatInfo(pT);
    }


    private void updateLockVisibility() {
        mRoomTopLayout.setLockVisibility(mRoomInfo.getNeedPass() == 1);
    }

    private void applySeatInfoSecond(SeatInfo pT) {
        setSeatInfo(pT);
    }

    private void applyLoveChose(MsgPacket pT) {
        onLoveChose(mLoveStage, ((RtcLoveChoseMsg) pT.getMsg()).getSeatNo());
    }

    private void putLoveNotice(RoomNoticeInfo pT) {
        mLoveRoomNoticeLayout.put(pT);
    }

    private void putMarqueeNotice(RoomNoticeInfo pT) {
        mMarqueeNoticeLayout.put(pT);
    }

    private static void dismissServeWheatDialog(ServeWheatDialog d) {
        d.dismiss();
    }


    private Unit showRoomTopRuleDialog() {
        final RoomTopMsgRuleDialog roomTopMsgRuleDialog = new RoomTopMsgRuleDialog(mContext);
        roomTopMsgRuleDialog.show();
        return null;
    }

    private void reopenGrabHeadDialog() {
        showGrabHeadDialog();
    }

    private static void dismissServeWheatDialogForSit(ServeWheatDialog d) {
        d.dismiss();
    }


    private void putTotalGiftAnimation(AnimationInfo info) {
        mAnimationView.putAnimation(info);
    }

    private void putTotalGiftAnimationAgain(AnimationInfo info) {
        mAnimationView.putAnimation(info);
    }

    /**
     * GameHelper checks permission and reports back to onGamePermissionResult.
     */
    private void openGameView(Long gameId, String title) {
        mGameHelper.openGame(roomInfo, gameId, opened -> onGamePermissionResult(gameId, title, opened));
    }

    @Override
    public void setMarryStatus(boolean isMarry) {
    }

    /**
     * Passes the user and optional seat index to the presenter.
     */
    public void setUserToSeat(String userId, Integer seatIndex) {
        mAudioPresenter.userToSeat(mRoomId, userId, seatIndex);
    }

    /**
     * Hook for redrawing one seat after a packet changed it in place; empty here.
     */
    public void setSeatInfo(SeatInfo seatInfo) {

    }

    /**
     * Seat at list position index, with no bounds check, unlike seatAt.
     */
    public SeatInfo getSeatInfo(int index) {
        return mSeatList.get(index);
    }
    public void setLoveStage() {

    }

    public void onVipSeatVisible(boolean isShow) {

    }

    public void onLoveChose(int seatNum, int status) {

    }

    public void onLoveStage(int stage) {
    }

    @Override
    public void followUser(boolean actionFollow) {
        mAudioUserDialog.setFocus(actionFollow);
    }

    @Override
    public void setVoiceMute(boolean isMute) {
        mRoomBottomLayout.setSoundSelected(isMute);
    }

    @Override
    public void showRoomGiftListView(GiftListConfigEntity entity) {
        //判断是否有礼物盒子
        int listCount = entity.getRoomHostPresentListCount();
        mIvGiftList.setVisibility(listCount == 0 ? View.GONE : View.VISIBLE);
    }

    public int[] getComboPosition() {
        return mComboLayout.getComBoPosition();
    }

    public void showAuctionGift(String giftId) {
        showGift(null, null, null,
                null, giftId, true);
    }

    /**
     * Combo resend. Bag gifts (quantity above 0) take the remaining count from the reply and are
     * dropped from the cached list at 0; a negative count shows a toast. Paid gifts with a
     * negative balance offer recharge, or the game-coin path for the game wallet; otherwise the
     * stored coin balance is updated. A successful send restarts the combo timer.
     */
    private void sendGift(GiftEntity entity, String userId, boolean isAward, int count) {
        if (entity == null) {
            return;
        }
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).sendGift(mRoomId, userId, entity.getGiftId(), count, isAward, false)).
                subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> entity1) {
                        if (entity1.isSuccess()) {
                            if (entity.getQuantity() > 0) {
                                if (entity1.getData() == null) {//todo 数据异常
                                    return;
                                }
                                if (entity1.getData().getQuantity() < 0) {
                                    XToast.showToast(getString(R.string.gift_number));
                                } else {
                                    mComboLayout.reStart();
                                    entity.setQuantity(entity1.getData().getQuantity());
                                    if (entity.getQuantity() <= 0) {
                                        GiftManager.getInstance().getGiftList().remove(entity);
                                    }
                                    if (mGiftFragment != null && mGiftFragment.isVisible()) {
                                        mGiftFragment.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (entity1.getData() == null) {//todo 数据异常
                                    return;
                                }
                                if (entity1.getData().getBalance() < 0) {
                                    String wallet = WalletTypeEnum.toEnum(entity1.getData().getWalletType()).getName();
                                    DialogManager.createConfirmDialog(mContext, getString(R.string.hint),
                                            String.format("%s\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c", wallet),
                                            getString(R.string.ok), dialog -> {
                                                dialog.dismiss();
                                                if (entity1.getData().getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {
                                                    goGame();
                                                } else {
                                                    startActivity(new Intent(mContext, RechargeActivity.class));
                                                }
                                            }, getString(R.string.cancel), dialog -> dialog.dismiss()).show();
                                } else {
                                    mComboLayout.reStart();
                                   User userDao = GreenDaoManager.getInstance().getUserDao();
                                   userDao.setCoin(entity1.getData().getBalance());
                                   GreenDaoManager.getInstance().updateUser(userDao);
                                }
                            }
                        } else {
                            XToast.showToast(entity1.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                }, false));
    }

    @Override
    public void redPackReaps(RedPackGetMsg redPackGetMsg) {
        RedPackGetDialog redPackGetDialog = new RedPackGetDialog(this, redPackGetMsg);
        redPackGetDialog.show();
    }

    @Override
    public void resumeRedPack(Long countDown, Long redBgTime, Long redId) {
        startRedCountDown(countDown, redBgTime, redId);
    }


    public SeatInfo findMineSeatInfo() {
        return findSeatInfoBy(mUserId);
    }


    /**
     * Replaces the background on the UI thread: type 1 SVGA from URL, added once parsed; type 4
     * looping VAP video; anything else a center-cropped image with a placeholder by room type.
     * SVGA and VAP failures fall back to the image branch.
     */
    private void setBackground(final String url, int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearBackground();
                switch (type) {
                    case 1: {
                        SVGAImageView svgaImageView = new SVGAImageView(mContext);
                        // The animation fills the frame.
                        svgaImageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                        SvgaParserManager.instance.loadFromUrl(url, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
                                svgaImageView.startAnimation();
                                mBackgroundFrame.addView(svgaImageView);
                            }

                            @Override
                            public void onError() {
                                setBackground("", -1);
                            }
                        });
                    }

                    break;

                    case 4: {
                        VapAnimView svgaImageView = new VapAnimView(mContext);
                        svgaImageView.setVapAnimListener(new VapAnimView.VapAnimListener() {
                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoFailed() {
                                setBackground("", -1);

                            }
                        });
                        // Integer.MAX_VALUE loops keep the video playing for the life of the view.
                        svgaImageView.setLoop(Integer.MAX_VALUE);
                        svgaImageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                        svgaImageView.startInternetAnimation(mContext, url);
                        mBackgroundFrame.addView(svgaImageView);
                    }
                    break;

                    default: {
                        ImageView imageView = new ImageView(RtcRoomActivity.this.mContext);
                        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.load(url, imageView, ImageLoader.placeholder(roomInfo.getRoom().getRoomType() == 303 ? R.drawable.bg_marriage_room : R.drawable.icon_audio_bg));
                        mBackgroundFrame.addView(imageView);
                        break;
                    }
                }
            }
        });

    }


    /**
     * Fills and shows the headline grab banner.
     */
    private void showGrabHeadInfo(String ownerNickName, String ownerIcon, int mic, String ownerId, String snapId,
                                  String roomTitle, Long expire) {
        mRoomGrabHeadView.setGrabHeadInfo(ownerNickName, ownerIcon, mic, ownerId, snapId, roomTitle, expire).show();
    }

    /**
     * Closing the keyboard also closes the chat input dialog.
     */
    private void softKeyboardListener() {
        KeyboardObserver.observe(mActivity, new KeyboardObserver.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
                XLog.v("height: " + height);
            }

            @Override
            public void keyBoardHide(int height) {
                if (mInputDialog != null && mInputDialog.isShowing()) {
                    mInputDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void setLiveBottomActivities(List<ActivityEntity> list) {
        mActivityList = list;
    }

    @Override
    public void setLiveRightActivities(List<ActivityEntity> activities) {
        mRightActivityList = activities;
    }


    @Override
    public void setDiamondRankWeek(List<AudioRankEntity> week) {
        //设置房间顶部消耗榜弹框信息
        mRoomTopLayout.setRankWeek(week);
    }

    /**
     * 设置昨日魅力之星
     */
    @Override
    public void setYesterdayMvp(DiamondMvpEntity mvpEntity) {
        mDiamondMvpInfo = mvpEntity;
    }

    //设置礼物自定义状态
    public void onSeatGiftTag(int seatIndex, boolean isShow) {

    }

    //设置礼物显示
    public void onSeatGiftShow(int seatIndex, String giftUrl) {

    }

    //设置背后的礼物动画
    public void onSeatGiftAnimoShow(int seatIndex, String giftUrl) {

    }

    public void onSeatGiftAnimoStop() {

    }

    //显示语音动画
    public void playingVolume(int seatNum, String nick) {

    }

    //座位计时器
    public void onSeatTimer(int seatIndex, int number) {

    }

    //座位积分改变
    public void onSeatScoreChanged(long seatIndex, long nick) {

    }


    /**
     * Hook for an in-room PK start with topic and remaining milliseconds.
     */
    public void onPkStart(String pkRoomId, long countDown) {
    }


    public void onPkResult(RtcBattleRoomInStatusMsg msg) {
    }


    //交叉pk开始
    public void onCrossRoomPkStart(String myId, String myName, String myHead, String otherId, String otherName,
                                   String otherHead, long countDown, boolean isInvite, boolean isMultiAnchor) {

    }

    //交叉pk结果
    public void onCrossRoomPkResult(boolean isWin, RtcBattleRoomInStatusMsg msg) {

    }

    /** Hook: a room type with cross-room PK shows the invite from the other room here. */
    public void showPkCrossInviteDialog(String roomName, String roomId, String battleId, String punish) {
    }

    /** Hook: the cross-room PK invite is gone (answered or timed out). */
    public void dismissPkCrossInviteChat() {
    }

    /**
     * False here, so the sit handler does not mark the PK host seat unless a subclass returns
     * true.
     */
    public boolean isCrossRoomPkViewVisible() {
        return false;
    }


    /**
     * False, because this class registers with EventBus itself in onJoinRoom.
     */
    @Override
    public boolean isRegisterEventbus() {
        return false;
    }


    /**
     * Hook run after seat and score changes to redraw seat decorations.
     */
    public void onHeadCapShow() {
    }

    @SuppressLint("CheckResult")
    public void onCapShow() {
    }

    public void onLoveMath(List<LoveMathInfo> list) {

    }


    public void onSeatSit(int seatIndex, SeatUserEntity seatUserEntity) {

    }

    public void showFlyAnimation(Boolean isMineGift, Integer fromSeatNum, Integer toSeatNum, String url) {

    }

    public void showEmoji(int seatIndex, String url, int type, Integer level) {

    }

    //更新麦位
    public void onMicSelect(int seatNum, boolean isClose) {

    }

    public void onMacSelected() {

    }

    /**
     * Closes the more panel and hides mRoomFrame.
     */
    public void dismissMoreDialog() {
        dismissFragment(mDialogMoreFragment);
    }

    /**
     * Closes the turntable and hides mRoomFrame.
     */
    public void dismissLucky() {
        dismissFragment(mLuckyFragment);
    }

    public void setCrossRoomPkDefaultMuteVoice(boolean muteVoice) {

    }

    public void setCrossRoomPkHostSeat(boolean hostSeat) {

    }

    public void hideBattleRoomCrossLayout() {

    }
    public void setBattleRoomCrossLayoutListener( BattleRoomCrossLayout.OnClickListener listener){

    }

    /**
     * Presenter callback marking this user as queued.
     */
    @Override
    public void seatWaiting() {
        mIsRequested = true;
    }

    /**
     * Static accessors that the anonymous classes above use to read and set this activity's
     * private fields.
     */
    public static OnlineDialog getOnlineDialog(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mOnlineDialog;
    }

    public static PkDialogHelper getPkDialogHelper(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mPkDialogHelper;
    }

    public static void setPkTabDialog(RtcRoomActivity audioRoomActivity, PkTabDialog pkTabDialog) {
        audioRoomActivity.mPkTabDialog = pkTabDialog;
    }

    public static String getPkPunish(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mPkPunish;
    }

    public static List getPubScreenMsgFragmentList(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mPubScreenMsgFragmentList;
    }

    public static List getRtcActivityRankMsgs(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mRtcActivityRankMsgs;
    }

    public static SendRedPacketDialog getSendRedPacketDialog(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mSendRedPacketDialog;
    }

    public static String getSnapId2(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mSnapId;
    }

    public static SwipeToHideHelper getSwipeToHideHelper(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mSwipeToHideHelper;
    }

    public static RtcBattleRoomCrossCmdMsg.Room getTargetBattleRoomInfo(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mTargetBattleRoomInfo;
    }

    public static String getTurntableResult(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mTurntableResult;
    }

    public static Runnable getTurntableRunnable(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.turntableRunnable;
    }
}
