/*
 * Describes the user sitting on a seat: id, number, name, avatar, channel name, room role, sex and
 * two animation ids. The one-argument constructor sets only userId, and SeatInfo's constructor
 * uses it to build its user. The no-argument constructor leaves every field at its default. All
 * fields are read-only through getters, and userSex is boxed, so it can be null.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SeatUserEntity implements Serializable {
    private String userId;
    private String userName;
    private String channelName;
    private int roomRole;
    private String soundAnimationId;
    private String userNo;
    private String userAvatar;
    private Integer userSex;
    private String headwearAnimationId;

    public SeatUserEntity() {
    }

    public SeatUserEntity(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public String getSoundAnimationId() {
        return soundAnimationId;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public String getHeadwearAnimationId() {
        return headwearAnimationId;
    }
}
