/*
 * A room menu tab with an int id, name, int icon and int status, all fixed by the constructor. Its
 * natural order is by id, so sorting a list of tabs puts them in ascending id order.
 */
package cn.calrorix.hh.base.net.model;

public class RoomMenuTab implements Comparable<RoomMenuTab> {
    private int id;
    private String name;
    private int icon;
    private int status;

    public RoomMenuTab(int id, String name, int icon, int status) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int compareTo(RoomMenuTab o) {
        // Integer.compare cannot overflow the way subtracting ids could. For example, ids 3 and 1
        // give a positive result, so the tab with id 1 sorts first. Equal ids compare as 0, so a
        // stable sort such as Collections.sort keeps those tabs in their input order.
        return Integer.compare(id, o.id);
    }
}
