/*
 * Records a blessing gift: the blessing user's id, name and avatar, plus the gift's name, icon and
 * the number given.
 */
package cn.calrorix.hh.base.net.model;

public class LoverGiftEntity {
    private String blessUserId;
    private String blessUserName;
    private String blessUserAvatar;
    private String giftName;
    private String giftIcon;
    private int giftNum;

    public String getBlessUserId() {
        return blessUserId;
    }

    public String getBlessUserName() {
        return blessUserName;
    }

    public String getBlessUserAvatar() {
        return blessUserAvatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    /**
     * An int count, zero when unset.
     */
    public int getGiftNum() {
        return giftNum;
    }
}
