/*
 * Lists the deployment environments; each gives a display name, the logstore for the xlog channel,
 * the logstore for the sunfire channel, and a description.
 */
package com.ralrolia.saas.pos.log.api;

public enum Env {
    /**
     * DEV and PRE share one sunfire logstore and differ only in the xlog one; KPOS_DEV and
     * KPOS_PRE do the same.
     */
    DEV("DEV", "dev", "saas-pos-pre-sunfire","OnPOS开发环境"),
    PRE("PRE", "pre", "saas-pos-pre-sunfire","OnPOS预发环境"),
    ONLINE("ONLINE", "online", "saas-pos-prod-sunfire","OnPOS线上环境"),

    KPOS_DEV("KPOS_DEV", "kpos-dev", "saas-kpos-pre-sunfire","KPOS开发环境"),
    KPOS_PRE("KPOS_PRE", "kpos-pre", "saas-kpos-pre-sunfire","KPOS预发环境"),
    KPOS_ONLINE("KPOS_ONLINE", "kpos-online", "saas-kpos-prod-sunfire","KPOS线上环境"),
    ;
    /**
     * getName returns this field, which repeats the constant's name as a string.
     */
    private final String name;
    private final String xLogstore;
    private final String sLogstore;
    private final String desc;

    Env(String name, String xLogstore, String sLogstore, String desc) {
        this.name = name;
        this.xLogstore = xLogstore;
        this.sLogstore = sLogstore;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getSLogstore() {
        return sLogstore;
    }

    public String getXLogstore() {
        return xLogstore;
    }
}
