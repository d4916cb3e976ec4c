/*
 * Describes a user offering a skill. It holds a profile (name, avatar, age, sex, online state and
 * update time) and the chosen skill and tag with price, unit, order count, intro, images and a
 * voice clip with its duration. It also holds the room the user is in. Only followStatus has a
 * setter, so a follow change can be reflected in place while the rest stays as received.
 */
package cn.calrorix.hh.base.net.model;

public class SkillUserEntity {
    /**
     * roomId, roomName and roomCover read as null when unfilled.
     */
    private String roomId;
    private String roomName;
    private String roomCover;
    private String userAvatar;
    private String voice;
    private int duration;
    private String userName;
    private String skillIntro;
    /**
     * orderPrice is a String, so it is shown as given and must be parsed for any arithmetic.
     */
    private String orderPrice;
    private int unit;
    private int orderCount;
    private String skillName;
    private String skillTagName;
    private String orderTime;
    /**
     * images is a single String rather than a list.
     */
    private String images;
    private int followStatus;
    private String userId;
    private String skillId;
    private String skillIcon;
    private String skillTagId;
    /**
     * isOnline is kept as an int rather than a boolean, so its values are codes, not true or
     * false.
     */
    private int isOnline;
    private long userUpdateTime;
    private int userAge;
    private int userSex;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getVoice() {
        return voice;
    }

    public int getDuration() {
        return duration;
    }

    public String getUserName() {
        return userName;
    }

    public String getSkillIntro() {
        return skillIntro;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public int getUnit() {
        return unit;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillTagName() {
        return skillTagName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getImages() {
        return images;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillIcon() {
        return skillIcon;
    }

    public String getSkillTagId() {
        return skillTagId;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public long getUserUpdateTime() {
        return userUpdateTime;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getUserSex() {
        return userSex;
    }
}
