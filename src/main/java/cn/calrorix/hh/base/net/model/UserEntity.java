/*
 * Holds one user's profile as flat fields, plus small nested value types for headwear, pretty
 * number, medal and couple data, and a map of relation lists keyed by relation type. Every field
 * is read through a getter, and the only setters are setIsFollower and setFollowCount, so just
 * those two values can change after the object is built. The outer class and its nested types
 * implement Serializable, so an instance can be written to a stream as long as RoomInfo and
 * RelationShipMsg can be too.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import cn.calrorix.hh.base.msg.RelationShipMsg;

public class UserEntity implements Serializable {
    /** The user's relations (cp, brothers, ...) by relation type. */
    private HashMap<Integer, List<RelationShipMsg>> relation;

    /**
     * Hands back the stored map itself, not a copy, so a caller that adds or removes entries
     * changes this entity. It is null when never filled.
     */
    public HashMap<Integer, List<RelationShipMsg>> getRelation() {
        return relation;
    }

    private String userId;
    private String userName;
    private String userAvatar;
    private RoomInfo rtcRoom;
    private int isOfficial;
    private int roomRole;
    private boolean president;
    private int isOnline;
    private int isFollower;
    private int intimacyValue;
    private String userNo;
    /**
     * This flag is a boxed Boolean, unlike the other flags, so it can be null. Unboxing
     * getInvisibility() straight into a boolean would then throw a NullPointerException.
     */
    private Boolean invisibility;
    private int isAuth;
    private int isBankcardBind;
    private Medal medal;
    private CoupleUserInfoVO coupleUserInfoVO;
    /**
     * This is a boxed Long while fansCount is a primitive long, so a missing follow count reads as
     * null and a missing fan count reads as 0.
     */
    private Long followCount;
    private long fansCount;
    private String gameAgentId;
    private long intervieweeCount;
    private long visitCount;
    private UserNiceNo userNiceNo;
    private int userSex;
    private Headwear headwear;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public RoomInfo getRtcRoom() {
        return rtcRoom;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public boolean getPresident() {
        return president;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getIsFollower() {
        return isFollower;
    }

    public void setIsFollower(int isFollower) {
        this.isFollower = isFollower;
    }

    public int getIntimacyValue() {
        return intimacyValue;
    }

    public String getUserNo() {
        return userNo;
    }

    public Boolean getInvisibility() {
        return invisibility;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsBankcardBind() {
        return isBankcardBind;
    }

    public Medal getMedal() {
        return medal;
    }

    public CoupleUserInfoVO getCoupleUserInfoVO() {
        return coupleUserInfoVO;
    }

    public Long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Long followCount) {
        this.followCount = followCount;
    }

    public long getFansCount() {
        return fansCount;
    }

    public String getGameAgentId() {
        return gameAgentId;
    }

    public long getIntervieweeCount() {
        return intervieweeCount;
    }

    public long getVisitCount() {
        return visitCount;
    }

    public UserNiceNo getUserNiceNo() {
        return userNiceNo;
    }

    public int getUserSex() {
        return userSex;
    }

    public Headwear getHeadwear() {
        return headwear;
    }

    /**
     * Each nested type implements Serializable, so it does not stop the enclosing entity from
     * being serialized.
     */
    public static class Headwear implements Serializable {
        private String animationId;

        public String getAnimationId() {
            return animationId;
        }
    }

    public static class UserNiceNo implements Serializable {
        private long niceNo;
        private int niceLevel;
        private Long bindExpireTime;

        public long getNiceNo() {
            return niceNo;
        }

        public int getNiceLevel() {
            return niceLevel;
        }

        /**
         * Boxed, so it is null when no expiry is set, while niceNo and niceLevel fall back to 0.
         */
        public Long getBindExpireTime() {
            return bindExpireTime;
        }
    }

    public static class Medal implements Serializable {
        private String medalId;

        public String getMedalId() {
            return medalId;
        }
    }

    public static class CoupleUserInfoVO implements Serializable {
        private int isMarrySender;
        private String coupleUserId;

        public int getIsMarrySender() {
            return isMarrySender;
        }

        public String getCoupleUserId() {
            return coupleUserId;
        }
    }
}
