/*
 * Turntable draw outcome: reward text, a long animation duration and an int result code.
 */
package cn.calrorix.hh.base.msg;

public class TurntableLotteryMsg {
    private String lotteryReward;
    private long animationDuration;
    private int lotteryResult;

    public String getLotteryReward() { return lotteryReward; }
    public long getAnimationDuration() { return animationDuration; }
    public int getLotteryResult() { return lotteryResult; }
}
