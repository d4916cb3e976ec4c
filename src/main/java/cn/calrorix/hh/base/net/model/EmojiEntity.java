/*
 * Read-only expression entry: an id, a name and an icon reference, all Strings.
 */
package cn.calrorix.hh.base.net.model;

public class EmojiEntity {
    private String expId;
    private String expName;
    private String expIcon;

    public String getExpId() {
        return expId;
    }

    public String getExpName() {
        return expName;
    }

    public String getExpIcon() {
        return expIcon;
    }
}
