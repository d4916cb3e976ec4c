/*
 * Describes a home widget: whether to display it, plus its image and path strings.
 */
package cn.calrorix.hh.base.net.model;

public class HomeWidgetEntity {
    private boolean display;
    private String img;
    private String path;

    public boolean getDisplay() {
        return display;
    }

    public String getImg() {
        return img;
    }

    public String getPath() {
        return path;
    }
}
