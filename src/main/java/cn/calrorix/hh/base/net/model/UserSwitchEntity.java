/*
 * Holds one switch: its type, its current status, an extra description and a linked item id.
 */
package cn.calrorix.hh.base.net.model;

public class UserSwitchEntity {
    private int type;
    private int switchStatus;
    private String extraDesc;
    private String itemId;

    public int getType() {
        return type;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    /**
     * switchStatus and itemId are the only settable fields, so a change can be recorded on this
     * object without building a new one.
     */
    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
