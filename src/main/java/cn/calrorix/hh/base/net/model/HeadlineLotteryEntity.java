/*
 * Wraps a single over time as a long, read-only.
 */
package cn.calrorix.hh.base.net.model;

public class HeadlineLotteryEntity {
    private long overTime;

    public long getOverTime() {
        return overTime;
    }
}
