/*
 * Holds a setting name and a select flag, both set only by the constructor.
 */
package cn.calrorix.hh.base.net.model;

public class OtherSettingEntity {
    private String name;
    private boolean select;

    public OtherSettingEntity(String name, boolean select) {
        this.name = name;
        this.select = select;
    }
}
