/*
 * Read-only notice that an activity finished, naming the activity and sub-activity, the room and
 * the user, with a title, an image URL and two int type codes that default to 0.
 */
package cn.calrorix.hh.base.msg;

public class AnnivFinishMsg {
    private int activityType;
    private String title;
    private String activityId;
    private String subActivityId;
    private int msgType;
    private String roomId;
    private String imgUrl;
    private String userId;

    public int getActivityType() { return activityType; }
    public String getTitle() { return title; }
    public String getActivityId() { return activityId; }
    public String getSubActivityId() { return subActivityId; }
    public int getMsgType() { return msgType; }
    public String getRoomId() { return roomId; }
    public String getImgUrl() { return imgUrl; }
    public String getUserId() { return userId; }
}
