/*
 * Serializable key and value string pair, set by the constructor and read-only afterward since
 * there are no setters.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class BigadventureConfigEntity implements Serializable {
    private String itemKey;
    private String itemValue;

    public BigadventureConfigEntity(String itemKey, String itemValue) {
        this.itemKey = itemKey;
        this.itemValue = itemValue;
    }

    public String getItemKey() {
        return itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }
}
