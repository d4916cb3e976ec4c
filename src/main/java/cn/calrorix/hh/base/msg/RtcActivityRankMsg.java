/*
 * Read-only notice naming a sender and a receiver, with a gift rank as a long.
 */
package cn.calrorix.hh.base.msg;

public class RtcActivityRankMsg {
    private String sendUserName;
    private String receiveUserName;
    private long giftRank;

    public String getSendUserName() { return sendUserName; }
    public String getReceiveUserName() { return receiveUserName; }
    public long getGiftRank() { return giftRank; }
}
