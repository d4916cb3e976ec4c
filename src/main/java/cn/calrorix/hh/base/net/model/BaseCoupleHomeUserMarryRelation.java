/*
 * Describes one relation between a sender user and a receiver user, giving each side's id, name,
 * avatar and animation id. All eight fields are strings with getters only, so the pair is
 * read-only once filled; swapping sender and receiver means building a new object.
 */
package cn.calrorix.hh.base.net.model;

public class BaseCoupleHomeUserMarryRelation {
    private String senderUserAvatar;
    private String receiverUserAvatar;
    private String senderUserName;
    private String receiverUserName;
    private String senderAnimationId;
    private String receiverAnimationId;
    private String senderUserId;
    private String receiverUserId;

    public String getSenderUserAvatar() {
        return senderUserAvatar;
    }

    public String getReceiverUserAvatar() {
        return receiverUserAvatar;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public String getReceiverUserName() {
        return receiverUserName;
    }

    public String getSenderAnimationId() {
        return senderAnimationId;
    }

    public String getReceiverAnimationId() {
        return receiverAnimationId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }
}
