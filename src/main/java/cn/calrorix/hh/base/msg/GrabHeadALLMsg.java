/*
 * Read-only notice of a user, the user's room and room type, a content text and an expiry time.
 */
package cn.calrorix.hh.base.msg;

public class GrabHeadALLMsg {
    private String userId;
    private String roomId;
    private int roomType;
    private String userName;
    private String userAvatar;
    private String content;
    /**
     * This is a boxed Long, so it is null when the field is absent; check it before unboxing.
     */
    private Long expireTime;

    public String getUserId() { return userId; }
    public String getRoomId() { return roomId; }
    public int getRoomType() { return roomType; }
    public String getUserName() { return userName; }
    public String getUserAvatar() { return userAvatar; }
    public String getContent() { return content; }
    public Long getExpireTime() { return expireTime; }
}
