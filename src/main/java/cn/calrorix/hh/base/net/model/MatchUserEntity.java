package cn.calrorix.hh.base.net.model;

/** A user the caller has been matched with (speed dating). */
public class MatchUserEntity {
    private String userId;
    private String userName;
    private String userAvatar;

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
