/*
 * Serializable record of a battle between this room and a target room: status, battle id, topic,
 * punishment text, timing, and each room's name, cover and user name. Most fields have setters, so
 * the record can be updated in place. The two room user names and the listen flag have getters
 * only and keep whatever value they were filled with.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class BattleRoomCross implements Serializable {
    private int battleStatus;
    private String roomId;
    private String targetRoomId;
    /**
     * Long values with no unit set here. This class does no arithmetic with duration or
     * createTime, so code that works out an end time must add them itself, in one unit.
     */
    private long duration;
    private long createTime;
    private String punish;
    private String roomUserName;
    private String roomName;
    private String roomCover;
    private String targetRoomUserName;
    private String targetRoomName;
    private String targetRoomCover;
    /**
     * An int flag with no setter, unlike battleStatus; it changes only when the object is
     * refilled.
     */
    private int enableListen;
    private String battleId;
    private String topic;

    public int getBattleStatus() {
        return battleStatus;
    }

    public void setBattleStatus(int battleStatus) {
        this.battleStatus = battleStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * roomId and targetRoomId are set by separate calls, so between the two calls the pair is half
     * updated.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTargetRoomId() {
        return targetRoomId;
    }

    public void setTargetRoomId(String targetRoomId) {
        this.targetRoomId = targetRoomId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPunish() {
        return punish;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public String getRoomUserName() {
        return roomUserName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getTargetRoomUserName() {
        return targetRoomUserName;
    }

    public String getTargetRoomName() {
        return targetRoomName;
    }

    public void setTargetRoomName(String targetRoomName) {
        this.targetRoomName = targetRoomName;
    }

    public String getTargetRoomCover() {
        return targetRoomCover;
    }

    public void setTargetRoomCover(String targetRoomCover) {
        this.targetRoomCover = targetRoomCover;
    }

    public int getEnableListen() {
        return enableListen;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
