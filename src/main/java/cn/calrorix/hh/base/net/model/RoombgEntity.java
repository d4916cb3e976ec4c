/*
 * Describes one room background option: an id, a name, an image URL, and a select flag that reads
 * false unless filled, since the class has no setter for it.
 */
package cn.calrorix.hh.base.net.model;

public class RoombgEntity {
    private String backgroundId;
    private String backgroundName;
    private String backgroundUrl;
    private boolean select;

    public String getBackgroundId() {
        return backgroundId;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public boolean isSelect() {
        return select;
    }
}
