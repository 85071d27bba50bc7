/*
 * Lists monitoring action kinds, each with a code equal to its constant name and a Chinese
 * description. getActionByCode maps a code string back to its constant.
 */
package com.ralrolia.saas.pos.log.api.model;

public enum  SunfireActionEnum {

    // 接口监控
    INTERFACE_MONITOR("INTERFACE_MONITOR", "接口监控"),
    // zbrd接口监控
    ZBRD_MONITOR("ZBRD_MONITOR", "zbrd接口监控"),
    // saasgw接口监控
    SAASGW_MONITOR("SAASGW_MONITOR", "saasgw接口监控"),
    // datalink监控
    SAAS_DATA_LINK_MONITOR("SAAS_DATA_LINK_MONITOR", "DataLink监控"),
    // 营销监控
    DISCOUNT_MONITOR("DISCOUNT_MONITOR", "营销监控"),
    // 定时任务监控
    SCHEDULED_MONITOR("SCHEDULED_MONITOR", "定时任务监控"),
    // datalink同步器监控
    SYNCHRONIZER_MONITOR("SYNCHRONIZER_MONITOR", "DataLink同步器监控"),
    // v5同步下行监控
    SYNC_V5_MONITOR("SYNC_V5_MONITOR", "v5同步下行监控"),
    // DAO监控
    DAO_MONITOR("DAO_MONITOR", "DAO监控"),
    // LS监控
    LS_MONITOR("LS_MONITOR", "LS监控"),
    // eventbus监控
    EVENT_MONITOR("EVENT_MONITOR", "eventbus监控"),
    // push消息监控
    PUSH_MESSAGE_MONITOR("PUSH_MESSAGE_MONITOR", "消息监控"),
    // ACCS消息监控
    ACCS_MESSAGE_MONITOR("ACCS_MESSAGE_MONITOR", "消息监控"),
    //LAN通信
    LAN_MONITOR("LAN_MONITOR", "LAN监控"),
    // 打印
    PRINT_CENTER("PRINT_CENTER", "打印监控"),
    // 临时表转正式表
    TEMP_TABLE_TO_FORM("TEMP_TABLE_TO_FORM", "临时表到正式表")
    ;

    private final String code;
    private final String desc;

    SunfireActionEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A linear scan over values() that returns null for null, empty or unknown codes, where
     * valueOf would throw. The match is exact and case-sensitive: "DAO_MONITOR" gives DAO_MONITOR,
     * but "dao_monitor" gives null.
     */
    public static SunfireActionEnum getActionByCode(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        for (SunfireActionEnum sunfireActionEnum : SunfireActionEnum.values()) {
            // Calling equals on the constant's code, never on the argument, is safe here because
            // the empty and null cases have already returned.
            if (sunfireActionEnum.getCode().equals(code)) {
                return sunfireActionEnum;
            }
        }
        return null;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Descriptions are not unique; PUSH_MESSAGE_MONITOR and ACCS_MESSAGE_MONITOR share one, so
     * desc cannot identify a constant.
     */
    public String getDesc() {
        return desc;
    }
}
