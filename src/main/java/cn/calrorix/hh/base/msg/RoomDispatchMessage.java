/*
 * Carries an order count, here an int, which is 0 when absent.
 */
package cn.calrorix.hh.base.msg;

public class RoomDispatchMessage {
    private int orderCount;

    public int getOrderCount() { return orderCount; }
}
