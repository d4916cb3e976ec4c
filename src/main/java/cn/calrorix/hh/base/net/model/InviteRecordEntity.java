package cn.calrorix.hh.base.net.model;

public class InviteRecordEntity {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
