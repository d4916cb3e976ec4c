/*
 * Read-only gift tag: an id, of the same kind as GiftEntity's tagId, plus an image and a name.
 */
package cn.calrorix.hh.base.net.model;

public class GiftTagEntity {
    private String tagId;
    private String tagImage;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public String getTagImage() {
        return tagImage;
    }

    public String getTagName() {
        return tagName;
    }
}
