/*
 * Holds one guard entry: the user's id, name and avatar, a watch config id and an expire time as a
 * long. No setters exist, so each getter returns the stored value or null or zero.
 */
package cn.calrorix.hh.base.net.model;

public class GuardEntity {
    private String userId;
    private String userName;
    private String watchConfigId;
    private String userAvatar;
    private long expireTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWatchConfigId() {
        return watchConfigId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
