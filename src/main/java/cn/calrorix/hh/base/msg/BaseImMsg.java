/*
 * Base of IM messages: a type string, which has a setter, and a timestamp that stays 0 unless
 * filled.
 */
package cn.calrorix.hh.base.msg;

public class BaseImMsg {
    private String type;
    private long timestamp;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public long getTimestamp() { return timestamp; }
}
