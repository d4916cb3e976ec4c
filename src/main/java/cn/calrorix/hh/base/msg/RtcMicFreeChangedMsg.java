/*
 * Holds one int mic-free value that reads 0 until filled.
 */
package cn.calrorix.hh.base.msg;

public class RtcMicFreeChangedMsg {
    private int micFree;

    public int getMicFree() { return micFree; }
}
