package cn.calrorix.hh.base.net.model;

public class HotLoveUserEntity {
    private String userAvatar;
    private String userName;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }
}
