/*
 * Live status for one room: status and play type codes, a message text, a snapshot id and three
 * long time values. This class does not convert startTime, maxEndTime or timestamp, so they keep
 * whatever unit they were filled with.
 */
package cn.calrorix.hh.base.msg;

public class SingleRtcLiveStatusMsg {
    private String roomId;
    private int status;
    private int playType;
    private String msg;
    private long snapId;
    private long startTime;
    private long maxEndTime;
    private long timestamp;

    public String getRoomId() { return roomId; }
    public int getStatus() { return status; }
    public int getPlayType() { return playType; }
    public String getMsg() { return msg; }
    public long getSnapId() { return snapId; }
    public long getStartTime() { return startTime; }
    public long getMaxEndTime() { return maxEndTime; }
    public long getTimestamp() { return timestamp; }
}
