/*
 * Holds one user's entry in a score listing: id, name, avatar and an int assist score that reads 0
 * when unfilled.
 */
package cn.calrorix.hh.base.net.model;

public class ScoreEntity {
    private String userName;
    private int assistScore;
    private String userAvatar;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public int getAssistScore() {
        return assistScore;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }
}
