/*
 * Pairs a numeric user id with the new score value.
 */
package cn.calrorix.hh.base.msg;

public class RtcScoreChangedMsg {
    private long userId;
    private long scoreValue;

    public long getUserId() { return userId; }
    public long getScoreValue() { return scoreValue; }
}
