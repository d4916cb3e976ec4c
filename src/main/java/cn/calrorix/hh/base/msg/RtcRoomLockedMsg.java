/*
 * Holds one int lock value that reads 0 until filled.
 */
package cn.calrorix.hh.base.msg;

public class RtcRoomLockedMsg {
    private int locked;

    public int getLocked() { return locked; }
}
