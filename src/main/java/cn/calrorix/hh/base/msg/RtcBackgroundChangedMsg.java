/*
 * Read-only notice of a room background: its id, name and URL, a dynamic file, and an int
 * backgroundIsDynamic flag.
 */
package cn.calrorix.hh.base.msg;

public class RtcBackgroundChangedMsg {
    private String backgroundId;
    private String backgroundName;
    private String backgroundUrl;
    /**
     * This flag is an int rather than a boolean, and it is 0 when absent.
     */
    private int backgroundIsDynamic;
    private String dynamicFile;

    public String getBackgroundId() { return backgroundId; }
    public String getBackgroundName() { return backgroundName; }
    public String getBackgroundUrl() { return backgroundUrl; }
    public int getBackgroundIsDynamic() { return backgroundIsDynamic; }
    public String getDynamicFile() { return dynamicFile; }
}
