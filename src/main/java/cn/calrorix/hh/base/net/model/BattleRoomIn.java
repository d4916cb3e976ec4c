/*
 * Serializable in-room battle record holding status, duration, creation time, topic and battle id.
 * These are the same names BattleRoomCross uses, but without the target room. Every field has a
 * getter and a setter, so the whole record can be updated in place.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class BattleRoomIn implements Serializable {
    private int battleStatus;
    private long duration;
    private long createTime;
    private String topic;
    private String battleId;

    public int getBattleStatus() {
        return battleStatus;
    }

    public void setBattleStatus(int battleStatus) {
        this.battleStatus = battleStatus;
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

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }
}
