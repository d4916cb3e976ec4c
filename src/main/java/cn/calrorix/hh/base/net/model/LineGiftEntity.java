/*
 * Describes one gift line: the sender's avatar and name, and the gift's name and icon. It carries
 * no ids or counts.
 */
package cn.calrorix.hh.base.net.model;

public class LineGiftEntity {
    private String userAvatar;
    private String userName;
    private String giftName;
    private String giftIcon;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }
}
