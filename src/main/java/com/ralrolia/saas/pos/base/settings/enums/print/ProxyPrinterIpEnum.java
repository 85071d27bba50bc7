/*
 * Pairs int codes 1 and 2 with display descriptions for AUTOMATIC and FIXED, and maps a stored
 * code back to its constant via getByCode.
 */
package com.ralrolia.saas.pos.base.settings.enums.print;

/**
 * 指定其他pos代打打印机ip方式
 */
public enum ProxyPrinterIpEnum {

    AUTOMATIC(1, "自动获取"),
    FIXED(2, "固定ip");

    private final int code;
    private final String desc;

    ProxyPrinterIpEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Any code other than 1 or 2 returns null, so callers must handle a missing mode.
     */
    public static ProxyPrinterIpEnum getByCode(int code) {
        for (ProxyPrinterIpEnum ppie : values()) {
            if (code == ppie.getCode()) {
                return ppie;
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
