/*
 * Holds a skill as a user sets it up for orders: id, icon, name, chosen tag, price, unit, order
 * time and order status. Most fields have both a getter and a setter, so an instance can be filled
 * in step by step; orderStatus can only be read. The class is Serializable, so an instance can be
 * carried whole through Java serialization.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SkillAuthEntity implements Serializable {
    private String skillId;
    private String skillIcon;
    private String skillName;
    private String skillTagName;
    /**
     * orderPrice is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String orderPrice;
    private int unit;
    private int orderStatus;
    private String orderTime;
    private String skillTagId;

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillIcon() {
        return skillIcon;
    }

    public void setSkillIcon(String skillIcon) {
        this.skillIcon = skillIcon;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getSkillTagName() {
        return skillTagName;
    }

    public void setSkillTagName(String skillTagName) {
        this.skillTagName = skillTagName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getSkillTagId() {
        return skillTagId;
    }

    public void setSkillTagId(String skillTagId) {
        this.skillTagId = skillTagId;
    }
}
