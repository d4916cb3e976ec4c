/*
 * Pairs a room category id with its display name; both read as null if unfilled.
 */
package cn.calrorix.hh.base.net.model;

public class RtcRoomCategoriesBean {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
