/*
 * Pairs a numeric code with a type name, both read-only.
 */
package cn.calrorix.hh.base.net.model;

public class SuggestTypeEntity {
    private int code;
    private String typeName;

    public int getCode() {
        return code;
    }

    public String getTypeName() {
        return typeName;
    }
}
