/*
 * Describes one voice chat between a user and a target user, with both sides' ids, names and
 * avatars, two follow flags, a skill name, price texts, a consumed amount, time values and a
 * status. Only the two follow flags have setters, so a follow change can be applied to this object
 * in place. The price fields are Strings and must be parsed before any sum.
 */
package cn.calrorix.hh.base.net.model;

public class VoiceChatDetailEntity {
    private String userId;
    private String targetUserId;
    private String targetUserName;
    private String userName;
    private boolean targetFollowStatus;
    private boolean followStatus;
    private String userAvatar;
    private String targetUserAvatar;
    private String skillName;
    private String hisPrice;
    private String hisPriceTypeName;
    private String hisCoinMinutes;
    /**
     * consumeAmount is an int, so it cannot be combined with the String price fields without
     * parsing them first.
     */
    private int consumeAmount;
    /**
     * The creation time is a long while the start and stop times are ints. hisStopTime minus
     * hisStartTime therefore stays an int, and mixing either one with hisCreateTime widens it to
     * long.
     */
    private long hisCreateTime;
    private int hisStartTime;
    private int hisStopTime;
    private int hisStatus;

    public String getUserId() {
        return userId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isTargetFollowStatus() {
        return targetFollowStatus;
    }

    public void setTargetFollowStatus(boolean targetFollowStatus) {
        this.targetFollowStatus = targetFollowStatus;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getTargetUserAvatar() {
        return targetUserAvatar;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getHisPrice() {
        return hisPrice;
    }

    public String getHisPriceTypeName() {
        return hisPriceTypeName;
    }

    public String getHisCoinMinutes() {
        return hisCoinMinutes;
    }

    public int getConsumeAmount() {
        return consumeAmount;
    }

    public long getHisCreateTime() {
        return hisCreateTime;
    }

    public int getHisStartTime() {
        return hisStartTime;
    }

    public int getHisStopTime() {
        return hisStopTime;
    }

    public int getHisStatus() {
        return hisStatus;
    }
}
