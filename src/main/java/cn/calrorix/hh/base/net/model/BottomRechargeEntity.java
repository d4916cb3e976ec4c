/*
 * Holds an action, an image and a path, all strings and all read-only.
 */
package cn.calrorix.hh.base.net.model;

public class BottomRechargeEntity {
    private String action;
    private String img;
    private String path;

    public String getAction() {
        return action;
    }

    public String getImg() {
        return img;
    }

    public String getPath() {
        return path;
    }
}
