/*
 * Enumerates the outlet kinds KITCHEN, CASHIER and LABEL with int codes 1 to 3 and display
 * descriptions, resolving a stored code back through getByCode.
 */
package com.ralrolia.saas.pos.base.settings.enums.print;

/**
 * 出票口类型
 */
public enum TicketOutletTypeEnum {

    KITCHEN(1, "后厨出票口"),
    CASHIER(2, "收银出票口"),
    LABEL(3, "标签出票口"),

    ;

    private final int code;
    private final String desc;

    TicketOutletTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear scan in declaration order; a code outside 1 to 3, e.g. 0, returns null, and the
     * primitive int parameter cannot carry null.
     */
    public static TicketOutletTypeEnum getByCode(int code) {
        for (TicketOutletTypeEnum tote : values()) {
            if (code == tote.getCode()) {
                return tote;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
