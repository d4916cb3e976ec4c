/*
 * Pairs three numeric codes with display labels and looks up a constant by its code.
 */
package cn.calrorix.hh.base.net.model;

/** Unit a skill order is priced in. */
public enum SkillUnit {
    ROUND(1, "局"),
    MINUTE(2, "分钟"),
    HOUR(3, "小时");

    private final int code;
    private final String value;

    SkillUnit(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans values() linearly; for example, toEnum(3) returns HOUR, while any code outside 1 to 3
     * returns null, so check the result before calling getValue.
     */
    public static SkillUnit toEnum(int code) {
        for (SkillUnit e : values()) {
            if (e.code == code) return e;
        }
        return null;
    }
}
