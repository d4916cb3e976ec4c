/*
 * Read-only relation notice between a sender and a receiver, with ids as longs and names and
 * avatars as strings. It is Serializable and holds only String and long fields, so it serializes
 * without needing other types.
 */
package cn.calrorix.hh.base.msg;

public class RelationShipMsg implements java.io.Serializable {
    private long sendUserId;
    private long receiveUserId;
    private String sendUserName, receiveUserName, sendUserAvatar, receiveUserAvatar;

    public long getSendUserId() { return sendUserId; }
    public long getReceiveUserId() { return receiveUserId; }
    public String getSendUserName() { return sendUserName; }
    public String getReceiveUserName() { return receiveUserName; }
    public String getSendUserAvatar() { return sendUserAvatar; }
    public String getReceiveUserAvatar() { return receiveUserAvatar; }
}
