/*
 * Serializable verification status holding a boolean result and a remark string, both read-only.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class AuthInfoEntity implements Serializable {
    private String remark;
    private boolean authStatus;

    public String getRemark() {
        return remark;
    }

    public boolean isAuthStatus() {
        return authStatus;
    }
}
