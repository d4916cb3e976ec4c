/*
 * Holds a user's avatar, name, age and sex; age and sex are ints, so unfilled values read as 0.
 */
package cn.calrorix.hh.base.net.model;

public class SocialEntity {
    private String userAvatar;
    private String userName;
    private int userAge;
    private int userSex;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getUserSex() {
        return userSex;
    }
}
