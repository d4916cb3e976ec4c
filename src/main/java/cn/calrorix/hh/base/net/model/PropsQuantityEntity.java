/*
 * Wraps a prop quantity as an int, zero when unset.
 */
package cn.calrorix.hh.base.net.model;

public class PropsQuantityEntity {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }
}
