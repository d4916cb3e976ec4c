/*
 * Holds the invited user's id, name and avatar, plus a creation time. The time is kept as a
 * string, not a number, so callers must parse it before doing arithmetic on it.
 */
package cn.calrorix.hh.base.net.model;

/** A user who registered with the caller's invite code. */
public class InviteRecordEntity {
    private String userId;
    private String userName;
    private String userAvatar;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }
}
