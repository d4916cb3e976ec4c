package cn.calrorix.hh.base.net.model;

public class GiftListEntity {
    private String presentListId;
    private String receiverUserId;
    private String senderUserId;

    public String getPresentListId() {
        return presentListId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
