/*
 * One line of room chat or notice, tagged by a type string. It has fields for plain text,
 * mentions, gifts and combos, activities, rewards, animations, and the profiles of the sender and
 * of the mentioned user. Fields that no setter or fill touches keep the Java defaults of 0, false
 * and null. Most fields have both a getter and a setter, so the object is built up field by field
 * after construction, and its playing flag and play time can be changed in place.
 */
package cn.calrorix.hh.base.net.model;

import java.util.Map;

import cn.calrorix.hh.base.msg.LiveUserProfile;

public class ChatEntity {
    /**
     * Set by the one-argument constructor or by setType; the no-argument constructor leaves it
     * null, so code that branches on type must handle null.
     */
    private String type;
    private boolean allRoom;
    private String uid;
    private boolean rtc;
    private String message;
    private boolean showInComment;
    private boolean comboTimeout;
    /**
     * The long combo count; the separate isCombo flag below says whether this entry is a combo at
     * all.
     */
    private long combo;
    /**
     * Its setter is named setIsCombo while its getter is isCombo(), unlike the other boolean pairs
     * here.
     */
    private boolean isCombo;
    private String userId;
    private String mentionUserId;
    private boolean showWelcome;
    /**
     * This field and several below have only a setter here, so their values leave the object only
     * through code that reads private fields directly.
     */
    private int noticeType;
    private String userName;
    private String activityName;
    private String activityIcon;
    private String activityUrl;
    /**
     * An int, so an unset quantity reads 0.
     */
    private int quantity;
    private String rewardName;
    private long rewardValue;
    private int priceType;
    private boolean triggerBigWinGame;
    private String bigWinName;
    private String animUrl;
    /**
     * Boxed, so a missing final frame stays null rather than 0.
     */
    private Integer animFinalFrame;
    private int playTimes;
    private String receiveUserName;
    private String sendUserName;
    private String giftName;
    private String giftIcon;
    private String masterUserId;
    private String masterUserName;
    private String receiverAvatar;
    private String receiveUserId;
    private String chartTitle;
    private String sendMaximumUserAvatar;
    private String content;
    private String honorName;
    private String giftId;
    /**
     * A boxed Long, so it can be null; code that unboxes it into a long must check first or get a
     * NullPointerException.
     */
    private Long giftPrice;
    /**
     * setTarget keeps the caller's map reference, not a copy, so later changes to that map show
     * through getTarget.
     */
    private Map<String, String> target;
    private int targetCount;
    private int allSeat;
    private String comboKeyHash;
    private int luckyGiftAmount;
    private int giftType;
    private int noticeStyle;
    private String sendUserId;
    /**
     * No setter or constructor sets it, so it reads false unless written directly.
     */
    private boolean intercept;
    /**
     * Paired with playing below; both have setters, so the entry's playback state can be updated
     * after it is built.
     */
    private long playTime;
    private boolean playing;
    /** The sender's profile, and the profile of the user the text mentions. */
    private LiveUserProfile userProfile;
    private LiveUserProfile mentionProfile;

    /**
     * Leaves every field at its default, type included.
     */
    public ChatEntity() {
    }

    /**
     * Sets only the type; every other field still needs its setter.
     */
    public ChatEntity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAllRoom() {
        return allRoom;
    }

    public void setAllRoom(boolean allRoom) {
        this.allRoom = allRoom;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isRtc() {
        return rtc;
    }

    public void setRtc(boolean rtc) {
        this.rtc = rtc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShowInComment() {
        return showInComment;
    }

    public void setShowInComment(boolean showInComment) {
        this.showInComment = showInComment;
    }

    public boolean isComboTimeout() {
        return comboTimeout;
    }

    public void setComboTimeout(boolean comboTimeout) {
        this.comboTimeout = comboTimeout;
    }

    public long getCombo() {
        return combo;
    }

    public void setCombo(long combo) {
        this.combo = combo;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public void setIsCombo(boolean isCombo) {
        this.isCombo = isCombo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMentionUserId() {
        return mentionUserId;
    }

    public void setMentionUserId(String mentionUserId) {
        this.mentionUserId = mentionUserId;
    }

    public void setShowWelcome(boolean showWelcome) {
        this.showWelcome = showWelcome;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardValue(long rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * A boolean read through a get-prefixed method, unlike the is-prefixed getters elsewhere in
     * the class.
     */
    public boolean getTriggerBigWinGame() {
        return triggerBigWinGame;
    }

    public void setTriggerBigWinGame(boolean triggerBigWinGame) {
        this.triggerBigWinGame = triggerBigWinGame;
    }

    public String getBigWinName() {
        return bigWinName;
    }

    public void setBigWinName(String bigWinName) {
        this.bigWinName = bigWinName;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public void setAnimFinalFrame(Integer animFinalFrame) {
        this.animFinalFrame = animFinalFrame;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public void setMasterUserName(String masterUserName) {
        this.masterUserName = masterUserName;
    }

    public String getMasterUserName() {
        return masterUserName;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setSendMaximumUserAvatar(String sendMaximumUserAvatar) {
        this.sendMaximumUserAvatar = sendMaximumUserAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    /**
     * Returns null when no price was set.
     */
    public Long getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(Long giftPrice) {
        this.giftPrice = giftPrice;
    }

    public Map<String, String> getTarget() {
        return target;
    }

    /**
     * Stores the map as given; passing null makes getTarget return null.
     */
    public void setTarget(Map<String, String> target) {
        this.target = target;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public int getAllSeat() {
        return allSeat;
    }

    public void setAllSeat(int allSeat) {
        this.allSeat = allSeat;
    }

    public void setComboKeyHash(String comboKeyHash) {
        this.comboKeyHash = comboKeyHash;
    }

    public int getLuckyGiftAmount() {
        return luckyGiftAmount;
    }

    public void setLuckyGiftAmount(int luckyGiftAmount) {
        this.luckyGiftAmount = luckyGiftAmount;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setNoticeStyle(int noticeStyle) {
        this.noticeStyle = noticeStyle;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    /**
     * Read-only here, with no matching setter.
     */
    public boolean isIntercept() {
        return intercept;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public LiveUserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Replaces the sender profile. Nothing here keeps userId or userName in step with it, so
     * callers must set those separately.
     */
    public void setUserProfile(LiveUserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public LiveUserProfile getMentionProfile() {
        return mentionProfile;
    }

    /**
     * Replaces the mentioned user's profile without touching mentionUserId, which has its own
     * setter.
     */
    public void setMentionProfile(LiveUserProfile mentionProfile) {
        this.mentionProfile = mentionProfile;
    }
}
