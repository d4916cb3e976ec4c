package cn.calrorix.hh.base.net.model;

public class MusicEffectEntity {
    private int value;
    private boolean selcet;

    public int getValue() {
        return value;
    }

    public void setSelcet(boolean selcet) {
        this.selcet = selcet;
    }
}
