/*
 * Carries one int flag, bigAdventureEnabled, which stays 0 when absent.
 */
package cn.calrorix.hh.base.msg;

public class AdventureChangeMsg {
    private int bigAdventureEnabled;

    public int getBigAdventureEnabled() { return bigAdventureEnabled; }
}
