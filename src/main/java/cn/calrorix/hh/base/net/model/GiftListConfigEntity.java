/*
 * A room host's gift list settings: a count, a gift id and a quantity; only quantity can be
 * changed after the object is received.
 */
package cn.calrorix.hh.base.net.model;

public class GiftListConfigEntity {
    private int roomHostPresentListCount;
    private String giftId;
    private int quantity;

    public int getRoomHostPresentListCount() {
        return roomHostPresentListCount;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
