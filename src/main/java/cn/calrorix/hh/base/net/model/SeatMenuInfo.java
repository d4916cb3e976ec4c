/*
 * Pairs a menu id with a name; both are set once in the constructor and nothing in the class
 * changes them afterwards.
 */
package cn.calrorix.hh.base.net.model;

public class SeatMenuInfo {
    private int id;
    private String name;

    public SeatMenuInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
