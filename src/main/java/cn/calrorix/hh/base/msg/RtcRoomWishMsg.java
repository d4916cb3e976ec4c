/*
 * Gift wish notice naming the sender, the receiver, the gift's name and its icon within a room.
 */
package cn.calrorix.hh.base.msg;

public class RtcRoomWishMsg {
    /**
     * Boxed, and the only field with a setter, so code can set or clear the notice type after the
     * message is filled.
     */
    private Integer noticeType;
    private String roomId;
    private String receiveUserName;
    private String sendUserName;
    private String giftName;
    private String giftIcon;

    public Integer getNoticeType() { return noticeType; }
    public void setNoticeType(Integer noticeType) { this.noticeType = noticeType; }
    public String getRoomId() { return roomId; }
    public String getReceiveUserName() { return receiveUserName; }
    public String getSendUserName() { return sendUserName; }
    public String getGiftName() { return giftName; }
    public String getGiftIcon() { return giftIcon; }
}
