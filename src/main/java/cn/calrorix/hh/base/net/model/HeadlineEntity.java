/*
 * Carries one headline message: the sender's id, name and avatar, plus its text. It is
 * Serializable, so instances can go through Java serialization.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class HeadlineEntity implements Serializable {
    private String senderId;
    private String senderName;
    private String senderAvatar;
    private String content;

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getSenderId() {
        return senderId;
    }
}
