/*
 * A top entry: an int top type code, the acting user's id and avatar, a skill id, and the
 * receiving user's id. Its content text is read through the getter below.
 */
package cn.calrorix.hh.base.net.model;

public class PlayTopEntity {
    private int topType;
    private String userId;
    private String skillId;
    private String receiveUserId;
    private String userAvatar;
    private String content;

    public int getTopType() {
        return topType;
    }

    public String getUserId() {
        return userId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    /** What happened, as the headline shows it. */
    public String getContent() {
        return content;
    }
}
