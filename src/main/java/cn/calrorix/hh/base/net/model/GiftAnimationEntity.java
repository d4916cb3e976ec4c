/*
 * Read-only animation record: an id, an int format code and the animation file as a String.
 */
package cn.calrorix.hh.base.net.model;

public class GiftAnimationEntity {
    private String animationId;
    private int animationFormat;
    private String animationFile;

    public String getAnimationId() {
        return animationId;
    }

    public int getAnimationFormat() {
        return animationFormat;
    }

    public String getAnimationFile() {
        return animationFile;
    }
}
