package cn.calrorix.hh.base.net.model;

/** One movement of a wallet: what for, how much (negative: out) and when. */
public class FinanceRecordEntity {
    private String title;
    private long amount;
    private long createTime;

    public String getTitle() {
        return title;
    }

    public long getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
