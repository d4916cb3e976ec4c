/*
 * A nearby user's id, name and avatar, plus the id of a room linked to that user, all as strings.
 */
package cn.calrorix.hh.base.net.model;

public class NearByEntity {
    private String roomId;
    private String userId;
    private String userName;
    private String userAvatar;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
