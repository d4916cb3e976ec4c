/*
 * Carries a battle status update for a room. It holds both sides' room user names, the result, and
 * three PkUser entries that each wrap a UserCard. It extends BaseImMsg. The fields here have no
 * setters or constructor, so only code that writes private fields directly can fill them;
 * otherwise they keep the Java defaults of 0 and null.
 */
package cn.calrorix.hh.base.msg;

public class RtcBattleRoomInStatusMsg extends BaseImMsg {
    private int battleStatus;
    private String topic;
    private String roomUserName;
    private String targetRoomUserName;
    private long duration;
    private int enableListen;
    private String battleId;
    private int battleResult;
    /**
     * Each PkUser may be null, and so may its card, so reading
     * getMvpUser().getUserCardVO().getUserName() needs a null check at both levels.
     */
    private PkUser mvpUser;
    private PkUser leftCampVip;
    private PkUser rightCampVip;

    public int getBattleStatus() { return battleStatus; }
    public String getTopic() { return topic; }
    public String getRoomUserName() { return roomUserName; }
    public String getTargetRoomUserName() { return targetRoomUserName; }
    public long getDuration() { return duration; }
    public int getEnableListen() { return enableListen; }
    public String getBattleId() { return battleId; }
    public int getBattleResult() { return battleResult; }
    public PkUser getMvpUser() { return mvpUser; }
    public PkUser getLeftCampVip() { return leftCampVip; }
    public PkUser getRightCampVip() { return rightCampVip; }

    public static class PkUser {
        private UserCard userCardVO;

        public UserCard getUserCardVO() { return userCardVO; }
    }

    public static class UserCard {
        private long userId;
        private String userName;
        private String userAvatar;

        public long getUserId() { return userId; }
        public String getUserName() { return userName; }
        public String getUserAvatar() { return userAvatar; }
    }
}
