/*
 * Read-only notice that a user's activity medals changed in a room, carrying the room, the user, a
 * message text and the list of medal ids.
 */
package cn.calrorix.hh.base.msg;

import java.util.List;

public class ActivityMedalLevelUpMsg {
    private String roomId;
    private String msg;
    private String userId;
    private List<String> activitiesMedalIdArr;

    public String getRoomId() { return roomId; }
    public String getMsg() { return msg; }
    public String getUserId() { return userId; }
    public List<String> getActivitiesMedalIdArr() { return activitiesMedalIdArr; }
}
