/*
 * Pairs a title with a content text, each null when absent.
 */
package cn.calrorix.hh.base.msg;

public class RtcAllSysImMsg {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
