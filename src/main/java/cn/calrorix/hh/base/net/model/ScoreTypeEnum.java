package cn.calrorix.hh.base.net.model;

/** Score kinds as the server numbers them. */
public enum ScoreTypeEnum {
    WEALTH(1);

    private final int value;

    ScoreTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
