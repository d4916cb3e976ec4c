/*
 * Carries one int count of the host's present list, 0 if absent.
 */
package cn.calrorix.hh.base.msg;

public class GiftListChangeMsg {
    private int roomHostPresentListCount;

    public int getRoomHostPresentListCount() { return roomHostPresentListCount; }
}
