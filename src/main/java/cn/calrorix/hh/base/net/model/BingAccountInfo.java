package cn.calrorix.hh.base.net.model;

public class BingAccountInfo {
    private String userPhone;

    public String getUserPhone() {
        return userPhone;
    }
}
