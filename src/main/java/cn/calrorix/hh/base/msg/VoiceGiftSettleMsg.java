/*
 * Gift settled in a voice session: the sender's id, name and avatar, the gift id and the quantity;
 * the quantity reads 0 when absent.
 */
package cn.calrorix.hh.base.msg;

public class VoiceGiftSettleMsg {
    private String senderUserId;
    private String senderUserName;
    private String senderUserAvatar;
    private int quantity;
    private String giftId;

    public String getSenderUserId() { return senderUserId; }
    public String getSenderUserName() { return senderUserName; }
    public String getSenderUserAvatar() { return senderUserAvatar; }
    public int getQuantity() { return quantity; }
    public String getGiftId() { return giftId; }
}
