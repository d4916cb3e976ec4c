/*
 * Holds a skill's order settings: price, unit, order status, order time and skill id. orderPrice
 * and orderStatus can be changed in place, while unit, orderTime and skillId can only be read.
 * orderPrice and orderTime are Strings and are kept as given.
 */
package cn.calrorix.hh.base.net.model;

public class SkillSettingEntity {
    private String orderPrice;
    private int unit;
    private int orderStatus;
    private String orderTime;
    private String skillId;

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getUnit() {
        return unit;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getSkillId() {
        return skillId;
    }
}
