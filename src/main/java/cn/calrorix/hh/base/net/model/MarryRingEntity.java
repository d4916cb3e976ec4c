/*
 * A ring on offer: its icon, name, price string with an int price type, description and id. Only
 * check can change after creation. It is local selection state, and nothing here keeps only one
 * ring checked at a time.
 */
package cn.calrorix.hh.base.net.model;

public class MarryRingEntity {
    private String ringIcon;
    private String ringName;
    private String price;
    private int priceType;
    private String ringInfo;
    private boolean check;
    private String ringId;

    public String getRingIcon() {
        return ringIcon;
    }

    public String getRingName() {
        return ringName;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getRingInfo() {
        return ringInfo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getRingId() {
        return ringId;
    }
}
