/*
 * A relation entry: an int show type code, a room id, text content and an avatar.
 */
package cn.calrorix.hh.base.net.model;

public class RelationEntity {
    private int showType;
    private String roomId;
    private String content;
    private String userAvatar;

    public int getShowType() {
        return showType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getContent() {
        return content;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
