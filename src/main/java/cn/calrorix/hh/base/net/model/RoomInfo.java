/*
 * Holds a room's settings and display data: name, welcome text, rules, covers, background and
 * category, plus feature switches. The switches for chat, free mic, PK, battle match, score,
 * password and dynamic background are ints, not booleans, so callers compare codes instead of
 * testing true or false. roomId, roomType, roomNo and categoryId have no setters, while the other
 * fields can be changed in place. It is Serializable, so it can travel inside RoomInfoEntity.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    private int roomType;
    private String roomName;
    private String roomWelcome;
    private String roomRule;
    private String backgroundName;
    /**
     * There are two covers, a default one and a horizontal one, and each has its own setter, so
     * updating one leaves the other as it was.
     */
    private String roomCover;
    private String roomHorizontalCover;
    /**
     * categoryId is read-only but categoryName has a setter, so changing the name alone leaves the
     * id unchanged and the two can disagree.
     */
    private String categoryId;
    private String roomId;
    private int roomChatEnabled;
    private int roomMicFree;
    private int roomPkIsOpen;
    private int backgroundIsDynamic;
    /**
     * A boxed Long, unlike the int fields, so it is null when unset. Unboxing it into a long then
     * throws NullPointerException, so callers check for null first.
     */
    private Long roomHeat;
    private int battleMatchEnabled;
    private int mode;
    /**
     * An int code here, while RoomInfoEntity keeps its own boolean needPass. They are separate
     * fields, and nothing here keeps them in step.
     */
    private int needPass;
    /**
     * A room number held as a string, separate from roomId and without a setter.
     */
    private String roomNo;
    private String categoryName;
    private int roomScoreEnabled;
    private String backgroundId;
    private String backgroundUrl;
    private String dynamicFile;

    public int getRoomType() {
        return roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomWelcome() {
        return roomWelcome;
    }

    public void setRoomWelcome(String roomWelcome) {
        this.roomWelcome = roomWelcome;
    }

    public String getRoomRule() {
        return roomRule;
    }

    public void setRoomRule(String roomRule) {
        this.roomRule = roomRule;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getRoomHorizontalCover() {
        return roomHorizontalCover;
    }

    public void setRoomHorizontalCover(String roomHorizontalCover) {
        this.roomHorizontalCover = roomHorizontalCover;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomChatEnabled() {
        return roomChatEnabled;
    }

    public void setRoomChatEnabled(int roomChatEnabled) {
        this.roomChatEnabled = roomChatEnabled;
    }

    public int getRoomMicFree() {
        return roomMicFree;
    }

    public void setRoomMicFree(int roomMicFree) {
        this.roomMicFree = roomMicFree;
    }

    public int getRoomPkIsOpen() {
        return roomPkIsOpen;
    }

    public void setRoomPkIsOpen(int roomPkIsOpen) {
        this.roomPkIsOpen = roomPkIsOpen;
    }

    public int getBackgroundIsDynamic() {
        return backgroundIsDynamic;
    }

    public void setBackgroundIsDynamic(int backgroundIsDynamic) {
        this.backgroundIsDynamic = backgroundIsDynamic;
    }

    public Long getRoomHeat() {
        return roomHeat;
    }

    public void setRoomHeat(Long roomHeat) {
        this.roomHeat = roomHeat;
    }

    public int getBattleMatchEnabled() {
        return battleMatchEnabled;
    }

    public void setBattleMatchEnabled(int battleMatchEnabled) {
        this.battleMatchEnabled = battleMatchEnabled;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getNeedPass() {
        return needPass;
    }

    public void setNeedPass(int needPass) {
        this.needPass = needPass;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getRoomScoreEnabled() {
        return roomScoreEnabled;
    }

    public void setRoomScoreEnabled(int roomScoreEnabled) {
        this.roomScoreEnabled = roomScoreEnabled;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getDynamicFile() {
        return dynamicFile;
    }

    public void setDynamicFile(String dynamicFile) {
        this.dynamicFile = dynamicFile;
    }
}
