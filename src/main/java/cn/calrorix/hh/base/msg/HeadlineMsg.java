/*
 * Carries the message content of one headline as a string.
 */
package cn.calrorix.hh.base.msg;

public class HeadlineMsg {
    private String msgContent;

    public String getMsgContent() { return msgContent; }
}
