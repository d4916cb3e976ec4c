/*
 * A picture and web URL pair, set once by the constructor; its arguments take pic first, then
 * webUrl.
 */
package cn.calrorix.hh.base.net.model;

public class ActivityData {
    private String webUrl;
    private String pic;

    public ActivityData(String pic, String webUrl) {
        this.pic = pic;
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getPic() {
        return pic;
    }
}
