package cn.calrorix.hh.base.net.model;

/** A first-recharge offer: its price (yuan) and what it gives. */
public class FirstReConfigEntity {
    private String rechargeId;
    private String price;
    private String reward;

    public String getPrice() {
        return price;
    }

    public String getReward() {
        return reward;
    }
}
