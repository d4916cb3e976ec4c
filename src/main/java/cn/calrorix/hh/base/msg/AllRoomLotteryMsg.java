/*
 * Read-only lottery notice for every room: who got which reward, how many, the reward total, a
 * notice type and a chart title.
 */
package cn.calrorix.hh.base.msg;

public class AllRoomLotteryMsg {
    private int noticeType;
    private String receiverAvatar;
    private String receiverId;
    private String receiverName;
    private String rewardName;
    /**
     * The total is a long while the quantity is an int; both stay 0 if unset.
     */
    private long rewardTotal;
    private int rewardQuantity;
    private String chartTitle;

    public int getNoticeType() { return noticeType; }
    public String getReceiverAvatar() { return receiverAvatar; }
    public String getReceiverId() { return receiverId; }
    public String getReceiverName() { return receiverName; }
    public String getRewardName() { return rewardName; }
    public long getRewardTotal() { return rewardTotal; }
    public int getRewardQuantity() { return rewardQuantity; }
    public String getChartTitle() { return chartTitle; }
}
