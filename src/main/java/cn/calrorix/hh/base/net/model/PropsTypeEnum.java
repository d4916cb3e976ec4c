package cn.calrorix.hh.base.net.model;

/** Prop kinds as the server numbers them. */
public enum PropsTypeEnum {
    RENAME_CARD(1);

    private final int value;

    PropsTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
