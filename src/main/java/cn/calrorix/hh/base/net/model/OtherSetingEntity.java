package cn.calrorix.hh.base.net.model;

public class OtherSetingEntity {
    private String name;
    private boolean select;

    public OtherSetingEntity(String name, boolean select) {
        this.name = name;
        this.select = select;
    }
}
