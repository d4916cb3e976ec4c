/*
 * Pairs a game's outer id string with an int status, which is 0 if unset.
 */
package cn.calrorix.hh.base.msg;

public class GameStatus {
    private String outerId;
    private int status;

    public String getOuterId() { return outerId; }
    public int getStatus() { return status; }
}
