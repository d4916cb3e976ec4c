/*
 * Holds the account's phone string and whether a password is set.
 */
package cn.calrorix.hh.base.net.model;

public class BingAccountInfo {
    private String userPhone;
    private boolean passSet;

    public String getUserPhone() {
        return userPhone;
    }

    public boolean isPassSet() {
        return passSet;
    }
}
