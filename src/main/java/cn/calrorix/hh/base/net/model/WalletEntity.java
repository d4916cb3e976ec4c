/*
 * A wallet response: a list of per-type balance items and a boxed family-user flag.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class WalletEntity {
    private List<Item> walletItems;
    /**
     * Boxed, so it can be null. Unboxing it into a boolean would then throw a
     * NullPointerException.
     */
    private Boolean isFamilyUser;

    public List<Item> getWalletItems() {
        return walletItems;
    }

    public Boolean getIsFamilyUser() {
        return isFamilyUser;
    }

    /**
     * walletType holds the number that WalletTypeEnum.toEnum maps back to a wallet kind.
     */
    public static class Item {
        private int walletType;
        private long balance;
        private int status;

        public int getWalletType() {
            return walletType;
        }

        public long getBalance() {
            return balance;
        }

        public int getStatus() {
            return status;
        }
    }
}
