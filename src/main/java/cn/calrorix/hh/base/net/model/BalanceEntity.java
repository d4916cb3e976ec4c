/*
 * Holds int quantity, balance and wallet type values, all 0 until filled.
 */
package cn.calrorix.hh.base.net.model;

public class BalanceEntity {
    private int quantity;
    private int balance;
    private int walletType;

    public int getQuantity() {
        return quantity;
    }

    public int getBalance() {
        return balance;
    }

    public int getWalletType() {
        return walletType;
    }
}
