/*
 * Every field is read-only and returned as held. The sender and receiver each appear with an id,
 * name and avatar, so an entry can be shown without looking either user up.
 */
package cn.calrorix.hh.base.net.model;

/** A gift on a room's gift list, or one entry of the list's record (who sent it to whom). */
public class GiftListEntity {
    private String presentListId;
    private String receiverUserId;
    private String senderUserId;
    private String giftName;
    private String giftIcon;
    /**
     * giftPrice is a long, so sums over many entries stay exact. For example, 100000 entries at
     * 50000 each total 5,000,000,000, which is past the int maximum of 2,147,483,647.
     */
    private long giftPrice;
    private String receiverUserName;
    private String receiverUserAvatar;
    private String senderUserName;
    private String senderUserAvatar;

    public String getPresentListId() {
        return presentListId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public String getReceiverUserName() {
        return receiverUserName;
    }

    public String getReceiverUserAvatar() {
        return receiverUserAvatar;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public String getSenderUserAvatar() {
        return senderUserAvatar;
    }
}
