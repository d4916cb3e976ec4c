/*
 * Pairs a lottery name with a long timer value.
 */
package cn.calrorix.hh.base.msg;

public class RtcRaceTimerMsg {
    private String lotteryName;
    private long timer;

    public String getLotteryName() { return lotteryName; }
    public long getTimer() { return timer; }
}
