/*
 * A report reason with an id and name, plus a _check flag, changed through set_check, that records
 * whether the reason is checked.
 */
package cn.calrorix.hh.base.net.model;

public class ReportEntity {
    private boolean _check;
    private String reasonId;
    private String reasonName;

    public boolean is_check() {
        return _check;
    }

    public void set_check(boolean _check) {
        this._check = _check;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }
}
