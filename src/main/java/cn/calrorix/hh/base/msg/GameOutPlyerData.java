package cn.calrorix.hh.base.msg;

public class GameOutPlyerData {
    private String userId;

    public String getUserId() { return userId; }
}
