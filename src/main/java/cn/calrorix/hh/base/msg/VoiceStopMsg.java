/*
 * Summary of a stopped voice session: its start and stop times, an amount, and the amount's
 * display name.
 */
package cn.calrorix.hh.base.msg;

public class VoiceStopMsg {
    private long hisStopTime;
    private long hisStartTime;
    private long hisAmount;
    private String hisAmountName;

    public long getHisStopTime() { return hisStopTime; }
    public long getHisStartTime() { return hisStartTime; }
    public long getHisAmount() { return hisAmount; }
    public String getHisAmountName() { return hisAmountName; }
}
