/*
 * Banner with an image, a link URL, an extra id and an int action code.
 */
package cn.calrorix.hh.base.net.model;

public class BannerEntity {
    private int bannerAction;
    private String bannerUrl;
    private String bannerExtId;
    private String bannerPic;

    public int getBannerAction() {
        return bannerAction;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerExtId() {
        return bannerExtId;
    }

    public String getBannerPic() {
        return bannerPic;
    }
}
