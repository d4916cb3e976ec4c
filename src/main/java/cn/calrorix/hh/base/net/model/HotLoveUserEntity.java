package cn.calrorix.hh.base.net.model;

public class HotLoveUserEntity {
    private String userId;
    private long value;
    private String userAvatar;
    private String userName;

    public String getUserId() {
        return userId;
    }

    /** What the user is ranked by (coins of gifts given or received). */
    public long getValue() {
        return value;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }
}
