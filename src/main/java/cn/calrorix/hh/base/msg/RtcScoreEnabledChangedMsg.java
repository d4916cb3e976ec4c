/*
 * Holds one int score-enabled value that reads 0 until filled.
 */
package cn.calrorix.hh.base.msg;

public class RtcScoreEnabledChangedMsg {
    private int scoreEnabled;

    public int getScoreEnabled() { return scoreEnabled; }
}
