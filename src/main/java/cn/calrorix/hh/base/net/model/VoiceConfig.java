/*
 * Holds a single int, freeTime, which reads 0 when the value is absent.
 */
package cn.calrorix.hh.base.net.model;

public class VoiceConfig {
    private int freeTime;

    public int getFreeTime() {
        return freeTime;
    }
}
