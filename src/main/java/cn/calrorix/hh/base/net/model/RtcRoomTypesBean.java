/*
 * Pairs a numeric room type with its display name, read-only through getters.
 */
package cn.calrorix.hh.base.net.model;

public class RtcRoomTypesBean {
    private int roomType;
    private String roomTypeName;

    public int getRoomType() {
        return roomType;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }
}
