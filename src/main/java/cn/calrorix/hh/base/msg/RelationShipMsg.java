package cn.calrorix.hh.base.msg;

public class RelationShipMsg {
    private long sendUserId;
    private long receiveUserId;

    public long getSendUserId() { return sendUserId; }
    public long getReceiveUserId() { return receiveUserId; }
}
