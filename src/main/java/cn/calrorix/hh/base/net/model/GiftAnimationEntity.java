package cn.calrorix.hh.base.net.model;

public class GiftAnimationEntity {
    private int animationFormat;
    private String animationFile;

    public int getAnimationFormat() {
        return animationFormat;
    }

    public String getAnimationFile() {
        return animationFile;
    }
}
