/*
 * A read-only holder for a single in-room status number, which is 0 when unset.
 */
package cn.calrorix.hh.base.net.model;

public class UserInRoomStatus {
    private int inRoomStatus;

    public int getInRoomStatus() {
        return inRoomStatus;
    }
}
