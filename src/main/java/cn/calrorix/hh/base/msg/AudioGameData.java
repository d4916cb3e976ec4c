/*
 * Names a game; outerId is a boxed Long, so it is null when not set.
 */
package cn.calrorix.hh.base.msg;

public class AudioGameData {
    private Long outerId;
    private String gameName;

    public Long getOuterId() { return outerId; }
    public String getGameName() { return gameName; }
}
