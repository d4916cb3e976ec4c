/*
 * An immutable live notice: a type string, its text and a noble level, all set once by the
 * constructor. Since there are no setters, changing a notice means building a new one.
 */
package cn.calrorix.hh.base.net.model;

public class LiveNoticeInfo {
    private String type;
    private String content;
    private int nobleLevel;

    public LiveNoticeInfo(String type, String content, int nobleLevel) {
        this.type = type;
        this.content = content;
        this.nobleLevel = nobleLevel;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }
}
