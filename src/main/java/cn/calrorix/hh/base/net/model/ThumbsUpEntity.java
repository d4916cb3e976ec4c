/*
 * Holds an int like-state code and the like count as a String.
 */
package cn.calrorix.hh.base.net.model;

public class ThumbsUpEntity {
    private int isUp;
    private String thumbsUpNum;

    public int getIsUp() {
        return isUp;
    }

    public String getThumbsUpNum() {
        return thumbsUpNum;
    }
}
