/*
 * Describes a relation between two users as sender and receiver, each with an id, name, avatar,
 * sex and animation id. Alongside these it holds a shared love value, day count, rank, ring id and
 * the current level record. status and breakUserId are the only fields with setters, so a status
 * change and the user behind it can be recorded on the object while everything else stays as
 * received.
 */
package cn.calrorix.hh.base.net.model;

public class CoupleHomeUserMarryRelationEntity {
    private String senderUserId;
    private String receiverUserId;
    private int status;
    private String breakUserId;
    private String receiverUserName;
    private String senderUserName;
    private String receiverUserAvatar;
    private String senderUserAvatar;
    /**
     * loveValue is a long here while CoupleLevelEntity's loveValue is an int, so comparisons
     * between the two widen the int.
     */
    private long loveValue;
    private CoupleLevelEntity currentMarryLoveValueItem;
    /**
     * marryDayCount and rank are Strings, so arithmetic on them needs parsing first.
     */
    private String marryDayCount;
    private String rank;
    private String ringId;
    private int senderUserSex;
    private int receiverUserSex;
    private String senderAnimationId;
    private String receiverAnimationId;

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBreakUserId() {
        return breakUserId;
    }

    public void setBreakUserId(String breakUserId) {
        this.breakUserId = breakUserId;
    }

    public String getReceiverUserName() {
        return receiverUserName;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public String getReceiverUserAvatar() {
        return receiverUserAvatar;
    }

    public String getSenderUserAvatar() {
        return senderUserAvatar;
    }

    public long getLoveValue() {
        return loveValue;
    }

    public CoupleLevelEntity getCurrentMarryLoveValueItem() {
        return currentMarryLoveValueItem;
    }

    public String getMarryDayCount() {
        return marryDayCount;
    }

    public String getRank() {
        return rank;
    }

    public String getRingId() {
        return ringId;
    }

    public int getSenderUserSex() {
        return senderUserSex;
    }

    public int getReceiverUserSex() {
        return receiverUserSex;
    }

    public String getSenderAnimationId() {
        return senderAnimationId;
    }

    public String getReceiverAnimationId() {
        return receiverAnimationId;
    }
}
