/*
 * Read-only noble notice: a content text, the noble level, the user's name and avatar, and an
 * animation type and id; the ints default to 0.
 */
package cn.calrorix.hh.base.msg;

public class LiveNobleNoticeMsg {
    private String noticeContent;
    private int nobleLevel;
    private int animateType;
    private String userName;
    private String userAvatar;
    private String animateId;

    public String getNoticeContent() { return noticeContent; }
    public int getNobleLevel() { return nobleLevel; }
    public int getAnimateType() { return animateType; }
    public String getUserName() { return userName; }
    public String getUserAvatar() { return userAvatar; }
    public String getAnimateId() { return animateId; }
}
