/*
 * Wish status change naming the gift and the user who sent the most, by id, name and avatar; the
 * status is an int code.
 */
package cn.calrorix.hh.base.msg;

public class WishChangeMessage {
    private int status;
    private String sendMaximumUserName;
    private String sendMaximumUserAvatar;
    private String giftName;
    private long sendMaximumUserId;

    public int getStatus() { return status; }
    public String getSendMaximumUserName() { return sendMaximumUserName; }
    public String getSendMaximumUserAvatar() { return sendMaximumUserAvatar; }
    public String getGiftName() { return giftName; }
    public long getSendMaximumUserId() { return sendMaximumUserId; }
}
