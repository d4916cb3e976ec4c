/*
 * Pairs an int type with a path, both fixed by the constructor. The url starts null and is filled
 * in later through setUrl.
 */
package cn.calrorix.hh.base.net.model;

public class ImgEntity {
    private int type;
    private String path;
    private String url;

    public ImgEntity(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
