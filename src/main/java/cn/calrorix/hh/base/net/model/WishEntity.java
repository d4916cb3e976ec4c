/*
 * A read-only wish entry: the gift's id, name and icon, a current count and a gift count, a
 * status, and one user's name and avatar.
 */
package cn.calrorix.hh.base.net.model;

public class WishEntity {
    private int status;
    private String wishTaskId;
    private String giftIcon;
    private String giftName;
    /**
     * Both counts are ints, so a ratio such as 3 of 10 needs a cast before dividing, or 3 / 10
     * gives 0.
     */
    private int currentNum;
    private int giftNum;
    private String sendMaximumUserAvatar;
    private String sendMaximumUserName;
    private String giftId;

    public int getStatus() {
        return status;
    }

    public String getWishTaskId() {
        return wishTaskId;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getSendMaximumUserAvatar() {
        return sendMaximumUserAvatar;
    }

    public String getSendMaximumUserName() {
        return sendMaximumUserName;
    }

    public String getGiftId() {
        return giftId;
    }
}
