/*
 * Holds one account string that stays null until filled.
 */
package cn.calrorix.hh.base.net.model;

public class AlipayEntity {
    private String alipayAccount;

    public String getAlipayAccount() {
        return alipayAccount;
    }
}
