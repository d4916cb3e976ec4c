/*
 * Wraps one int code, goAuth, which reads 0 until filled.
 */
package cn.calrorix.hh.base.net.model;

public class GoAuthEntity {
    private int goAuth;

    public int getGoAuth() {
        return goAuth;
    }
}
