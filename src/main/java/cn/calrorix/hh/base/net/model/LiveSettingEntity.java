/*
 * Pairs an int pass type code with the single RTC room's settings, which are null when unset.
 */
package cn.calrorix.hh.base.net.model;

public class LiveSettingEntity {
    private int passType;
    private LiveSettingInfo singleRtcRoom;

    public int getPassType() {
        return passType;
    }

    public LiveSettingInfo getSingleRtcRoom() {
        return singleRtcRoom;
    }
}
