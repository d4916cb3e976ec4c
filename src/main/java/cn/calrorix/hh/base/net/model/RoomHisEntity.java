/*
 * A room in a history list: its id, int type code, cover and title. Only the title can change
 * after creation.
 */
package cn.calrorix.hh.base.net.model;

public class RoomHisEntity {
    private String roomTitle;
    private String roomId;
    private int roomType;
    private String roomCover;

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }
}
