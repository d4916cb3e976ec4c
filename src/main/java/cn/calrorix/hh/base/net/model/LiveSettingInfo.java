/*
 * Settings of a live room: its cover, name and family name, the categories it can pick from, and
 * the cover's audit status as an int code.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class LiveSettingInfo {
    private String roomCover;
    private String roomName;
    private String familyName;
    private List<LiveCategory> rtcRoomCategories;
    private int roomCoverAuditStatus;

    public String getRoomCover() {
        return roomCover;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows through
     * this object.
     */
    public List<LiveCategory> getRtcRoomCategories() {
        return rtcRoomCategories;
    }

    public int getRoomCoverAuditStatus() {
        return roomCoverAuditStatus;
    }
}
