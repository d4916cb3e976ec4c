/*
 * Read-only news item: a title and the URL it leads to.
 */
package cn.calrorix.hh.base.net.model;

public class FlashEntity {
    private String infoTitle;
    private String targetUrl;

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
