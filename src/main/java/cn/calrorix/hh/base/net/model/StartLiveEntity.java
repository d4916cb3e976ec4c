/*
 * Carries a single room id, read through its getter.
 */
package cn.calrorix.hh.base.net.model;

public class StartLiveEntity {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
