/*
 * Text chat message; its text is set only by the constructor, and mentionUserId has no setter.
 */
package cn.calrorix.hh.base.msg;

public class LiveTextMsg extends BaseImMsg {
    private String text;
    private String mentionUserId;

    public LiveTextMsg(String text) { this.text = text; }

    public String getText() { return text; }
    public String getMentionUserId() { return mentionUserId; }
}
