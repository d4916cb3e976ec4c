/*
 * Read-only gift notice: who sent how many of which gift to whom, in which room, with animation,
 * stay-time and combo values. Only the underscored icon field can change after the message is
 * filled, through its setter, so code can attach an icon the message did not carry.
 */
package cn.calrorix.hh.base.msg;

public class RtcGiftNoticeMsg {
    private String giftId;
    /**
     * Boxed, like combo below, so both can be null; unboxing either without a check throws
     * NullPointerException.
     */
    private Integer floatScreenAnimationId;
    private String _giftIcon;
    private int noticeStyle;
    private String senderUserName;
    private int quantity;
    private String giftName;
    private String receiveUserName;
    private String receiveUserId;
    private String content;
    private String roomId;
    private String roomName;
    private Long combo;
    private String senderUserAvatar;
    private String valueAnimationId;
    private String receiverAvatar;
    /**
     * An int, so a missing stay time reads as 0 rather than null, unlike the boxed fields.
     */
    private int floatScreenStayTime;
    private int luckyGiftAmount;
    private boolean confessionGift;
    private long addTime;

    public String getGiftId() { return giftId; }
    public Integer getFloatScreenAnimationId() { return floatScreenAnimationId; }
    public String get_giftIcon() { return _giftIcon; }
    public void set_giftIcon(String _giftIcon) { this._giftIcon = _giftIcon; }
    public int getNoticeStyle() { return noticeStyle; }
    public String getSenderUserName() { return senderUserName; }
    public int getQuantity() { return quantity; }
    public String getGiftName() { return giftName; }
    public String getReceiveUserName() { return receiveUserName; }
    public String getReceiveUserId() { return receiveUserId; }
    public String getContent() { return content; }
    public String getRoomId() { return roomId; }
    public String getRoomName() { return roomName; }
    public Long getCombo() { return combo; }
    public String getSenderUserAvatar() { return senderUserAvatar; }
    public String getValueAnimationId() { return valueAnimationId; }
    public String getReceiverAvatar() { return receiverAvatar; }
    public int getFloatScreenStayTime() { return floatScreenStayTime; }
    public int getLuckyGiftAmount() { return luckyGiftAmount; }
    public boolean getConfessionGift() { return confessionGift; }
    public long getAddTime() { return addTime; }
}
