/*
 * Carries an int status code with a URL and text content, none of which has a setter.
 */
package cn.calrorix.hh.base.msg;

public class RtcRaceMsg {
    private int status;
    private String url;
    private String content;

    public int getStatus() { return status; }
    public String getUrl() { return url; }
    public String getContent() { return content; }
}
