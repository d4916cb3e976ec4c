/*
 * A love-value level: an int love value, a level string and a display label, all read-only.
 */
package cn.calrorix.hh.base.net.model;

public class CoupleLevelEntity {
    private int loveValue;
    private String loveValueLevel;
    private String loveValueLevelLabel;

    public int getLoveValue() {
        return loveValue;
    }

    public String getLoveValueLevel() {
        return loveValueLevel;
    }

    public String getLoveValueLevelLabel() {
        return loveValueLevelLabel;
    }
}
