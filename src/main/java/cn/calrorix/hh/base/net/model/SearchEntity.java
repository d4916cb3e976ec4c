/*
 * Holds one user search hit: id, number, name, avatar and wealth level, all read-only through
 * getters. userNo is a String, so any text in it is kept exactly as given.
 */
package cn.calrorix.hh.base.net.model;

public class SearchEntity {
    private String userId;
    private String userAvatar;
    private int wealthLevel;
    private String userName;
    private String userNo;

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserId() {
        return userId;
    }
}
