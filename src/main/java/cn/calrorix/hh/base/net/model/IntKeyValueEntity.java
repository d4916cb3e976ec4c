/*
 * Pairs an int key with a string value, both fixed by the constructor since no setters exist.
 */
package cn.calrorix.hh.base.net.model;

public class IntKeyValueEntity {
    private int key;
    private String value;

    public IntKeyValueEntity(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
