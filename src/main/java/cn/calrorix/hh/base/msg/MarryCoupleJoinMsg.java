/*
 * Read-only notice of a couple joining: the sender and joiner ids, the sender and receiver names
 * and avatars, and a props icon; the receiver has a name and an avatar but no id field.
 */
package cn.calrorix.hh.base.msg;

public class MarryCoupleJoinMsg {
    private String sendUserId;
    private String joinUserId;
    private String sendUserName;
    private String receiverUserName;
    private String senderUserAvatar;
    private String receiverUserAvatar;
    private String propsIcon;

    public String getSendUserId() { return sendUserId; }
    public String getJoinUserId() { return joinUserId; }
    public String getSendUserName() { return sendUserName; }
    public String getReceiverUserName() { return receiverUserName; }
    public String getSenderUserAvatar() { return senderUserAvatar; }
    public String getReceiverUserAvatar() { return receiverUserAvatar; }
    public String getPropsIcon() { return propsIcon; }
}
