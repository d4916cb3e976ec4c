package cn.calrorix.hh.base.msg;

/** Notice that the user took a red packet; RedPackGetDialog shows it. */
public class RedPackGetMsg {
    private String redId;
    /** The coins the user got, 0 when the packet was already empty. */
    private long coin;
    private String senderName;
    private String senderAvatar;

    public String getRedId() {
        return redId;
    }

    public long getCoin() {
        return coin;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }
}
