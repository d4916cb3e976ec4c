/*
 * Holds one room notice: a type string, optional text content, and a wide set of gift, animation,
 * user and room fields. An instance is built with a type, and optionally content, and then filled
 * through setters. Only type, content, roomId, roomName, message and url can be read back through
 * its own getters. Fields left unset keep Java defaults: null for strings and the boxed giftValue,
 * 0 for the ints and addTime, and false for the booleans.
 */
package cn.calrorix.hh.base.net.model;

public class RoomNoticeInfo {
    private String userAvatar;
    private int giftQuantity;
    private long addTime;
    /**
     * animateType and animationType are two separate fields with their own setters, so setting one
     * never touches the other.
     */
    private int animateType;
    private String animationFile;
    private String animationId;
    private int animationType;
    private String bigWinName;
    private String blueUserName;
    private boolean confessionGift;
    private String giftIcon;
    private String giftName;
    /**
     * Boxed rather than primitive, so it can be null, and unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long giftValue;
    private int luckyGiftAmount;
    private String message;
    private int priceType;
    private String receiveUserAvatar;
    private String receiveUserName;
    private String redUserName;
    /**
     * roomId and roomName are among the few fields with getters, so they are what a caller can
     * read back to tell which room the notice concerns.
     */
    private String roomId;
    private String roomName;
    private String senderUserName;
    private int stayTime;
    private boolean triggerBigWinGame;
    private String url;
    private String userName;
    /**
     * Both constructors set type and it has no setter, so it is fixed once built; content is set
     * only by the two-argument constructor.
     */
    private String type;
    private String content;

    /**
     * Leaves content null, so use the two-argument form when the notice carries text.
     */
    public RoomNoticeInfo(String type) {
        this.type = type;
    }

    public RoomNoticeInfo(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setGiftQuantity(int giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAnimateType(int animateType) {
        this.animateType = animateType;
    }

    public void setAnimationFile(String animationFile) {
        this.animationFile = animationFile;
    }

    public void setAnimationId(String animationId) {
        this.animationId = animationId;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setBigWinName(String bigWinName) {
        this.bigWinName = bigWinName;
    }

    public void setBlueUserName(String blueUserName) {
        this.blueUserName = blueUserName;
    }

    public void setConfessionGift(boolean confessionGift) {
        this.confessionGift = confessionGift;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Accepts null and keeps it as is.
     */
    public void setGiftValue(Long giftValue) {
        this.giftValue = giftValue;
    }

    public void setLuckyGiftAmount(int luckyGiftAmount) {
        this.luckyGiftAmount = luckyGiftAmount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setReceiveUserAvatar(String receiveUserAvatar) {
        this.receiveUserAvatar = receiveUserAvatar;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public void setRedUserName(String redUserName) {
        this.redUserName = redUserName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public void setTriggerBigWinGame(boolean triggerBigWinGame) {
        this.triggerBigWinGame = triggerBigWinGame;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
