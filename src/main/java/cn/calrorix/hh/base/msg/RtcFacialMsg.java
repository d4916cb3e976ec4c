/*
 * Describes an expression animation for one seat, with its URL and play count.
 */
package cn.calrorix.hh.base.msg;

public class RtcFacialMsg {
    private int seatNo;
    private String expUrl;
    private int playTimes;
    /**
     * Boxed, so it is null when absent; unboxing it to int would throw NullPointerException.
     */
    private Integer finalFrame;

    public int getSeatNo() { return seatNo; }
    public String getExpUrl() { return expUrl; }
    public int getPlayTimes() { return playTimes; }
    public Integer getFinalFrame() { return finalFrame; }
}
