/*
 * Holds a user's avatar, id and room id, all as strings.
 */
package cn.calrorix.hh.base.net.model;

public class BallUserEntity {
    private String userAvatar;
    private String roomId;
    private String userId;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
