/*
 * Read-only pair of a code string and a needValid flag, which reads false until filled.
 */
package cn.calrorix.hh.base.net.model;

public class CodeEntity {
    private boolean needValid;
    private String code;

    public boolean isNeedValid() {
        return needValid;
    }

    public String getCode() {
        return code;
    }
}
