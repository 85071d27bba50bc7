/*
 * Lists printer brands, each with an Integer value and a display description, and resolves a
 * stored value back to a brand through getByValue; OTHER uses -1 and the rest run from 1 to 13.
 */
package com.ralrolia.saas.pos.base.settings.enums.print;

/**
 * 打印机品牌枚举
 */
public enum PrinterBrandEnums {

    OTHER(-1, "其他品牌"),
    KRY_POS(1, "客如云"),
    YING_PU_TONG(2, "莹浦通"),
    JIA_BO(3, "佳博"),
    XIN_YE(4, "芯烨"),
    RONG_DA(5, "容大"),
    ONPOS(6, "onpos系列"),
    ONPOSMINI(7, "红云系列"),
    /**
     * The deprecated constants remain declared, so stored values 8 and 9 still resolve through
     * getByValue.
     */
    @Deprecated
    ONPOSMINI2(8, "onposmini2系列"),
    @Deprecated
    ONPOS_DP(9, "onpos芯动力系列"),
    EPSON(10, "爱普生"),
    SPRETT(11, "斯普瑞特"),

    BEI_YANG(12, "新北洋"),
    SHANG_MI(13, "商米"),

    ;

    private final Integer value;
    private final String desc;

    PrinterBrandEnums(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * A null or unmatched value returns null, not OTHER; e.g. 14 matches no constant and yields
     * null.
     */
    public static PrinterBrandEnums getByValue(Integer value) {
        if (value == null) {
            return null;
        }

        for (PrinterBrandEnums enums : values()) {
            if (enums.getValue().equals(value)) {
                return enums;
            }
        }

        return null;
    }
}
