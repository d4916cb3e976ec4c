/*
 * Announces a match between a red user and a blue user, with their names, avatars and a total
 * score, plus the room's name and id.
 */
package cn.calrorix.hh.base.msg;

public class RtcLoveNoticeMsg {
    /**
     * May be null; the nested match object is reached only through this reference.
     */
    private RtcLoveMatch rtcLoveMatch;
    private String roomName;
    private String roomId;

    public RtcLoveMatch getRtcLoveMatch() { return rtcLoveMatch; }
    public String getRoomName() { return roomName; }
    public String getRoomId() { return roomId; }

    public static class RtcLoveMatch {
        private String redUserName;
        private String redUserAvatar;
        private String blueUserName;
        private String blueUserAvatar;
        private long totalScore;

        public String getRedUserName() { return redUserName; }
        public String getRedUserAvatar() { return redUserAvatar; }
        public String getBlueUserName() { return blueUserName; }
        public String getBlueUserAvatar() { return blueUserAvatar; }
        public long getTotalScore() { return totalScore; }
    }
}
