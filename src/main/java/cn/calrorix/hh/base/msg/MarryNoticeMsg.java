/*
 * Read-only marriage notice between a sender and a receiver, with both ids, names and avatars and
 * a props icon.
 */
package cn.calrorix.hh.base.msg;

public class MarryNoticeMsg {
    private String sendUserId;
    private String receiverUserId;
    /**
     * The type is kept as a string rather than an int code, and it is null if absent.
     */
    private String type;
    private String sendUserName;
    private String receiverUserName;
    private String propsIcon;
    private String senderUserAvatar;
    private String receiverUserAvatar;

    public String getSendUserId() { return sendUserId; }
    public String getReceiverUserId() { return receiverUserId; }
    public String getType() { return type; }
    public String getSendUserName() { return sendUserName; }
    public String getReceiverUserName() { return receiverUserName; }
    public String getPropsIcon() { return propsIcon; }
    public String getSenderUserAvatar() { return senderUserAvatar; }
    public String getReceiverUserAvatar() { return receiverUserAvatar; }
}
