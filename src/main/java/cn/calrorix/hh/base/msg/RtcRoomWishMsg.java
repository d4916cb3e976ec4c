package cn.calrorix.hh.base.msg;

public class RtcRoomWishMsg {
    private int noticeType;
    private String roomId;
    private String receiveUserName;
    private String sendUserName;
    private String giftName;
    private String giftIcon;

    public int getNoticeType() { return noticeType; }
    public String getRoomId() { return roomId; }
    public String getReceiveUserName() { return receiveUserName; }
    public String getSendUserName() { return sendUserName; }
    public String getGiftName() { return giftName; }
    public String getGiftIcon() { return giftIcon; }
}
