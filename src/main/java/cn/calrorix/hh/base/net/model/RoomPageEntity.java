/*
 * Carries one room entry as listed on a room page: ids, name, category, cover images, border,
 * owner user name and several numeric flags. It exposes only getters, so nothing in the class
 * changes a value after creation, and an unfilled field reads as null or 0.
 */
package cn.calrorix.hh.base.net.model;

public class RoomPageEntity {
    private String roomId;
    private int needPass;
    private String roomName;
    private String categoryName;
    /**
     * roomHeat is a String rather than a number, so it is shown as given and needs parsing before
     * any numeric comparison.
     */
    private String roomHeat;
    private String roomNo;
    private String roomCover;
    private int roomType;
    private int inBattle;
    private String standardText;
    private String roomBorder;
    private String userName;
    private String roomHorizontalCover;
    private String categoryId;

    public String getRoomId() {
        return roomId;
    }

    public int getNeedPass() {
        return needPass;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getRoomHeat() {
        return roomHeat;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getInBattle() {
        return inBattle;
    }

    public String getStandardText() {
        return standardText;
    }

    public String getRoomBorder() {
        return roomBorder;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoomHorizontalCover() {
        return roomHorizontalCover;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
