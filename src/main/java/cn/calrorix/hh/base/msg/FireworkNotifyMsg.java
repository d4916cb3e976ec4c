/*
 * Carries a firework id as a string, null if unset.
 */
package cn.calrorix.hh.base.msg;

public class FireworkNotifyMsg {
    private String fireworkId;

    public String getFireworkId() { return fireworkId; }
}
