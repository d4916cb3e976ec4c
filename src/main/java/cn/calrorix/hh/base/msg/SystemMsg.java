/*
 * System notice with a long timestamp, an image, a title, body text and an int action type code.
 */
package cn.calrorix.hh.base.msg;

public class SystemMsg {
    private long timestamp;
    private String image;
    private String title;
    private String body;
    private int actionType;

    public long getTimestamp() { return timestamp; }
    public String getImage() { return image; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public int getActionType() { return actionType; }
}
