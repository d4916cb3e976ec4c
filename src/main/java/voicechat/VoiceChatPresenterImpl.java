/*
 * Runs one voice call: the RTC engine carries the audio, the IM chat room named by the call's
 * history id carries the text, and server requests load the call detail, users, follows and
 * reports, each result going to VoiceChatView. initEngine has to run before joinChannel, setMute,
 * stopChat or onDestroy, since they all use mEngine. queryChatDetail stores the history id that
 * sendText later addresses, and queryUserInfo with isTarget caches the other user, whose follow
 * flag followed keeps in step. onDestroy leaves the chat room and the channel and then releases
 * the engine.
 */
package voicechat;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import api.ApiFactory;
import api.GiftTagApi;
import api.RelationApi;
import api.RequestHelper;
import api.UserApi;
import api.VoiceChatApi;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import config.AppConfig;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import java.util.List;
import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;

/**
 * The voice call: the voice through the RTC engine, the chat through the call's chat room (its
 * history id), the call's end through the IM message the server sends ("voice:chat:stop", which
 * BaseApp posts as an XEvent), and the users through the server.
 */
public class VoiceChatPresenterImpl implements VoiceChatPresenter {
    private final Context mContext;
    private final VoiceChatView mView;
    /**
     * Null until initEngine runs; each engine call below dereferences it without a check.
     */
    private RtcEngine mEngine;
    /**
     * Set by queryChatDetail; sendText uses it as both the packet's target and the chat room to
     * send to.
     */
    private String mHisId;
    private UserEntity mTargetUserInfo;

    public VoiceChatPresenterImpl(Context context, VoiceChatView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void initEngine() {
        // The handler overrides no callback, so engine events reach no code in this class.
        mEngine = RtcEngine.create(mContext, AppConfig.rtcAppId, new IRtcEngineEventHandler() {});
    }

    @Override
    public void registerEvents() {
        // the call's end (voice:chat:stop) comes as an XEvent from BaseApp's voice:chat:* listener
    }

    @Override
    public void joinChannel(String rtcToken, String channelName) {
        // No optional info is passed, and uid 0 leaves it to the engine to assign this user's uid.
        mEngine.joinChannel(rtcToken, channelName, null, 0);
    }

    @Override
    public void queryChatDetail(String hisId) {
        // Stored before anything else so that a sendText issued while the detail request is still
        // pending already has its room.
        mHisId = hisId;
        // Joining the IM chat room is what lets this device receive the call's text messages.
        LiveMessageHelper.getInstance().joinRoom(hisId);
        RequestHelper.request(mContext, ApiFactory.create(VoiceChatApi.class).getVoiceChatDetail(hisId), mView::setChatInfo);
    }

    /** The chat of the call so far, posted as offline LIVE_MESSAGE events, oldest first. */
    @Override
    public void queryChatRecord(String hisId) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, hisId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message m : messages) {
                    // Each message's content extra is posted with the flag true, which sets these
                    // apart from the live echo that sendText posts with false.
                    EventBus.getDefault().post(new LiveMessageHelper.LiveMessageEvent(m.getContent().getExtra(), true));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void queryUserInfo(String userId, boolean isTarget) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserInfo(userId), user -> {
            // Only the call's other user is cached; any other user's profile goes straight to the
            // view as a card and is not kept.
            if (isTarget) {
                mTargetUserInfo = user;
            } else {
                mView.showUserInfo(user);
            }
        });
    }

    @Override
    public UserEntity getTargetUserInfo() {
        return mTargetUserInfo;
    }

    @Override
    public void follow(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).follow(userId), o -> followed(userId, true));
    }

    @Override
    public void unfollow(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).unfollow(userId), o -> followed(userId, false));
    }

    private void followed(String userId, boolean focus) {
        // The null check covers a follow that finishes before the target's profile has loaded; the
        // view is told in either case.
        if (mTargetUserInfo != null && userId.equals(mTargetUserInfo.getUserId())) {
            // The flag is stored as 1 for following and 0 for not following.
            mTargetUserInfo.setIsFollower(focus ? 1 : 0);
        }
        mView.followUser(focus);
    }

    @Override
    public void queryReportReasons(String userId) {
        // userId is handed back with the reasons so the view's chooser knows whom the report is
        // for.
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class).getReportReasons(), (ListEntity<ReportEntity> list) -> mView.report(userId, list.getList()));
    }

    @Override
    public void reportUser(String userId, String reasonId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).report(userId, reasonId, null, null, null), o -> XToast.showToast(mContext.getString(com.android.huayinyin.R.string.report_success)));
    }

    /** Sends the text to the call's chat; the sender's own screen gets it as a LIVE_MESSAGE too. */
    @Override
    public void sendText(String text) {
        // The sender profile is built from the locally stored logged-in user.
        User user = GreenDaoManager.getInstance().getUserDao();
        LiveTextMsg msg = new LiveTextMsg(text);
        msg.setType("live:msg:text");
        LiveUserProfile profile = new LiveUserProfile();
        profile.setUserId(user.getUserId());
        profile.setUserName(user.getNickName());
        profile.setUserAvatar(user.getAvatar());
        // The packet bundles the message, the sender and the room; its JSON goes out together with
        // the plain text.
        MsgPacket<BaseImMsg> packet = new MsgPacket<>();
        packet.setMsg(msg);
        packet.setSenderProfile(profile);
        packet.setTargetId(mHisId);
        String json = XJSONUtils.toJson(packet);
        LiveMessageHelper.getInstance().sendTextMessage(mHisId, text, json, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The local echo is posted only once the send succeeds, so a failed send adds
                // nothing to this screen's chat.
                EventBus.getDefault().post(new LiveMessageHelper.LiveMessageEvent(json, false));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void setMute(boolean mute) {
        // Only this user's outgoing audio stops; the other side is still heard.
        mEngine.muteLocalAudioStream(mute);
    }

    @Override
    public void hangUp(String hisId) {
        // The screen exits only after the server accepts the cancel.
        RequestHelper.request(mContext, ApiFactory.create(VoiceChatApi.class).cancelVoiceChat(hisId), o -> mView.exitOut());
    }

    @Override
    public void stopChat() {
        // Leaves the channel but keeps the engine, which onDestroy then releases.
        mEngine.leaveChannel();
    }

    @Override
    public void onDestroy() {
        // The order matters: the chat room and the channel are left before RtcEngine.destroy
        // releases the engine; mEngine itself is not cleared.
        LiveMessageHelper.getInstance().leaveRoom();
        stopChat();
        RtcEngine.destroy();
    }
}
