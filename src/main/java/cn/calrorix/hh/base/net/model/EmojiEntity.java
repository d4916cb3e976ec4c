package cn.calrorix.hh.base.net.model;

public class EmojiEntity {
    private String expId;

    public String getExpId() {
        return expId;
    }
}
