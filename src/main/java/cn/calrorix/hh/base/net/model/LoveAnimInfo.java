/*
 * Points to an animation file and gives its format as an int code.
 */
package cn.calrorix.hh.base.net.model;

public class LoveAnimInfo {
    private String animationFile;
    private int animationFormat;

    public String getAnimationFile() {
        return animationFile;
    }

    public int getAnimationFormat() {
        return animationFormat;
    }
}
