package cn.calrorix.hh.base.msg;

public class AudioGameData {
    private String outerId;
    private String gameName;

    public String getOuterId() { return outerId; }
    public String getGameName() { return gameName; }
}
