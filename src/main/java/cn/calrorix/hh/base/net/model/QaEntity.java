/*
 * An item with a name and a value, both editable through setters, plus a read-only module id that
 * says which module it belongs to.
 */
package cn.calrorix.hh.base.net.model;

public class QaEntity {
    private String itemValue;
    private String itemName;
    private String moduleId;

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getModuleId() {
        return moduleId;
    }
}
