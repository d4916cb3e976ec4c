/*
 * Read-only command between rooms in a battle: an int command type, the room id, the target room
 * id, the battle id, a punishment text and a nested room summary.
 */
package cn.calrorix.hh.base.msg;

public class RtcBattleRoomCrossCmdMsg {
    private int cmdType;
    private String roomId;
    private Room room;
    private String punish;
    private String targetRoomId;
    private String battleId;

    public int getCmdType() { return cmdType; }
    public String getRoomId() { return roomId; }
    public Room getRoom() { return room; }
    public String getPunish() { return punish; }
    public String getTargetRoomId() { return targetRoomId; }
    public String getBattleId() { return battleId; }

    /**
     * Summary of a room by id, name and cover; room is null when absent.
     */
    public static class Room {
        private String roomId;
        private String roomName;
        private String roomCover;

        public String getRoomId() { return roomId; }
        public String getRoomName() { return roomName; }
        public String getRoomCover() { return roomCover; }
    }
}
