/*
 * One photo-wall entry: a URL, an int status and a feed photo wall id. Status and URL can be
 * changed through setters, but the id cannot. It is Serializable.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class PhotoWallEntity implements Serializable {
    private int status;
    private String url;
    private String feedPhotoWallId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeedPhotoWallId() {
        return feedPhotoWallId;
    }
}
