/*
 * Result of a successful voice match: a record id, a channel name, a user token, and both users'
 * LiveUserProfile cards, either of which may be null.
 */
package cn.calrorix.hh.base.msg;

public class VoiceMatchSuccessMsg {
    private String hisId;
    private String userToken;
    private String channelName;
    private LiveUserProfile userCard;
    private LiveUserProfile targetUserCard;

    public String getHisId() { return hisId; }
    public String getUserToken() { return userToken; }
    public String getChannelName() { return channelName; }
    public LiveUserProfile getUserCard() { return userCard; }
    public LiveUserProfile getTargetUserCard() { return targetUserCard; }
}
