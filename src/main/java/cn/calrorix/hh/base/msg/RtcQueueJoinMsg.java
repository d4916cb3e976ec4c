/*
 * Carries only the id of the user joining the queue.
 */
package cn.calrorix.hh.base.msg;

public class RtcQueueJoinMsg {
    private String userId;

    public String getUserId() { return userId; }
}
