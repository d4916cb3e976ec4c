/*
 * Holds one int visibility value that reads 0 until filled.
 */
package cn.calrorix.hh.base.msg;

public class RtcVipSeatMsg {
    private int visible;

    public int getVisible() { return visible; }
}
