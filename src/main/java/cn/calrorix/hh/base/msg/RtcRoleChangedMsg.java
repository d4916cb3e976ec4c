/*
 * Tells which user a role change applies to, with an action code and the new room role.
 */
package cn.calrorix.hh.base.msg;

public class RtcRoleChangedMsg {
    private String userId;
    private int action;
    private int roomRole;

    public String getUserId() { return userId; }
    public int getAction() { return action; }
    public int getRoomRole() { return roomRole; }
}
