/*
 * Carries only the id of the user leaving the queue.
 */
package cn.calrorix.hh.base.msg;

public class RtcQueueLeaveMsg {
    private String userId;

    public String getUserId() { return userId; }
}
