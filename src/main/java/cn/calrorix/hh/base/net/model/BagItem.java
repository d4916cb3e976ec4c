/*
 * Wraps one item of any type with its quantity, id and a check flag, and orders items by item id.
 */
package cn.calrorix.hh.base.net.model;

public class BagItem<T> implements Comparable<BagItem<T>> {
    private T item;
    private long quantity;
    private boolean _check;
    private long itemId;

    public T getItem() {
        return item;
    }

    public long getQuantity() {
        return quantity;
    }

    public boolean is_check() {
        return _check;
    }

    public void set_check(boolean _check) {
        this._check = _check;
    }

    public long getItemId() {
        return itemId;
    }

    @Override
    public int compareTo(BagItem<T> o) {
        // Long.compare avoids the overflow that subtracting two longs could hit. Ids 3 and 7 give
        // a negative result, and equal ids give 0, so a sorted set keeps only one item per id.
        return Long.compare(itemId, o.itemId);
    }
}
