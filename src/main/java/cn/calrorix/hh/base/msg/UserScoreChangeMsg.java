/*
 * Carries a user's new score value and score level.
 */
package cn.calrorix.hh.base.msg;

public class UserScoreChangeMsg {
    private long scoreValue;
    private int scoreLevel;

    public long getScoreValue() { return scoreValue; }
    public int getScoreLevel() { return scoreLevel; }
}
