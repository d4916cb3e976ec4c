package cn.calrorix.hh.base.net.model;

public class PlayTopEntity {
    private int topType;
    private String userId;
    private String skillId;
    private String receiveUserId;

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
}
