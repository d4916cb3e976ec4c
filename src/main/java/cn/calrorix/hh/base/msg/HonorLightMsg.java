/*
 * Read-only notice naming a user, by id and name, together with an honor name.
 */
package cn.calrorix.hh.base.msg;

public class HonorLightMsg {
    private String userId;
    private String userName;
    private String honorName;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getHonorName() { return honorName; }
}
