/*
 * Read-only string pair: a key and its value, with no setters.
 */
package cn.calrorix.hh.base.net.model;

public class KeyValueEntity {
    private String value;
    private String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
