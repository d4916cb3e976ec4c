package cn.calrorix.hh.base.net.model;

/** A noble medal shown beside a name on the public screen. */
public class MedalEntity {
    private String medalImage;

    public String getMedalImage() {
        return medalImage;
    }
}
