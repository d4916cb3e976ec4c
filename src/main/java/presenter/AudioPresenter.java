/*
 * Drives one voice room screen: each room action becomes a server request through RequestHelper,
 * and its data goes to the RoomView or to a caller's callback. A single Agora RtcEngine, made in
 * the constructor, carries the voice channel, the user's speaker or listener role, local mute,
 * remote audio and music mixing. The room id, the last room info, the seat list and the user's
 * seat index are cached; the room and seat loaders refresh them, and leaveRoom, sendMessage and
 * sendWelcome read them. The engine must exist before any voice call, and onDestroy leaves the
 * channel and destroys it, so it ends the presenter's voice work.
 */
package presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import api.ApiFactory;
import api.ApiService;
import api.RelationApi;
import api.RequestHelper;
import api.UserApi;
import callback.DataCallback;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.RedPackGetMsg;
import cn.calrorix.hh.base.net.model.AuthInfoEntity;
import cn.calrorix.hh.base.net.model.EmojiEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.PersonalRoomSettleActivity;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import config.AppConfig;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;

/**
 * The presenter behind a voice room: every room request goes to the server through it and its answer
 * goes to the RoomView; it keeps the voice engine (join the room's channel, speak from a seat, mute) and
 * the user's own seat. Room chat goes out through the room's IM chat room (LiveMessageHelper).
 */
public class AudioPresenter {
    private final Context mContext;
    private final RoomView mView;
    private final RtcEngine mEngine;
    /**
     * Set by setRoomId or requestRoomInfo; the calls that take no room id of their own (chat,
     * report, ranks, PK, onDestroy and others) send this one.
     */
    private String mRoomId;
    /**
     * The last room info from requestRoomInfo, reloadRoom or initRoomState, or null before any;
     * leaveRoom reads it to spot a personal live's anchor and sendWelcome for the room's welcome
     * text.
     */
    private RoomInfoEntity mRoomCache;
    /**
     * The seat list from the latest room or seat-list answer.
     */
    private List<SeatInfo> mSeatCache;
    /** The index of the seat the user holds in the seat list, or null. */
    private Integer mMySeatIndex;
    private boolean mOnSeat;
    private boolean mLoading;
    private boolean mMicSelected;
    private boolean mSoundSelected;
    /**
     * Starts true, as for a user who joins as a listener; muteLocalAudio keeps it in step with
     * what the engine was last told.
     */
    private boolean mMicMuted = true;
    /**
     * Null until a PK call succeeds, then 1 after a start and 0 after a stop.
     */
    private Integer mPkStatus;
    /**
     * Null until set; 0 means the other PK room is silenced and 1 that it is heard, and resume
     * keeps remote audio muted while it is 0.
     */
    private Integer mListenStatus;
    private Integer mConveneId;
    private String mTargetRoomId;
    /**
     * The volume last given to setMusicVolume, or 50 before any call; getMusicVolume returns this
     * copy rather than asking the engine.
     */
    private int mMusicVolume = 50;

    public AudioPresenter(Context context, RoomView view) {
        mContext = context;
        mView = view;
        try {
            // Creating the engine throws a checked exception on failure; it is rethrown unchecked,
            // so a presenter never exists without an engine.
            mEngine = RtcEngine.create(context, AppConfig.rtcAppId, new IRtcEngineEventHandler() {
                @Override
                public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                    // The volume callback arrives on the engine's thread, so the view is updated
                    // on the UI thread, and only when the context is an Activity; otherwise the
                    // levels are dropped.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(() -> mView.onAudioVolumeIndication(java.util.Arrays.asList(speakers)));
                    }
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The live-broadcast profile is what lets setClientRole switch the user between speaker
        // and listener later on.
        mEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // Asks the engine for speaker volume reports every 500 ms, which arrive in
        // onAudioVolumeIndication above.
        mEngine.enableAudioVolumeIndication(500, 3, false);
    }

    private ApiService room() {
        return ApiFactory.create(ApiService.class);
    }

    /**
     * Hands the request and the data callback to RequestHelper; the callbacks in this class handle
     * only the data, and failure handling is left to RequestHelper.
     */
    private <T> void call(Observable<ResultEntity<T>> observable, DataCallback<T> onData) {
        RequestHelper.request(mContext, observable, onData);
    }

    // ---- the room ----

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setRoomCache(RoomInfoEntity roomInfo) {
        mRoomCache = roomInfo;
    }

    public void setSeatCache(List<SeatInfo> seats) {
        mSeatCache = seats;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * Enters the room (the server counts the user among its members) and hands its info on; a locked
     * room asks for its password first (cancelled, the screen closes).
     */
    public void requestRoomInfo(String roomId, String password, DataCallback<RoomInfoEntity> callback) {
        // Stored before the request goes out, so calls that use the current room already target
        // this one while the answer is pending.
        mRoomId = roomId;
        call(room().enterRoom(roomId, password), data -> {
            // A locked room answers with needPass instead of the room: the dialog calls this
            // method again with the typed password and the same callback, and cancelling finishes
            // the Activity, so the context must be an Activity here.
            if (data.isNeedPass()) {
                new InputRoomPwdDialog(mContext).setConfirmClickListener((dialog, pwd) -> requestRoomInfo(roomId, pwd, callback))
                        .setCancelClickListener(dialog -> ((Activity) mContext).finish()).show();
                return;
            }
            // The caches are filled only once the real room arrives, so a password round never
            // overwrites them.
            mRoomCache = data;
            mSeatCache = data.getSeats();
            callback.data(data);
        });
    }

    /** Opens another room through the way every screen enters one (password asked for a locked room). */
    public void enterRoom(String roomId, String password, boolean isSecond) {
        // A null id and the room already open are both ignored, so choosing the current room does
        // not enter it again; the context must be a BaseActivity.
        if (roomId == null || roomId.equals(mRoomId)) return;
        ((BaseActivity) mContext).getRoomInfo(roomId, password, isSecond);
    }

    /** Reads the room again: seats, lock and favourite as they stand now. */
    public void reloadRoom(String roomId) {
        // Fresh detail replaces both caches and pushes the lock (needPass equal to 1), the
        // favourite and the seats to the view; setRoomMode, startLive and stopLive call this after
        // their change succeeds.
        call(room().getRoomDetail(roomId, null), data -> {
            mRoomCache = data;
            mSeatCache = data.getSeats();
            mView.setRoomLocked(data.getRoom().getNeedPass() == 1);
            mView.setRoomFav(data.isFav());
            mView.setSeatInfo(data.getSeats());
        });
    }

    /** Joins the room's voice channel: as a speaker on a seat (mic as the seat has it), else as a listener. */
    public void initRoomState(boolean onSeat, boolean micOff, String welcome, AuthInfoEntity authInfo, RoomInfoEntity roomInfo) {
        mRoomCache = roomInfo;
        mOnSeat = onSeat;
        mContext.startService(new Intent(mContext, RtcRoomService.class));
        // Joins with no token, using the room's id from the given info as the channel name.
        mEngine.joinChannel(null, roomInfo.getRoom().getRoomId(), null, 0);
        mEngine.setClientRole(onSeat ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        // The mic stays muted unless the user is on a seat with the mic on: onSeat true and micOff
        // false sends voice, and any other pair mutes.
        muteLocalAudio(!onSeat || micOff);
    }

    /** What the room needs once it is open: the user's wallet and first-recharge offers. */
    public void loadInitialData() {
        // A null theme counts as mode 0 for the view.
        call(room().getRoomTheme(mRoomId), data -> mView.setOffLineMode(data == null ? 0 : data));
        call(room().getGiftListConfig(mRoomId), mView::showRoomGiftListView);
        loadUserAccount();
    }

    public void loadRoomTheme(String roomId) {
        call(room().getRoomTheme(roomId), data -> mView.setOffLineMode(data == null ? 0 : data));
    }

    /** Leaves the room; the anchor of a personal live (on seat 0) ends the live so, and its settlement opens. */
    public void leaveRoom(String roomId) {
        // Decided from the cache before the request goes out: true only when the cached room has
        // its single-RTC anchor online (1) and the user holds seat 0.
        boolean anchor = mRoomCache != null && mRoomCache.getIsSingleRtcAnchorOnline() == 1 && Integer.valueOf(0).equals(mMySeatIndex);
        call(room().leaveRoom(roomId), o -> {
            // On success the view is torn down and the Activity finished first, so the settlement
            // screen, when it opens, takes the room's place.
            mView.destroy();
            ((Activity) mContext).finish();
            if (anchor) mContext.startActivity(new Intent(mContext, PersonalRoomSettleActivity.class).putExtra("ROOM_ID", roomId));
        });
    }

    /** Leaves the room on the server and ends the voice channel and the chat room. */
    public void onDestroy() {
        // Sent only when a room id was set; its result and any error are both ignored.
        if (mRoomId != null) {
            RequestHelper.request(mContext, room().leaveRoom(mRoomId)).subscribe(o -> {
            }, e -> {
            });
        }
        // The chat room is left first, then the voice channel, and the engine is destroyed last.
        LiveMessageHelper.getInstance().leaveRoom();
        mEngine.leaveChannel();
        RtcEngine.destroy();
        // Clears the held seat, so a later resumeSeat sees none.
        mMySeatIndex = null;
    }

    public void pause() {
        // Silences every remote speaker while the screen is paused; resume decides what to hear
        // again.
        mEngine.muteAllRemoteAudioStreams(true);
    }

    public void resume() {
        // Remote audio stays muted when the user turned sound off (setSoundSelected) or the PK
        // room is set to silent (listen status 0); e.g. sound on with listen status null or 1
        // unmutes.
        mEngine.muteAllRemoteAudioStreams(mSoundSelected || Integer.valueOf(0).equals(mListenStatus));
    }

    public void closeRoom(String roomName, String categoryId, String cover, String horizontalCover, String notice) {
        call(room().closeRoom(mRoomId), o -> {
            mView.destroy();
            ((Activity) mContext).finish();
        });
    }

    public void collectRoom(String roomId) {
        call(room().favRoom(roomId), o -> mView.setRoomFav(true));
    }

    public void cancelCollectRoom(String roomId) {
        call(room().cancelFavRoom(roomId), o -> mView.setRoomFav(false));
    }

    public void setRoomPassword(String roomId, String password) {
        // The view shows the room locked when a non-empty password was sent; null or empty shows
        // it unlocked.
        call(room().setRoomPassword(roomId, password), o -> mView.setRoomLocked(password != null && !password.isEmpty()));
    }

    public void setRoomMicFree(String roomId, int micFree) {
        call(room().setRoomMicFree(roomId, micFree), o -> mView.setMicFree(micFree));
    }

    public void setRoomChatEnabled(String roomId, int enabled) {
        call(room().setRoomChatEnabled(roomId, enabled), o -> {
        });
    }

    public void setRoomScoreEnabled(String roomId, int enabled) {
        call(room().setRoomScoreEnabled(roomId, enabled), o -> mView.setScoreEnabled(enabled));
    }

    public void setRoomMode(int mode, String roomId) {
        // After a mode change the room is read again, so seats and flags reflect the new mode.
        call(room().setRoomMode(roomId, mode), o -> reloadRoom(roomId));
    }

    public void startLive(String roomId) {
        call(room().setLive(roomId, 1), o -> reloadRoom(roomId));
    }

    /** Ends the room's live; its settlement opens. */
    public void stopLive(String roomId) {
        call(room().setLive(roomId, 0), o -> {
            reloadRoom(roomId);
            // The room is read again and the settlement screen opens over it; unlike leaveRoom,
            // the Activity is not finished here.
            mContext.startActivity(new Intent(mContext, PersonalRoomSettleActivity.class).putExtra("ROOM_ID", roomId));
        });
    }

    // ---- seats and mic ----

    public Integer getMySeatIndex() {
        return mMySeatIndex;
    }

    public void setMySeatIndex(Integer index) {
        mMySeatIndex = index;
    }

    public void setOnSeat(boolean onSeat) {
        mOnSeat = onSeat;
        // Keeps the flag and the engine's role in step; mute is left as it is.
        mEngine.setClientRole(onSeat ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
    }

    public void resumeSeat() {
        // The role follows whether a seat index is held, e.g. speaker again after resuming when
        // the user still sits.
        setOnSeat(mMySeatIndex != null);
    }

    public void loadSeatList(String roomId, DataCallback<List<SeatInfo>> callback) {
        // Refreshes the cache and the view, then hands the same list to the caller.
        call(room().getSeatList(roomId), data -> {
            mSeatCache = data.getList();
            mView.setSeatInfo(data.getList());
            callback.data(data.getList());
        });
    }

    public void showSeatList(String roomId) {
        refreshSeatInfo(roomId);
    }

    public void refreshSeatInfo(String roomId) {
        call(room().getSeatList(roomId), data -> {
            mSeatCache = data.getList();
            mView.setSeatInfo(data.getList());
        });
    }

    /** Takes a free seat; the room hears of it by its message and every member reloads the seats. */
    public void takeSeat(String roomId, int seatNo) {
        call(room().takeSeat(roomId, seatNo), o -> {
        });
    }

    public void takeSeatByType(String roomId, int type) {
        // The type is passed on unchanged as the seat number.
        takeSeat(roomId, type);
    }

    /** Asks for the seat: a free-mic room gives it at once, another puts the user in its queue. */
    public void requestSeat(String roomId, int seatNo) {
        call(room().requestSeat(roomId, seatNo), seated -> {
            // An answer of 0 puts the view in its waiting state; any other answer leaves the seat
            // to arrive by the room's seat update.
            if (seated == 0) mView.seatWaiting();
        });
    }

    /** Joins the room's mic queue (1) or leaves it (0). */
    public void requestQueue(String roomId, int join) {
        // Joining is a seat request for seat -1; leaving has its own call.
        if (join == 1) requestSeat(roomId, -1);
        else call(room().leaveQueue(roomId), o -> {
        });
    }

    public void loadQueueList(String roomId) {
        // The view gets only the queue's length; a null list counts 0.
        call(room().getQueueList(roomId), data -> mView.setQueue(data.getList() == null ? 0 : data.getList().size()));
    }

    public void loadMicList(String roomId) {
        loadQueueList(roomId);
    }

    public void userToSeat(String roomId, String userId, Integer seatNo) {
        call(room().userToSeat(roomId, userId, seatNo), o -> {
        });
    }

    public void leaveSeat(String roomId, int seatNo) {
        // On success the seat index is cleared, the role dropped to listener and the mic muted
        // before the view is told, so voice stops going out from the seat the user left.
        call(room().leaveSeat(roomId, seatNo, null), o -> {
            mMySeatIndex = null;
            setOnSeat(false);
            muteLocalAudio(true);
            mView.leaveSeat();
        });
    }

    public void kickUserOffSeat(String roomId, String userId) {
        // The same leave call as leaveSeat, with seat -1 and the other member's id.
        call(room().leaveSeat(roomId, -1, userId), o -> {
        });
    }

    public void lockSeat(String roomId, int seatNo) {
        // The third argument is 1 to lock the seat; unlockSeat sends 0.
        call(room().lockSeat(roomId, seatNo, 1), o -> {
        });
    }

    public void unlockSeat(String roomId, int seatNo) {
        call(room().lockSeat(roomId, seatNo, 0), o -> {
        });
    }

    public void enableSeatMic(String roomId, int seatNo) {
        // The seat mic flag runs opposite to the method names: enableSeatMic sends 0 and
        // disableSeatMic sends 1.
        call(room().setSeatMic(roomId, seatNo, 0), o -> {
        });
    }

    public void disableSeatMic(String roomId, int seatNo) {
        call(room().setSeatMic(roomId, seatNo, 1), o -> {
        });
    }

    public void setBossSeat(String roomId, int seatNo) {
        // The third argument is 1 to set the boss seat; removeBossSeat sends 0.
        call(room().setBossSeat(roomId, seatNo, 1), o -> {
        });
    }

    public void removeBossSeat(String roomId, int seatNo) {
        call(room().setBossSeat(roomId, seatNo, 0), o -> {
        });
    }

    public void setSeatCountdown(String roomId, int seatNo, int seconds) {
        call(room().setSeatCountdown(roomId, seatNo, seconds), o -> {
        });
    }

    /** The user's own mic on the seat: status 1 muted, 0 speaking; the server tells the room. */
    public void updateMicStatus(String roomId, int status) {
        call(room().setMicStatus(roomId, status), o -> {
            // Engine mute and the view's mute icon change only after the server accepts; status 1
            // mutes both and any other status unmutes.
            muteLocalAudio(status == 1);
            mView.setVoiceMute(status == 1);
        });
    }

    /** Stops or starts sending the user's voice (the voice engine only). */
    public void muteLocalAudio(boolean mute) {
        mMicMuted = mute;
        mEngine.muteLocalAudioStream(mute);
    }

    public void setMicSelected(boolean selected) {
        mMicSelected = selected;
    }

    public void setSoundSelected(boolean selected) {
        mSoundSelected = selected;
        // One switch for every remote speaker at once; resume reads the stored flag back.
        mEngine.muteAllRemoteAudioStreams(selected);
    }

    public void setSpeakerphoneEnabled(boolean enabled) {
        mEngine.setEnableSpeakerphone(enabled);
    }

    public void setVoicePreset(int preset) {
        mEngine.setAudioEffectPreset(preset);
    }

    // ---- music ----

    public void playMusic(String path) {
        // Mixes the file into the room's audio with loopback off and a cycle count of 1.
        mEngine.startAudioMixing(path, false, 1);
    }

    public void pauseMusic() {
        mEngine.pauseAudioMixing();
    }

    public void resumeMusic() {
        mEngine.resumeAudioMixing();
    }

    public void stopMusic() {
        mEngine.stopAudioMixing();
    }

    public int getMusicVolume() {
        return mMusicVolume;
    }

    public void setMusicVolume(int volume) {
        mMusicVolume = volume;
        // The copy kept for getMusicVolume and the engine's mixing volume change together.
        mEngine.adjustAudioMixingVolume(volume);
    }

    // ---- members ----

    public void loadUserList(String roomId) {
        call(room().getOnlineUsers(roomId, 1, 20), data -> {
        });
    }

    /** A member's card: the user as the server has them, with the role they hold in this room. */
    public void getUserInfo(Integer index, String userId, Integer roomRole) {
        // The index and role the caller gave pass back to the view unchanged, beside the user the
        // server returns.
        call(ApiFactory.create(UserApi.class).getUserInfo(userId), user -> mView.showUserInfo(index, user, roomRole));
    }

    public void refreshUserInfo(String userId) {
        // A null id means the user's own, read from the local user store; refreshUserNoble does
        // the same.
        String id = userId != null ? userId : GreenDaoManager.getInstance().getUserDao().getUserId();
        call(ApiFactory.create(UserApi.class).getUserInfo(id), mView::updateUserProfile);
    }

    public void refreshUserNoble(String userId) {
        String id = userId != null ? userId : GreenDaoManager.getInstance().getUserDao().getUserId();
        call(ApiFactory.create(UserApi.class).getUserInfo(id), mView::updateUserProfile);
    }

    /** The member's detail for their card, which showUserInfo already shows (the viewer's own profile is not touched). */
    public void loadUserDetail(String userId) {
        call(ApiFactory.create(UserApi.class).getUserInfo(userId), user -> {
        });
    }

    /** Who gave the seat's user their heart values, for the seat's score card. */
    public void loadSeatScore(String roomId, int seatNo, String userName) {
        call(room().getSeatScore(roomId, seatNo), data -> mView.setSeatScore(userName, data.getList()));
    }

    public void setLoveStage(String roomId, int stage) {
        call(room().setLoveStage(roomId, stage), o -> {
        });
    }

    public void loadUserStatus(String userId) {
        call(ApiFactory.create(RelationApi.class).getChatState(userId), o -> {
        });
    }

    public void loadUserRelation(String userId) {
        call(ApiFactory.create(UserApi.class).getUserWatchRelation(userId, 1, 20),
                data -> mView.setUserWatchRelation(data.getList() == null ? 0 : data.getList().size(), data.getList()));
    }

    public void loadUserCount(String userId) {
        call(room().getUserGiftPavilion(userId), data -> {
            // A null answer counts 0 lit gifts; the same data then goes to the detail view.
            mView.setUserGiftPavilion(data == null ? 0 : data.getLitGifts().size(), data);
            mView.setUserGiftPavilionDetail(data);
        });
    }

    public void loadUserRecords(String userId, int page, int pageSize) {
        call(room().getUserFame(userId, page, pageSize), mView::setUserFame);
    }

    public void followUser(String userId) {
        call(ApiFactory.create(RelationApi.class).follow(userId), o -> mView.followUser(true));
    }

    public void unfollowUser(String userId) {
        call(ApiFactory.create(RelationApi.class).unfollow(userId), o -> mView.followUser(false));
    }

    public void report(String userId, String reason) {
        // The report carries the current room id alongside the user and reason.
        call(ApiFactory.create(UserApi.class).report(userId, reason, null, null, mRoomId), o -> XToast.showToast("举报成功"));
    }

    public void kickUser(String roomId, String userId, String duration, String reason) {
        call(room().kickUser(roomId, userId, duration), o -> {
        });
    }

    public void silenceUser(String roomId, String userId, String duration, String reason) {
        call(room().silenceUser(roomId, userId, duration), o -> {
        });
    }

    public void setRoomAdmin(String roomId, String userId) {
        // The role number sent is 3 here, 2 in setRoomHost, and 1 in removeAdministrator and
        // removeModerator.
        call(room().setRoomRole(roomId, userId, 3), o -> {
        });
    }

    public void setRoomHost(String roomId, String userId) {
        call(room().setRoomRole(roomId, userId, 2), o -> {
        });
    }

    public void removeAdministrator(String roomId, String userId) {
        call(room().setRoomRole(roomId, userId, 1), o -> {
        });
    }

    public void removeModerator(String roomId, String userId) {
        call(room().setRoomRole(roomId, userId, 1), o -> {
        });
    }

    public void conveneFans(String roomId) {
        // Keeps the id the server returns, for getConveneId.
        call(room().conveneFans(roomId), id -> mConveneId = id);
    }

    public Integer getConveneId() {
        return mConveneId;
    }

    // ---- chat ----

    /**
     * Sends a text to the room's chat room as the user's packet (live:msg:text); the sender's own screen
     * shows it from the send answer, the others from the chat room.
     */
    public void sendMessage(String targetId, String targetName, LiveUserProfile profile, String content, int type, String hisId) {
        // The text part holds its type, send time, content and the mentioned user; the packet then
        // wraps it under msg with the sender's id and profile.
        HashMap<String, Object> text = new HashMap<>();
        text.put("type", "live:msg:text");
        text.put("timestamp", System.currentTimeMillis());
        text.put("text", content);
        text.put("mentionUserId", targetId);
        HashMap<String, Object> packet = new HashMap<>();
        packet.put("msg", text);
        // The stored user id must parse as a long; a null or non-numeric id throws
        // NumberFormatException before anything is sent.
        packet.put("senderId", Long.parseLong(GreenDaoManager.getInstance().getUserDao().getUserId()));
        packet.put("senderProfile", profile);
        // The packet's target is the current room; targetId only becomes the mentioned user.
        packet.put("targetId", mRoomId);
        String json = XJSONUtils.toJson(packet);
        // Both the plain content and the JSON packet go to the room's chat room.
        LiveMessageHelper.getInstance().sendTextMessage(mRoomId, content, json, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The sent Message is posted on EventBus under LIVE_MESSAGE_SEND; nothing is shown
                // on screen from here.
                EventBus.getDefault().post(new XEvent("LIVE_MESSAGE_SEND", message));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A failed send only raises a toast; the text is not kept for a retry.
                XToast.showToast("发送失败");
            }
        });
    }

    public void sendWelcome(int type, String userId, String userName) {
        // the quick welcome words the host set (SetRoomQuickWordDialog), else the room's welcome
        String word = (String) cn.calrorix.hh.base.utils.SpUtils.get(mContext, cn.calrorix.hh.mt.widget.dialog.SetRoomQuickWordDialog.KEY, "");
        // An empty stored word counts as none; with no word and no cached room the welcome text is
        // empty.
        mView.sendWelcomeMessage(!android.text.TextUtils.isEmpty(word) ? word : mRoomCache == null ? "" : mRoomCache.getRoom().getRoomWelcome(), userId, userName);
    }

    public void getEmojiList(String roomId, DataCallback<HashMap<String, List<EmojiEntity>>> callback) {
        call(room().getEmojiList(roomId), callback);
    }

    /** Shows an emoji on the user's seat: the server tells the room (rtc:facial:expression). */
    public void sendEmoji(String roomId, String expId) {
        call(room().sendEmoji(roomId, expId), o -> {
        });
    }

    // ---- red packets ----

    /** The seat's red packet for the user sitting on it: the coins go to their wallet. */
    public void receiveRedBag(Long roomId) {
        // The room id goes to the server as a string, and the view gets what was reaped.
        call(room().receiveRedBag(String.valueOf(roomId)), mView::redPackReaps);
    }

    public void grabRedPacket(Long redId, Long roomId) {
        call(room().grabRedPacket(String.valueOf(roomId), String.valueOf(redId)), mView::redPackReaps);
    }

    public void grabFreeRedPacket(String snapId, String roomId) {
        // The same grab request as grabRedPacket, with the snap id as the packet id; grabSnap does
        // the same.
        call(room().grabRedPacket(roomId, snapId), mView::redPackReaps);
    }

    public void grabSnap(String snapId, String roomId) {
        call(room().grabRedPacket(roomId, snapId), mView::redPackReaps);
    }

    public void requestSnapInfo(String snapId, String roomId) {
        // Only the room id is sent; the view resumes the packet from the answer's countdown, run
        // time and packet id.
        call(room().getRedBagInfo(roomId), data -> mView.resumeRedPack(data.getCountDownTime(), data.getRunTime(), data.getRedBagId()));
    }

    public void getRedPacketResult(String snapId) {
        call(room().getRedBagResult(mRoomId, snapId), mView::showWinResultDialog);
    }

    // ---- lists, ranks and activities of the room ----

    public void loadActivityList(String roomId) {
        call(room().getRoomActivities(roomId), data -> {
            // The same list feeds both the right-side and the bottom activity areas.
            mView.setLiveRightActivities(data.getList());
            mView.setLiveBottomActivities(data.getList());
        });
    }

    public void showActivity(String title, int activityType, String activityId, String subActivityId) {
        call(room().getRoomActivities(mRoomId), data -> mView.notifyDataSetChangeActivityBanner());
    }

    public void showActivityDialog(String title, int activityType, String activityId) {
        showActivity(title, activityType, activityId, null);
    }

    public void loadRoomScore() {
        refreshSeatInfo(mRoomId);
    }

    public void loadRank(String roomId, int type) {
        call(room().getRoomRank(roomId, type), data -> mView.setDiamondRankWeek(data.getList()));
    }

    public void loadMvpInfo(String roomId) {
        call(room().getRoomMvp(roomId), mView::setYesterdayMvp);
    }

    public void getHourRank(boolean show) {
        // The show flag passes through to the view with the hour rank's list.
        call(room().getHourRank(mRoomId), data -> mView.setHourRank(show, null, data.getList()));
    }

    public void loadHeadLine(Long roomId) {
        call(room().getHeadline(), data -> {
        });
    }

    public void loadWishList(String roomId) {
        call(room().getRoomWishList(roomId), data -> mView.setTodayWishLayout(data.getList()));
    }

    /** The user's wish to an open member card (none while seat 0 has no host); the room's wish bar (the host's wishes of today) again too. */
    public void loadWishInfo(String userId) {
        // Without a user id only the room's wish bar is reloaded, which happens in either case.
        if (userId != null) call(room().getUserWishList(userId), data -> mView.setWishOpenedDetail(data.getList()));
        loadWishList(mRoomId);
    }

    public void requestWish(String userId) {
        loadWishInfo(userId);
    }

    public void requestDispatchOrderCount(String roomId) {
        // A null count shows as 0.
        call(room().getDispatchOrderCount(roomId), count -> mView.setRoomDisOrderCount(count == null ? 0 : count));
    }

    public void checkFirstCharge() {
        call(room().getFirstRechargeConfig(), data -> {
            // The dialog opens only when the config lists at least one offer.
            if (data.getList() != null && !data.getList().isEmpty()) mView.showFirstRechargeDialog(data.getList());
        });
    }

    public void loadUserAccount() {
        call(room().getBottomRecharge(), data -> mView.setBottomRecharge(data.getList()));
    }

    public void checkCouple(String userId, String otherUserId, String roomId) {
        // A successful check alone sets the marry status to true; the answer's data is not read.
        call(ApiFactory.create(UserApi.class).checkUserMarriage(otherUserId), o -> mView.setMarryStatus(true));
    }

    public void requestCustomAction() {
        call(room().getGiftListConfig(mRoomId), mView::showGiftListDialog);
    }

    // ---- games of the room: turntable, lucky draw, big adventure ----

    public void loadBigAdventure(String roomId) {
        call(room().getTurntableConfig(roomId), data -> {
            // A turntable with no items asks the host to finish its configuration.
            if (data.getList() == null || data.getList().isEmpty()) mView.showCompleteBigAdventureConfigDialog();
        });
    }

    public void openBigAdventure(String roomId, int count) {
        call(room().getTurntableConfig(roomId), data -> mView.turntableLottery(data.getList()));
    }

    public void openRoulette(String roomId, int count) {
        call(room().drawTurntable(roomId, count), o -> {
        });
    }

    public void openLucky(String roomId, int count) {
        call(room().getLuckyDraw(roomId), mView::showCakeIcon);
    }

    public void loadPigGame() {
        call(room().getLotteryGame(mRoomId), mView::showCakeActivityDialog);
    }

    // ---- PK between rooms ----

    public Integer getPkStatus() {
        return mPkStatus;
    }

    public Integer getListenStatus() {
        return mListenStatus;
    }

    public void setTargetRoom(String roomId) {
        mTargetRoomId = roomId;
    }

    public void setListenEnabled(boolean mute) {
        // True stores 0 and false stores 1, the same mapping as muteCrossRoomVoice, but the engine
        // is left as it is.
        mListenStatus = mute ? 0 : 1;
    }

    /** Hears or silences the other room of a cross-room PK. */
    public void muteCrossRoomVoice(boolean mute) {
        mListenStatus = mute ? 0 : 1;
        // Unlike setListenEnabled, the choice goes to the engine at once, for all remote streams.
        mEngine.muteAllRemoteAudioStreams(mute);
    }

    public void startCrossRoomPk(String targetRoomId) {
        mTargetRoomId = targetRoomId;
        // The target is stored before the request; the PK status becomes 1 only once the server
        // accepts.
        call(room().startBattleCross(mRoomId, targetRoomId), o -> mPkStatus = 1);
    }

    public void stopCrossRoomPk() {
        // The PK status becomes 0 only once the server accepts the stop.
        call(room().stopBattle(mRoomId), o -> mPkStatus = 0);
    }
}
