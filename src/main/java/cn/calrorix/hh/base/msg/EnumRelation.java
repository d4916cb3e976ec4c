/*
 * Maps relation kinds between an int value and a tag name; each lookup scans values() in order.
 */
package cn.calrorix.hh.base.msg;

/** Relation kinds of relation gifts: the server's relation value and the gift tag's name. */
public enum EnumRelation {
    UNBOUND(0, "解绑"), CP(1, "CP"), FRIEND(2, "挚友"), BB(3, "表白");

    private final int value;
    private final String name;

    EnumRelation(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() { return value; }
    public String getName() { return name; }

    /**
     * Unmatched values give UNBOUND: toEnum(2) gives FRIEND, toEnum(7) gives UNBOUND.
     */
    public static EnumRelation toEnum(int value) {
        for (EnumRelation r : values()) if (r.value == value) return r;
        return UNBOUND;
    }

    /**
     * The match is exact and case-sensitive; a null or unknown name gives UNBOUND, since
     * equals(null) is false.
     */
    public static EnumRelation toEnum(String name) {
        for (EnumRelation r : values()) if (r.name.equals(name)) return r;
        return UNBOUND;
    }
}
