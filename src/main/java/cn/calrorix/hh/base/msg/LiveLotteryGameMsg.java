/*
 * Read-only lottery game result: the game type and name, the room and user names, the reward value
 * as a long and an int price type.
 */
package cn.calrorix.hh.base.msg;

public class LiveLotteryGameMsg {
    private int gameType;
    private String gameName;
    private String roomName;
    private String userName;
    private long rewardValue;
    private int priceType;

    public int getGameType() { return gameType; }
    public String getGameName() { return gameName; }
    public String getRoomName() { return roomName; }
    public String getUserName() { return userName; }
    public long getRewardValue() { return rewardValue; }
    public int getPriceType() { return priceType; }
}
