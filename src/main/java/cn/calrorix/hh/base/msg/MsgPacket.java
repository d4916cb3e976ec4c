/*
 * The payload type T is chosen by the user of the class, for example MsgPacket<LiveTextMsg> for
 * text chat.
 */
package cn.calrorix.hh.base.msg;

/** Envelope of every room and IM message: the typed payload with its sender and target. */
public class MsgPacket<T> {
    private T msg;
    /**
     * senderId is a long while LiveUserProfile.userId is a String; nothing here keeps the two in
     * step.
     */
    private long senderId;
    private LiveUserProfile senderProfile;
    /**
     * mentionProfile and groupId have no setters, so only reflective filling sets them.
     */
    private LiveUserProfile mentionProfile;
    private String targetId;
    private String groupId;

    public T getMsg() { return msg; }
    public void setMsg(T msg) { this.msg = msg; }
    public long getSenderId() { return senderId; }
    public void setSenderId(long senderId) { this.senderId = senderId; }
    public LiveUserProfile getSenderProfile() { return senderProfile; }
    public void setSenderProfile(LiveUserProfile senderProfile) { this.senderProfile = senderProfile; }
    public LiveUserProfile getMentionProfile() { return mentionProfile; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getGroupId() { return groupId; }
}
