/*
 * Names, by msgId, a chat message that failed its audit.
 */
package cn.calrorix.hh.base.msg;

public class ChatAuditFailedMsg {
    private String msgId;

    public String getMsgId() { return msgId; }
}
