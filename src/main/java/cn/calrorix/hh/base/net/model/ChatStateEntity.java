/*
 * Read-only chat state: a limit, a state code and a wealth level, with no setters or constructor
 * to fill them.
 */
package cn.calrorix.hh.base.net.model;

public class ChatStateEntity {
    private int limit;
    private int state;
    private String newTypeWealthLevel;

    public int getLimit() {
        return limit;
    }

    public int getState() {
        return state;
    }

    public String getNewTypeWealthLevel() {
        return newTypeWealthLevel;
    }
}
