/*
 * Carries one long order count, which is 0 when the field is absent.
 */
package cn.calrorix.hh.base.msg;

public class DispatchMsg {
    private long orderCount;

    public long getOrderCount() { return orderCount; }
}
