/*
 * Maps wallet numbers 1 to 7 to named kinds, each with a display label.
 */
package cn.calrorix.hh.base.net.model;

/** Wallet kinds as the server numbers them (walletType / priceType). */
public enum WalletTypeEnum {
    STAR_DIAMOND(1, "星钻"),
    STAR_COIN(2, "星币"),
    STAR_YUAN(3, "星元"),
    PINK_DIAMOND(4, "粉钻"),
    /**
     * Shares its label with PINK_DIAMOND, so getName alone cannot tell the two apart.
     */
    PINK_DIAMOND_FREEZE(5, "粉钻"),
    GOLD_COINS_FREEZE(6, "金币"),
    GOLD_COINS_GAME(7, "游戏币");

    private final int value;
    private final String name;

    WalletTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in order. Any number outside 1 to 7, such as 0 or 8, returns null, so the
     * result must be checked.
     */
    public static WalletTypeEnum toEnum(int value) {
        for (WalletTypeEnum e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
