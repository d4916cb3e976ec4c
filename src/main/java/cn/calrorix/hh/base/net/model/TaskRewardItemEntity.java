/*
 * Holds one reward item's name, icon and quantity; quantity is a String and is kept as given.
 */
package cn.calrorix.hh.base.net.model;

public class TaskRewardItemEntity {
    private String itemName;
    private String itemIcon;
    private String quantity;

    public String getItemName() {
        return itemName;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getQuantity() {
        return quantity;
    }
}
