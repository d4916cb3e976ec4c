/*
 * Describes a headline grab: an int status, the holder's id, name and avatar, the room id and
 * type, the text, and an expiry time. All fields are read-only and returned as held. expireTime is
 * a long, so it can hold values beyond the int range.
 */
package cn.calrorix.hh.base.net.model;

public class GrabHeadLineModel {
    private int grabStatus;
    private String userId;
    private String roomId;
    private int roomType;
    private String userName;
    private String userAvatar;
    private String content;
    private long expireTime;

    public int getGrabStatus() {
        return grabStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
