/*
 * Groups a room id with a guard count and guard list. The count is its own field, so it need not
 * equal the list's size.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class IntimacyEntity {
    private String roomId;
    private int userWatchCount;
    private List<GuardEntity> userWatchList;

    public String getRoomId() {
        return roomId;
    }

    public int getUserWatchCount() {
        return userWatchCount;
    }

    public List<GuardEntity> getUserWatchList() {
        return userWatchList;
    }
}
