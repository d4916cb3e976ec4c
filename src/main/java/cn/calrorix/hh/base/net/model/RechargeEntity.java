package cn.calrorix.hh.base.net.model;

/** A recharge amount the server offers: the coins it buys and their price in yuan. */
public class RechargeEntity {
    private String rechargeId;
    private long coin;
    private String price;

    public String getRechargeId() {
        return rechargeId;
    }

    public long getCoin() {
        return coin;
    }

    public String getPrice() {
        return price;
    }
}
