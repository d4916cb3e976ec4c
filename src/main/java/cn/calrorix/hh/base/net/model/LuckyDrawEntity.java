/*
 * A lucky draw window running from its start time to its end time, both longs, tagged with a snap
 * id.
 */
package cn.calrorix.hh.base.net.model;

public class LuckyDrawEntity {
    private long startTime;
    private String snapId;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public String getSnapId() {
        return snapId;
    }

    public long getEndTime() {
        return endTime;
    }
}
