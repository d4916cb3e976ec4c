/*
 * A selectable music effect: an int value and a name, both fixed by the constructor. selcet starts
 * false and is the only field that can change. It is Serializable, so lists of effects can go
 * through Java serialization.
 */
package cn.calrorix.hh.base.net.model;

public class MusicEffectEntity implements java.io.Serializable {
    private int value;
    private boolean selcet;
    private String name;

    public MusicEffectEntity(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelcet() {
        return selcet;
    }

    public int getValue() {
        return value;
    }

    public void setSelcet(boolean selcet) {
        this.selcet = selcet;
    }
}
