/*
 * Holds what the client gets for a room: the RoomInfo, the user's role and profile, seats, battle
 * state, share parameters, auth info and several flags. Room, outer id, role, both battle states,
 * favourite and live can be replaced in place, while the rest are read-only. For Java
 * serialization, every non-null field object, including SeatInfo, BattleRoomIn, BattleRoomCross,
 * AuthInfoEntity and LiveUserProfile, must be serializable too, or writing throws
 * NotSerializableException.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

import cn.calrorix.hh.base.msg.LiveUserProfile;

public class RoomInfoEntity implements Serializable {
    private RoomInfo room;
    /**
     * A boolean, unlike the int needPass inside RoomInfo; both exist side by side and may differ.
     */
    private boolean needPass;
    /**
     * goAuth, isSingleRtcAnchorOnline, hourRankEnabled and showRedBag are int codes that are zero
     * when unset. A zero can therefore mean either off or missing.
     */
    private int goAuth;
    private String singleRtcHisId;
    private int isSingleRtcAnchorOnline;
    private String outerId;
    private int role;
    private BattleRoomIn battleRoomIn;
    private BattleRoomCross battleRoomCross;
    private ShareParam shareParam;
    private boolean fav;
    private List<SeatInfo> seats;
    /** The user's own profile as the room's packets carry it. */
    private LiveUserProfile profile;
    private AuthInfoEntity authInfo;
    private long timestamp;
    private int hourRankEnabled;
    private boolean live;
    private boolean battleEnabled;
    private int showRedBag;

    public RoomInfo getRoom() {
        return room;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public boolean isNeedPass() {
        return needPass;
    }

    public int getGoAuth() {
        return goAuth;
    }

    public String getSingleRtcHisId() {
        return singleRtcHisId;
    }

    public int getIsSingleRtcAnchorOnline() {
        return isSingleRtcAnchorOnline;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public BattleRoomIn getBattleRoomIn() {
        return battleRoomIn;
    }

    public void setBattleRoomIn(BattleRoomIn battleRoomIn) {
        this.battleRoomIn = battleRoomIn;
    }

    public BattleRoomCross getBattleRoomCross() {
        return battleRoomCross;
    }

    public void setBattleRoomCross(BattleRoomCross battleRoomCross) {
        this.battleRoomCross = battleRoomCross;
    }

    public ShareParam getShareParam() {
        return shareParam;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public LiveUserProfile getProfile() {
        return profile;
    }

    /**
     * Returns the stored seat list itself, so a caller that edits it changes this object's seats.
     */
    public List<SeatInfo> getSeats() {
        return seats;
    }

    public AuthInfoEntity getAuthInfo() {
        return authInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getHourRankEnabled() {
        return hourRankEnabled;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isBattleEnabled() {
        return battleEnabled;
    }

    public int getShowRedBag() {
        return showRedBag;
    }

    /**
     * Share title, subtitle, picture and URL for the room. Being static and Serializable, it is
     * built and serialized without an outer instance, and its fields are read-only.
     */
    public static class ShareParam implements Serializable {
        private String shareTitle;
        private String shareSubTitle;
        private String sharePic;
        private String shareUrl;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
