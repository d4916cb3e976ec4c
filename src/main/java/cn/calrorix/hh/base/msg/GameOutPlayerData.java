/*
 * Holds a single user id string for a game event; it is null when absent.
 */
package cn.calrorix.hh.base.msg;

public class GameOutPlayerData {
    private String userId;

    public String getUserId() { return userId; }
}
