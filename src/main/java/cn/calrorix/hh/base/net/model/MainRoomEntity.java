/*
 * One section of rooms: a category name, title and int layout code, with its rooms as
 * RoomPageEntity items. getRtcRoomList returns the stored list itself, not a copy.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class MainRoomEntity {
    private String categoryName;
    private List<RoomPageEntity> rtcRoomList;
    private String title;
    private int layout;

    public String getCategoryName() {
        return categoryName;
    }

    public List<RoomPageEntity> getRtcRoomList() {
        return rtcRoomList;
    }

    public String getTitle() {
        return title;
    }

    public int getLayout() {
        return layout;
    }
}
