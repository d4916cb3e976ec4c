package cn.calrorix.hh.base.net.model;

/** A guard plan the server offers: its name, how many days it guards and its price in coins. */
public class WatchConfigEntity {
    private String watchConfigId;
    private String watchName;
    private int days;
    private long price;

    public String getWatchConfigId() {
        return watchConfigId;
    }

    public String getWatchName() {
        return watchName;
    }

    public int getDays() {
        return days;
    }

    public long getPrice() {
        return price;
    }
}
