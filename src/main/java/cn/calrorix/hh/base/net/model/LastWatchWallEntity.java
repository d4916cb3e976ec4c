/*
 * Holds two avatar strings, the user's and the target user's, with no setters.
 */
package cn.calrorix.hh.base.net.model;

public class LastWatchWallEntity {
    private String userAvatar;
    private String targetUserAvatar;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getTargetUserAvatar() {
        return targetUserAvatar;
    }
}
