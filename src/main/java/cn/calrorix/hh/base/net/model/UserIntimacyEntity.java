/*
 * A read-only record that pairs a user and a room with a rank and an intimacy value, plus the
 * user's name, avatar, sex and age. Each int field stays 0 when not filled.
 */
package cn.calrorix.hh.base.net.model;

public class UserIntimacyEntity {
    private String roomId;
    private String userId;
    private int rank;
    private String userName;
    private String userAvatar;
    private int userSex;
    private int userAge;
    private int intimacyValue;

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public int getRank() {
        return rank;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserSex() {
        return userSex;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getIntimacyValue() {
        return intimacyValue;
    }
}
