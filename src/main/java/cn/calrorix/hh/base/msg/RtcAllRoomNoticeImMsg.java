/*
 * Carries a single notice string, which is null when absent.
 */
package cn.calrorix.hh.base.msg;

public class RtcAllRoomNoticeImMsg {
    private String notice;

    public String getNotice() { return notice; }
}
