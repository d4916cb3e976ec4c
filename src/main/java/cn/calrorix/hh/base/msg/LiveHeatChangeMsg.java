/*
 * Carries a room's new heat value as a long, 0 if absent.
 */
package cn.calrorix.hh.base.msg;

public class LiveHeatChangeMsg {
    private long heatValue;

    public long getHeatValue() { return heatValue; }
}
