package cn.calrorix.hh.base.net.model;

/** One thing that came into (quantity > 0) or went out of the backpack, and why. */
public class PackageHistoryEntity {
    private String name;
    private long quantity;
    private String remark;
    private long createTime;

    public String getName() {
        return name;
    }

    public long getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }
}
