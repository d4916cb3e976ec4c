/*
 * Pairs an item id with a quantity, both longs that default to 0.
 */
package cn.calrorix.hh.base.msg;

public class GiftPropsDebrisMsg {
    private long itemId;
    private long quantity;

    public long getItemId() { return itemId; }
    public long getQuantity() { return quantity; }
}
