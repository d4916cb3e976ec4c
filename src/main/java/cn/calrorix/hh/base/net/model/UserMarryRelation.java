/*
 * A read-only record of a marry relation between a sender and a receiver. It carries the sender's
 * display data, a ring image, a status, a watch value and three long time values.
 */
package cn.calrorix.hh.base.net.model;

public class UserMarryRelation {
    private String senderUserId;
    private int status;
    private String receiverUserId;
    private String userMarryRelationId;
    private String senderUserName;
    private int sendUserSex;
    private String senderUserAvatar;
    private String ringImg;
    /**
     * A String, not a number like the other numeric values, so it must be parsed before any
     * arithmetic or comparison.
     */
    private String watchValue;
    private long createTime;
    /**
     * expire is a long like createTime and updateTime, so the three can be compared without
     * conversion.
     */
    private long expire;
    private long updateTime;

    public String getSenderUserId() {
        return senderUserId;
    }

    public int getStatus() {
        return status;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public String getUserMarryRelationId() {
        return userMarryRelationId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public int getSendUserSex() {
        return sendUserSex;
    }

    public String getSenderUserAvatar() {
        return senderUserAvatar;
    }

    public String getRingImg() {
        return ringImg;
    }

    public String getWatchValue() {
        return watchValue;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpire() {
        return expire;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
