/*
 * Read-only notice of a red bag rain: the room name and id, the sender name, an int type, the run
 * time and bag id as longs, and a countdown.
 */
package cn.calrorix.hh.base.msg;

public class RedBagRainMsg {
    private String roomName;
    private int redType;
    /**
     * This is a boxed Long, so it is null when absent; check it before unboxing.
     */
    private Long countDownTime;
    private String sendUserName;
    private String roomId;
    private long runTime;
    private long redBagId;

    public String getRoomName() { return roomName; }
    public int getRedType() { return redType; }
    public Long getCountDownTime() { return countDownTime; }
    public String getSendUserName() { return sendUserName; }
    public String getRoomId() { return roomId; }
    public long getRunTime() { return runTime; }
    public long getRedBagId() { return redBagId; }
}
