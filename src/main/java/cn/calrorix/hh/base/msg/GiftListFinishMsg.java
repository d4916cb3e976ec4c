/*
 * Read-only notice holding a sender name, a receiver name and a content text, each null when
 * absent.
 */
package cn.calrorix.hh.base.msg;

public class GiftListFinishMsg {
    private String sendUserName;
    private String receiverUserName;
    private String content;

    public String getSendUserName() { return sendUserName; }
    public String getReceiverUserName() { return receiverUserName; }
    public String getContent() { return content; }
}
