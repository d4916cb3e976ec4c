package cn.calrorix.hh.mt.audio;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import callback.DataCallback;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.msg.AudioGameData;
import cn.calrorix.hh.base.net.model.ActivityData;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.game.GameFragment;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.PackageAuthActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.helper.SwipeToHideHelper;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.DoubleClickNoticeLayout;
import cn.calrorix.hh.mt.widget.GameHolderView;
import cn.calrorix.hh.mt.widget.ImageHolderView;
import cn.calrorix.hh.mt.widget.LoveRoomNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.GameOnlinePlayerDialog;
import cn.calrorix.hh.mt.widget.dialog.ServeWheatDialog;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.privobex.chat.fragment.PubScreenMsgFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.EventBus;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XPermissionUtil;

public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    @BindView(R.id.room_more_fl)
    FrameLayout mRoomFrame;
    @BindView(R.id.room_combo_notice)
    DoubleClickNoticeLayout mDoubleClickNoticeLayout;
    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    @BindView(R.id.love_room_notice)
    LoveRoomNoticeLayout mLoveRoomNoticeLayout;
    @BindView(R.id.room_activity_view)
    View mActivityView;
    @BindView(R.id.room_activity_pager)
    ConvenientBanner mActivityPager;
    @BindView(R.id.room_game_pager)
    ConvenientBanner mGamePager;
    protected String mRoomId;
    protected int mRole;
    protected List<SeatInfo> mSeatList;
    public List<ActivityEntity> mRightActivityList;
    public AudioPresenter mAudioPresenter;
    @BindView(R.id.chat_indicator)
    MagicIndicator mChatIndicator;
    @BindView(R.id.view_pager_chat)
    ViewPager mViewPagerChat;
    private Fragment mFragment;
    private GameFragment mGameFragment;
    private GameHelper mGameHelper;
    private String mPkPunish;
    String mPkTopic;
    RoomInfo mRoomInfo;
    private SwipeToHideHelper mSwipeToHideHelper;
    String mUserId;
    RoomInfoEntity roomInfo;

    /**
     * Builds two public-screen pages, index 0 for the "all" tab and 1 for the room tab. The title
     * array length sets the page count.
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
        // A limit of 3 exceeds the two pages, so neither page fragment is dropped when swiping.
        mViewPagerChat.setOffscreenPageLimit(3);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mChatIndicator, mViewPagerChat);
    }


    private List<PubScreenMsgFragment> mPubScreenMsgFragmentList;
    private String raceUrl = "";

    /**
     * True if any seat with this number has bossSeat 1. Requires mSeatList to be set.
     */
    private boolean isBossSeat(int seatNo) {
        for (SeatInfo info : mSeatList) {
            if (info.getSeatNo() == seatNo && info.getBossSeat() == 1) {
                return true;
            }
        }
        return false;
    }

    private void leaveRoomFromQuitDialog(ServeWheatDialog dialog) {
        dialog.dismiss();
        mAudioPresenter.leaveRoom(mRoomId);
    }

    private void exitRoomFromQuitDialog(ServeWheatDialog dialog) {
        dialog.dismiss();
        // Unlike leaveRoomFromQuitDialog, this tears down the presenter, closes the activity and
        // stops RtcRoomService.
        mAudioPresenter.onDestroy();
        // Counts room exits in preferences, e.g. a stored 4 becomes 5. A missing value counts from
        // 0.
        Integer OUT_AUDIO_ROOM_NUMBER = (Integer) SpUtils.get(mContext, "OUT_AUDIO_ROOM_NUMBER", 0);
        SpUtils.put(mContext, "OUT_AUDIO_ROOM_NUMBER", OUT_AUDIO_ROOM_NUMBER + 1);
        finish();
        BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
    }

    private void openPackageAuth(MainDialog mDialog) {
        mContext.startActivity(new Intent(mContext, PackageAuthActivity.class));
        mDialog.dismiss();
    }

    /**
     * The game banner is filled only for a non-empty list. Always returns null.
     */
    private Unit onGameListLoaded() {
        if (mGameHelper.getGameList() != null && mGameHelper.getGameList().size() > 0) {
            setRightGames(mGameHelper.getGameList());
        }
        return null;
    }

    private void onComboNoticeClick(View view) {
        if (XOnClickListener.isFastDoubleClick()) return;
        // The guards run in order: empty target id, target equal to the current room, then the
        // seat-0 rule. Only after all three pass does enterRoom switch rooms.
        if (TextUtils.isEmpty(mDoubleClickNoticeLayout.getCurrnetRoomId())) {
            return;
        }
        if (mDoubleClickNoticeLayout.getCurrnetRoomId().equals(mRoomId)) {
            return;
        }
        // In room type 302, a user whose seat index is 0 cannot follow a notice into another room.
        // The null check must come before intValue(), because unboxing a null Integer throws.
        if (mRoomInfo.getRoomType() == 302 && mAudioPresenter.getMySeatIndex() != null && mAudioPresenter.getMySeatIndex().intValue() == 0) {
            return;
        }
        mAudioPresenter.enterRoom(mDoubleClickNoticeLayout.getCurrnetRoomId(), null, false);
    }

    private void onRaceClick(View view) {
        // raceUrl starts empty, so the click does nothing until a URL is set.
        if (!TextUtils.isEmpty(raceUrl)) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("url", raceUrl);
            startActivity(intent);
        }
    }

    private void onShowSwipeViewClick(View view) {
        if (mSwipeToHideHelper != null) {
            mSwipeToHideHelper.showView();
        }
    }

    private void onOnlinePlayerClick(View view) {
        // The online-player dialog opens only when the room has an outer id.
        if (!TextUtils.isEmpty(roomInfo.getOuterId())) {
            new GameOnlinePlayerDialog(roomInfo).show(getSupportFragmentManager(), "OnlinePlayer");
        }
    }

    private void onCloseGameClick(View view) {
        DialogManager.showConfirmDialog(mContext, getString(R.string.hint), "确定要关闭游戏吗", getString(R.string.ok),
                (mDialog) -> {
                    // After confirmation, the game room is cleared using the room's outer id and a
                    // last argument of 0.
                    getGameHelper(RtcRoomActivity.this).clearGameRoom(mRoomId, roomInfo.getOuterId(), 0);
                    mDialog.dismiss();
                },
                getString(R.string.cancel),
                mDialog -> {
                    mDialog.dismiss();
                }).show();
    }

    private void onClearChatClick(View view) {
        // Clears both tabs. This relies on the list built in iniRoomPubMessage holding exactly two
        // fragments.
        mPubScreenMsgFragmentList.get(0).setNewDataNull();
        mPubScreenMsgFragmentList.get(1).setNewDataNull();
    }

    private void onLoveRoomNoticeClick(View view) {
        XLog.v("Rtc", "room>>>" + mLoveRoomNoticeLayout.getRoomNoticeInfo());
        if (XOnClickListener.isFastDoubleClick())
            return;
        if (mLoveRoomNoticeLayout.getRoomNoticeInfo() == null)
            return;
        // Only "rtc:love:notice" entries lead anywhere. Notices of any other type are ignored on
        // click.
        if (mLoveRoomNoticeLayout.getRoomNoticeInfo().getType().equals("rtc:love:notice")) {
            if (mLoveRoomNoticeLayout.getRoomNoticeInfo().getRoomId().equals(mRoomId)) {
                return;
            }
            // Same seat-0 rule for room type 302 as the combo notice.
            if (mRoomInfo.getRoomType() == 302 && mAudioPresenter.getMySeatIndex() != null && mAudioPresenter.getMySeatIndex().intValue() == 0) {
                return;
            }
            mAudioPresenter.enterRoom(mLoveRoomNoticeLayout.getRoomNoticeInfo().getRoomId(), null, false);
        }
    }

    private void onMarqueeNoticeClick(View view) {
        if (XOnClickListener.isFastDoubleClick())
            return;
        if (mMarqueeNoticeLayout.getRoomNoticeInfo() == null)
            return;
        // Clicks are dispatched by notice type. Gift and love notices jump rooms, the lottery
        // comment opens a dialog with the notice URL, and the headline status opens the headline.
        // Any other type does nothing.
        if (mMarqueeNoticeLayout.getRoomNoticeInfo().getType().equals("live:lottery:comment")) {
            showPigDialog(mMarqueeNoticeLayout.getRoomNoticeInfo().getUrl());
        } else if (mMarqueeNoticeLayout.getRoomNoticeInfo().getType().equals("rtc:gift:notice") || mMarqueeNoticeLayout.getRoomNoticeInfo().getType().equals("rtc:love:notice")) {
            if (mMarqueeNoticeLayout.getRoomNoticeInfo().getRoomId().equals(mRoomId)) {
                return;
            }
            // Same seat-0 rule for room type 302 as the combo notice.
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
     * Both caches are cleared before reloading so that the reload does not reuse them. Nothing
     * happens while the presenter is null.
     */
    private void reloadRoomAfterMessage() {
        if (mAudioPresenter != null) {
            mAudioPresenter.setRoomCache(null);
            mAudioPresenter.setSeatCache(null);
            mAudioPresenter.reloadRoom(mRoomId);
        }
    }

    /**
     * On grant, the game fragment is added over the room background and the swipe view is hidden.
     * On denial, a "我要玩" invite is sent instead: flag 1 for room type 302, otherwise 0. Always
     * returns null.
     */
    private Unit onGamePermissionResult(Long outerId, String gameName, Boolean granted) {
        if (granted) {
            // An existing outer id is kept. The callback's id is stored only when none is set.
            if (roomInfo.getOuterId() == null) roomInfo.setOuterId(String.valueOf(outerId));
            mGameFragment = new GameFragment().newInstance(mUserId, outerId, mRoomId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in, x.lib.R.anim.translate_dialog_out);
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, instead of throwing.
            transaction.add(R.id.room_background, mGameFragment).commitAllowingStateLoss();
            mSwipeToHideHelper.hideView();
        } else {
            mAudioPresenter.sendGameInvite("", "", roomInfo.getProfile(),
                    "我要玩" + gameName, mRoomInfo.getRoomType() == 302 ? 1 : 0, roomInfo.getSingleRtcHisId());
        }
        return null;
    }

    private void confirmRemoveRoomHost(int role, String mAuthUserId, ServeWheatDialog dialog) {
        // Role 2 removes a moderator and role 3 an administrator. Any other role only dismisses
        // the dialog.
        if (2 == role) {
            mAudioPresenter.removeModerator(mRoomId, mAuthUserId);
        } else if (3 == role) {
            mAudioPresenter.removeAdministrator(mRoomId, mAuthUserId);
        }
        dialog.dismiss();
    }

    private void applyRoomData() {
        if (roomInfo.getBattleRoomIn() != null) {
            mPkTopic = roomInfo.getBattleRoomIn().getTopic();
        }
        // Cross battle data is read after in-room data, so its topic wins when both exist.
        if (roomInfo.getBattleRoomCross() != null) {
            mPkTopic = roomInfo.getBattleRoomCross().getTopic();
            mPkPunish = roomInfo.getBattleRoomCross().getPunish();
        }
        if (roomInfo.getBattleRoomIn() != null && roomInfo.getBattleRoomIn().getBattleStatus() == 201) {
            mRoomInfo.setRoomPkIsOpen(1);
        }
        // This runs after the in-room check, so when both battles report status 201 the flag ends
        // at 2.
        if (roomInfo.getBattleRoomCross() != null && roomInfo.getBattleRoomCross().getBattleStatus() == 201) {
            mRoomInfo.setRoomPkIsOpen(2);
        }
        // The seat list is replaced only by a non-empty list. Otherwise the previous mSeatList is
        // kept, and the loop below needs it to be non-null.
        if (roomInfo.getSeats() != null && !roomInfo.getSeats().isEmpty()) {
            mSeatList = roomInfo.getSeats();
        }
        // The room rule is skipped when empty or for room type 303. It is posted 1500 ms later,
        // and only while the per-room "ROOM_RULE"+roomId preference is false.
        if (!TextUtils.isEmpty(mRoomInfo.getRoomRule()) && mRoomInfo.getRoomType() != 303) {
            if (!(Boolean) SpUtils.get(mContext, "ROOM_RULE" + mRoomId, false)) {
                BackgroundTasks.getInstance().postDelayed(ruleRunnable, 1500);
            }
        }
        SeatInfo mySeat = null;
        // The loop stops at the first seat held by this user. setMySeatIndex is called only on a
        // match, so with no match the presenter keeps the index it already had.
        for (SeatInfo seat : mSeatList) {
            if (seat.getUser() != null && seat.getUser().getUserId().equals(mUserId)) {
                mAudioPresenter.setMySeatIndex(mSeatList.indexOf(seat));
                mySeat = seat;
                break;
            }
        }
        // Without a seat of our own, the mic-off flag passed is false. With one, it is true if the
        // mic is either disabled or silenced.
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

    private void showGiftDialog(boolean auctionMode, Integer targetSeatNo, String targetUserId, String targetName,
                                String targetAvatar, String giftId) {
        dismissLoadingDialog();
        // A new gift fragment is built on every call from the current seat list and room id.
        mGiftFragment = AudioGiftDialogFragment.getInstance(mSeatList, mRoomId);
        mGiftFragment.setOnSelectStatusChangedListener(new AudioGiftDialogFragment.SelectStatusChangedListener() {
            @Override
            public void onCheckAll(boolean checked) {
                // The select-all toggle reaches onSeatGiftTag as seat number 999.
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
        // The container is made visible before the fragment is switched in.
        mRoomFrame.setVisibility(View.VISIBLE);
        switchContent(mFragment, mGiftFragment, 0);
    }

    private void requestSeatWithAudioPermission(int seatNo, ServeWheatDialog mDialog) {
        // The seat dialog is dismissed before the RECORD_AUDIO request starts. The seat request is
        // sent only in the accepting branch.
        mDialog.dismiss();
        XPermissionUtil.getRxPermission(this).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission>() {
            @Override
            public void accept(com.tbruyelle.rxpermissions2.Permission permission) {
                if (permission.granted) {
                    XLog.d(this, "同意：" + permission.name);
                    if (mRoomInfo.getRoomType() == 301) {
                        // Room type 301 takes seats by type: seat 1 maps to 1, any other seat to 2
                        // (e.g. seat 3 → 2).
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

    private void onJoinRoom() {
        // The presenter is created once and reused on later joins.
        if (mAudioPresenter == null) {
            mAudioPresenter = new AudioPresenter(mContext, this);
        }
        // With no cached room info, the room is fetched first and seats are set from the response.
        // With cached info, only setRoomData runs.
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


    @SuppressLint("CheckResult")
    private void onReceiveMessage(String msg, boolean isLeave) throws Exception {
        // Delegates with a null third argument.
        onReceiveMessage(msg, isLeave, null);
    }

    private void removeRoomHostDialog(String mAuthUserId, int role) {
        ServeWheatDialog dialog2 = new ServeWheatDialog(mContext);
        dialog2.setCancelClickListener(dialog -> dismissRemoveRoomHostDialog(dialog))
                .setConfirmClickListener(dialog -> confirmRemoveRoomHost(role, mAuthUserId, dialog))
                .setCancelText(ResourceUtils.getString(R.string.cancel))
                .setConfirmText(ResourceUtils.getString(R.string.ok))
                .setTitleText(ResourceUtils.getString(role == 3 ? R.string.cancel_administrator_title : R.string.cancel_moderator_title))
                .setContentText(ResourceUtils.getString(role == 3 ? R.string.want_user_administrator : R.string.user_host_content)).show();
    }


    AudioGiftDialogFragment mGiftFragment;

    private void setRightActivities(List<ActivityData> activityDataList) {
        // Visibility follows the list, and looping is turned on only for two or more entries.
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
                // Entries without a web URL do nothing on click.
                if (TextUtils.isEmpty(entity.getWebUrl()))
                    return;
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", entity.getWebUrl());
                startActivity(intent);
            }
        });
        notifyDataSetChangeActivityBanner();
    }

    private void setRightGames(List<AudioGameData> gameDataList) {
        // Visibility follows the list, and looping is turned on only for two or more games.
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
                invokeOpenGameView(RtcRoomActivity.this, entity.getOuterId(), entity.getGameName());
            }
        });
        notifyDataSetChangeActivityBanner();
    }

}
