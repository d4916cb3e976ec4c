package cn.calrorix.hh.base.msg;

public class RelationShipMsg implements java.io.Serializable {
    private long sendUserId;
    private long receiveUserId;

    public long getSendUserId() { return sendUserId; }
    public long getReceiveUserId() { return receiveUserId; }
}
