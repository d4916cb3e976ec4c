/*
 * Carries only the message text of a voice rejection.
 */
package cn.calrorix.hh.base.msg;

public class VoiceRejectMsg {
    private String msg;

    public String getMsg() { return msg; }
}
