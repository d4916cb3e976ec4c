/*
 * Holds one level image string that stays null until filled.
 */
package cn.calrorix.hh.base.net.model;

public class ActivityMedalEntity {
    private String levelImg;

    public String getLevelImg() {
        return levelImg;
    }
}
