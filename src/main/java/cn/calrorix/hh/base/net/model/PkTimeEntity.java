package cn.calrorix.hh.base.net.model;

public class PkTimeEntity {
    private boolean select;
    private long duration;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getDuration() {
        return duration;
    }
}
