/*
 * Read-only lottery comment for a room: a notice type and content, the winner's name and avatar,
 * the reward with its value, quantity and price type, the activity's name, icon and URL, a gift
 * info string, and whether a big-win game was triggered along with its name.
 */
package cn.calrorix.hh.base.msg;

public class LiveLotteryCommentMsg {
    private int noticeType;
    private String content;
    private String activityUrl;
    private String userName;
    private String userAvatar;
    private String rewardName;
    private long rewardValue;
    private int quantity;
    private int priceType;
    private String activityName;
    private String activityIcon;
    private String giftInfo;
    private boolean triggerBigWinGame;
    private String bigWinName;

    public int getNoticeType() { return noticeType; }
    public String getContent() { return content; }
    public String getActivityUrl() { return activityUrl; }
    public String getUserName() { return userName; }
    public String getUserAvatar() { return userAvatar; }
    public String getRewardName() { return rewardName; }
    public long getRewardValue() { return rewardValue; }
    public int getQuantity() { return quantity; }
    public int getPriceType() { return priceType; }
    public String getActivityName() { return activityName; }
    public String getActivityIcon() { return activityIcon; }
    public String getGiftInfo() { return giftInfo; }
    /**
     * The boolean getter is named get rather than is; the flag is false when absent.
     */
    public boolean getTriggerBigWinGame() { return triggerBigWinGame; }
    public String getBigWinName() { return bigWinName; }
}
