/*
 * A prop: its icon, name, a props ex price kept as a string, and an id stored as a long.
 */
package cn.calrorix.hh.base.net.model;

public class PropsEntity {
    private String propsIcon;
    private String propsName;
    private String propsExPrice;
    private long propsId;

    public String getPropsIcon() {
        return propsIcon;
    }

    public String getPropsName() {
        return propsName;
    }

    public String getPropsExPrice() {
        return propsExPrice;
    }

    public long getPropsId() {
        return propsId;
    }
}
