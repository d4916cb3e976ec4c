/*
 * A read-only visitor row with the visiting user's id, name, avatar and sex, plus the int fields
 * hisTimes, isOnline and userState.
 */
package cn.calrorix.hh.base.net.model;

public class VisitorEntity {
    private String userId;
    private String userAvatar;
    private String userName;
    private int userSex;
    private int hisTimes;
    private int isOnline;
    private int userState;

    public String getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    /**
     * Like the other int fields, this stays 0 when the value is absent.
     */
    public int getHisTimes() {
        return hisTimes;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getUserState() {
        return userState;
    }
}
