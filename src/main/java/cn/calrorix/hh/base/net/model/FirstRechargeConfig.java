/*
 * A display flag plus an end timestamp and a system timestamp, both long; their difference gives
 * the time remaining.
 */
package cn.calrorix.hh.base.net.model;

public class FirstRechargeConfig {
    private boolean display;
    private long endTimestamp;
    private long systemTimestamp;

    public boolean getDisplay() {
        return display;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public long getSystemTimestamp() {
        return systemTimestamp;
    }
}
