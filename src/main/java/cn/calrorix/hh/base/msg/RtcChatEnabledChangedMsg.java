/*
 * Holds one int chat-enabled value that reads 0 until filled.
 */
package cn.calrorix.hh.base.msg;

public class RtcChatEnabledChangedMsg {
    private int chatEnabled;

    public int getChatEnabled() { return chatEnabled; }
}
