/*
 * Identifies a lottery game by snap id and item name, and carries an H5 URL.
 */
package cn.calrorix.hh.base.net.model;

public class LotteryGameEntity {
    private String snapId;
    private String itemName;
    private String h5Url;

    public String getSnapId() {
        return snapId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getH5Url() {
        return h5Url;
    }
}
