package cn.calrorix.hh.base.net.model;

public class LoverGiftEntity {
    private String blessUserId;

    public String getBlessUserId() {
        return blessUserId;
    }
}
