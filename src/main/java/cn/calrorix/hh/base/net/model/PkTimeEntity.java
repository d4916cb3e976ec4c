/*
 * A PK duration option with a select flag that callers toggle; the duration has no setter.
 */
package cn.calrorix.hh.base.net.model;

public class PkTimeEntity {
    private boolean select;
    private long duration;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getDuration() {
        return duration;
    }
}
