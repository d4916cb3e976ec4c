/*
 * Holds a level with a total score and two thresholds; level and scoreValue can be overwritten,
 * while the thresholds can only be read.
 */
package cn.calrorix.hh.base.net.model;

public class ScoreLevelInfo {
    private int level;
    /**
     * scoreValue is a long while the two thresholds are ints, so comparing them widens the ints to
     * long.
     */
    private long scoreValue;
    private int levelScoreValue;
    private int nextScoreValue;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(long scoreValue) {
        this.scoreValue = scoreValue;
    }

    public int getLevelScoreValue() {
        return levelScoreValue;
    }

    public int getNextScoreValue() {
        return nextScoreValue;
    }
}
