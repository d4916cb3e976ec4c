/*
 * Read-only status of one headline lottery period: a period status code, the config and period
 * ids, the headline text and the winner's full profile.
 */
package cn.calrorix.hh.base.msg;

public class HeadlineLotteryStatusMsg {
    private int periodStatus;
    /**
     * Null when no winner profile was filled.
     */
    private LiveUserProfile winner;
    private String configId;
    private String periodId;
    private String headlineContent;

    public int getPeriodStatus() { return periodStatus; }
    public LiveUserProfile getWinner() { return winner; }
    public String getConfigId() { return configId; }
    public String getPeriodId() { return periodId; }
    public String getHeadlineContent() { return headlineContent; }
}
