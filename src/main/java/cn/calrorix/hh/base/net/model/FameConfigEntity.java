/*
 * One task item: a name, a limit count and honor points, plus a complete flag. complete is the
 * only field with a setter, so completion can be marked on the object.
 */
package cn.calrorix.hh.base.net.model;

public class FameConfigEntity {
    private boolean complete;
    private String itemName;
    private int limitNum;
    private int honorPoint;

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getItemName() {
        return itemName;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public int getHonorPoint() {
        return honorPoint;
    }
}
