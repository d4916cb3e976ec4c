/*
 * Describes one day of a sign-in reward list: a reward name, image and count, plus select, day and
 * senior flags. rewardNum is a String, so it is displayed as given rather than used in arithmetic.
 */
package cn.calrorix.hh.base.net.model;

public class SignDayEntity {
    private String rewardName;
    private String rewardNum;
    private String imgUrl;
    private boolean select;
    private boolean day;
    private boolean senior;

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isDay() {
        return day;
    }

    public boolean isSenior() {
        return senior;
    }
}
