/*
 * Pairs a boxed play type, which is null when absent, with a snapshot id.
 */
package cn.calrorix.hh.base.msg;

public class WinResultMsg {
    private Integer playType;
    private long snapId;

    public Integer getPlayType() { return playType; }
    public long getSnapId() { return snapId; }
}
