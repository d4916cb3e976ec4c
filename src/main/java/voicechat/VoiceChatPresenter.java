package voicechat;

import cn.calrorix.hh.base.net.model.UserEntity;

/** What the voice call screen asks of its presenter: the call (voice, chat) and the users in it. */
public interface VoiceChatPresenter {
    void initEngine();

    void registerEvents();

    void joinChannel(String rtcToken, String channelName);

    void queryChatDetail(String hisId);

    void queryChatRecord(String hisId);

    /** isTarget: the other user of the call (kept, see getTargetUserInfo); else the user's card is shown. */
    void queryUserInfo(String userId, boolean isTarget);

    UserEntity getTargetUserInfo();

    void follow(String userId);

    void unfollow(String userId);

    void queryReportReasons(String userId);

    void reportUser(String userId, String reasonId);

    void sendText(String text);

    void setMute(boolean mute);

    void hangUp(String hisId);

    void stopChat();

    void onDestroy();
}
