/*
 * Lists ticket template versions as Integer numbers with descriptions, and looks a number up
 * through getByVersion.
 */
package com.ralrolia.saas.pos.base.settings.enums.print;

/**
 * 小票模版版本
 */
public enum TicketTemplateVersionEnum {

    V1(1, "V1版本 起始版本"),
    V2(2, "V2版本")
    ;

    private final Integer version;
    private final String desc;


    TicketTemplateVersionEnum(Integer version, String desc) {
        this.version = version;
        this.desc = desc;
    }

    /**
     * Calls equals on each constant's non-null version, so a null argument matches nothing and
     * returns null instead of throwing; 3 also returns null.
     */
    public static TicketTemplateVersionEnum getByVersion(Integer version){
        for (TicketTemplateVersionEnum ttve : values()) {
            if (ttve.getVersion().equals(version)) {
                return ttve;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getVersion() {
        return version;
    }
}
