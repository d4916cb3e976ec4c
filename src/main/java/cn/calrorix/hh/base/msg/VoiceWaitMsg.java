/*
 * Carries only the name of the target user being waited on.
 */
package cn.calrorix.hh.base.msg;

public class VoiceWaitMsg {
    private String targetUserName;

    public String getTargetUserName() { return targetUserName; }
}
