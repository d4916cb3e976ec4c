/*
 * Carries the id and name of a master user; both fields are read-only.
 */
package cn.calrorix.hh.base.net.model;

public class LiveUserBlackMsg {
    private String masterUserId;
    private String masterUserName;

    public String getMasterUserId() {
        return masterUserId;
    }

    public String getMasterUserName() {
        return masterUserName;
    }
}
