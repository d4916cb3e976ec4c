/*
 * Wraps one his id string, exposed read-only through its getter.
 */
package cn.calrorix.hh.base.net.model;

public class HisEntity {
    private String hisId;

    public String getHisId() {
        return hisId;
    }
}
