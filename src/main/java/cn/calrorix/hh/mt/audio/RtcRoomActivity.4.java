package cn.calrorix.hh.mt.audio;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import cn.calrorix.hh.base.manager.VoicePlayer;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoomMenuTab;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.fragment.chat.MessageDialogFragment;
import cn.calrorix.hh.mt.helper.PkDialogHelper;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.dialog.AudioMenuDialog;
import cn.calrorix.hh.mt.widget.dialog.HeartRateListDialog;
import cn.calrorix.hh.mt.widget.dialog.MusicDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.OnlineDialog;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomHostFragment;
import cn.calrorix.hh.mt.widget.dialog.SendRedPacketDialog;
import cn.calrorix.hh.mt.widget.dialog.ServeWheatDialog;
import cn.calrorix.hh.mt.widget.dialog.SetRoomPasswordDialog;
import cn.calrorix.hh.mt.widget.dialog.SetRoomQuickWordDialog;
import cn.calrorix.hh.mt.widget.dialog.TaskCenterDialog;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import config.AppConfig2;

import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

public abstract class RtcRoomActivity extends BaseActivity implements RoomView {
    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;
    AudioMenuDialog mMenuDialog;
    @BindView(R.id.room_animation)
    AnimationView mAnimationView;
    protected List<SeatInfo> mSeatList;
    RoomInfo mRoomInfo;
    RoomInfoEntity roomInfo;
    String mUserId;
    public String mHostUserId;
    private boolean mEnableSpeakerphone = true;
    protected String mRoomId;
    public AudioPresenter mAudioPresenter;
    protected int mRole;

    /**
     * The tab list is rebuilt on every call, so the entries and toggle states follow the current
     * room info and role. The fourth RoomMenuTab argument carries the entry's current flag from
     * mRoomInfo, or -1 for entries without one.
     */
    private void showMenuDialog() {
        List<RoomMenuTab> menuTabs = new ArrayList<>();
        // Roles 2 and above get the management entries. Only role 4 also gets the offline-mode
        // entry, and roles 3 and above get the live entry unless the room type is 302.
        if (mRole >= 2) {
            String lockedTab = getString(R.string.room_locked);
            // mRoomInfo and roomInfo are both dereferenced without null checks, so both must be
            // loaded before the menu can open.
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

            // Room type 101 gets none of the heart-value, heart-list, income or free-mic entries,
            // and type 301 skips them as well.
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

        if (mAudioPresenter.getConveneId() != null) {
            String convene = getString(R.string.convene_fans_t);
            menuTabs.add(new RoomMenuTab(9, convene, R.drawable.icon_convene, -1));
        }
        // Only the host gets entries 17 and 18; a null mHostUserId hides both. The PK entry also
        // needs battle to be enabled for the room.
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

        // The final order comes from RoomMenuTab's own ordering, not from insertion order, so
        // adding entries out of sequence above is harmless.
        Collections.sort(menuTabs);
        XLog.i(XJSONUtils.toJson(menuTabs));

        // Some ids handled in this switch (6, 20, 21, 22, 24, 25, 32, 33) are never added to
        // menuTabs above, but the switch still handles them when the dialog reports them. Inside
        // the anonymous class, dismiss() closes the menu dialog, not the activity.
        mMenuDialog = new AudioMenuDialog(mContext, menuTabs) {
            @Override
            public void onClick(int type) {
                // type is the id of the clicked menu entry
                switch (type) {
                    // When the room is already locked (needPass 1), a null password is sent
                    // instead of prompting. Otherwise the menu closes and the password dialog
                    // opens.
                    case 4:
                        if (mRoomInfo.getNeedPass() == 1) {
                            mAudioPresenter.setRoomPassword(mRoomId, null);
                        } else {
                            dismiss();
                            new SetRoomPasswordDialog(mRoomId).show(getSupportFragmentManager(), "setPwd");
                        }
                        break;
                    case 5:
                        // This toggle sends 0 only when the current value is 1; any other value
                        // sends 1. Case 2 follows the same rule.
                        mAudioPresenter.setRoomChatEnabled(mRoomId, mRoomInfo.getRoomChatEnabled() == 1 ? 0 : 1);
                        break;
                    // Only turning the heart value off asks for confirmation; turning it on is
                    // sent at once.
                    case 1:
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
                        // The income view needs the heart value to be enabled; otherwise only a
                        // toast is shown.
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
                        // A fresh PkDialogHelper is built from the current mRoomInfo on every
                        // click and stored through the static setter, so the getter calls below
                        // always return this new instance.
                        RtcRoomActivity.setPkDialogHelper(RtcRoomActivity.this, new PkDialogHelper(mContext, mRoomInfo));
                        if (mRoomInfo.getRoomPkIsOpen() == 1) {
                            RtcRoomActivity.getPkDialogHelper(RtcRoomActivity.this).showPkOpenDialog();
                        } else if (mRoomInfo.getRoomPkIsOpen() == 2) {
                            if (roomInfo.getBattleRoomCross() != null) {
                                // When the cross record's roomId is this room, the target room's
                                // name and cover are shown; otherwise the record's own room fields
                                // are shown, so the user always sees the other side.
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
                        // Stopping live needs confirmation, and the menu closes only after the
                        // user confirms. Starting live closes it right away.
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
                        Intent intent = new Intent(mContext, AudioManagerActivity.class);
                        intent.putExtra("roomInfo", mRoomInfo);
                        // Request code 1 identifies this launch when the result comes back.
                        startActivityForResult(intent, 1);
                        dismiss();
                        break;
                    case 25:
                        dismiss();
                        mAudioPresenter.openRoulette(mRoomId, 1);
                        break;
                    case 24:
                        // isFiltertMsg holds the old value. Example: old false stores true, passes
                        // true to setMessageState, and posts open_clear; old true stores false and
                        // posts close_clear.
                        boolean isFiltertMsg = (boolean) SpUtils.get(mContext, "IS_FILLTER_MESSAGE", false);
                        SpUtils.put(mContext, "IS_FILLTER_MESSAGE", !isFiltertMsg);
                        setMessageState(!isFiltertMsg);
                        ChatEntity entity = new ChatEntity();
                        entity.setType("rtc:change:message");
                        entity.setMessage(ResourceUtils.getString(isFiltertMsg ? R.string.close_clear : R.string.open_clear));
                        RtcRoomActivity.invokeAddMessage(RtcRoomActivity.this, entity);
                        break;
                    case 34:
                        // The mode is 1 only when the current mode is 0; any other value sends 0.
                        // Here the mode comes before the room id, unlike the other presenter
                        // calls.
                        mAudioPresenter.setRoomMode(mRoomInfo.getMode() == 0 ? 1 : 0, mRoomId);
                        break;
                    case 20:
                        // A missing convene id is passed as -1.
                        RtcRoomActivity.setOnlineDialog(RtcRoomActivity.this, OnlineDialog.getInstance(mRoomId, mRole,
                                mAudioPresenter.getConveneId() != null ? mAudioPresenter.getConveneId() : -1,
                                mSeatList, roomInfo));
                        RtcRoomActivity.getOnlineDialog(RtcRoomActivity.this).show(getSupportFragmentManager(), "ONLINE");
                        dismiss();
                        break;
                    case 21:
                        // The flag is flipped first because the next two calls read it back, so
                        // the presenter and the UI get the same new value.
                        RtcRoomActivity.setEnableSpeakerphone(RtcRoomActivity.this,
                                !RtcRoomActivity.isEnableSpeakerphone(RtcRoomActivity.this));
                        mAudioPresenter.setSpeakerphoneEnabled(RtcRoomActivity.isEnableSpeakerphone(RtcRoomActivity.this));
                        setSpeakerphone(RtcRoomActivity.isEnableSpeakerphone(RtcRoomActivity.this));
                        break;
                    case 22:
                        // This case only applies the current AppConfig2.giftAnimEnabled value and
                        // never flips it here. Disabling it also stops the seat gift animations.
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
                        RtcRoomActivity.invokeOpenMusic(RtcRoomActivity.this);
                        dismiss();
                        break;
                    case 16:
                        new HeartRateListDialog(mContext, mRoomId)
                                .show();
                        break;
                    case 35:
                        dismiss();
                        RtcRoomActivity.setSendRedPacketDialog(RtcRoomActivity.this,
                                SendRedPacketDialog.newInstance(mRoomId, mSeatList,
                                        SendRedPacketDialog.Companion.getRedPacket()));
                        RtcRoomActivity.getSendRedPacketDialog(RtcRoomActivity.this)
                                .show(getSupportFragmentManager(), "redPack");
                        break;
                    case 36:
                        dismiss();
                        RtcRoomActivity.setSendRedPacketDialog(RtcRoomActivity.this,
                                SendRedPacketDialog.newInstance(mRoomId, mSeatList,
                                        SendRedPacketDialog.Companion.getRedPacketRain()));
                        RtcRoomActivity.getSendRedPacketDialog(RtcRoomActivity.this)
                                .show(getSupportFragmentManager(), "redPack");
                        break;
                    case 7:
                        dismiss();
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
                RtcRoomActivity.invokeOpenGameView(RtcRoomActivity.this, id, url);
                dismiss();
            }
        };
        // The toggle states are set after construction and before show(). PK counts as on for any
        // non-zero state, so both 1 and 2 show as on.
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

    /**
     * This returns without showing anything when the login check fails. The CHECK_IM event is
     * posted only after the dialog is shown.
     */
    private void showMessageFragment() {
        if (!((BaseActivity) mContext).checkLogin()) return;
        MessageDialogFragment.newInstance().show(getSupportFragmentManager(), "MessageDialogFragment");
        EventBus.getDefault().post(new XEvent("CHECK_IM", null));
    }

    /**
     * The mic state is read once, when the dialog opens. The listener forwards every player action
     * to mAudioPresenter, and play() uses only the path, not the name.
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
     * The login check runs before the url check, so a logged-out user is handled the same way
     * whatever the url is. A null or empty url shows nothing.
     */
    private void showPigDialog(String url) {
        if (!((BaseActivity) mContext).checkLogin()) return;
        if (TextUtils.isEmpty(url)) return;
        PigWebDialog.getInstance(url).show(getSupportFragmentManager(), "activity");
    }

}
