/*
 * Lists the monitor categories, each pairing a code string equal to its constant name with a
 * readable description.
 */
package com.ralrolia.saas.pos.component.common;

public enum SunfireMonitorEnum {
    SAASGW_MONITOR("SAASGW_MONITOR", "saasgw接口监控"),
    ZBRD_MONITOR("ZBRD_MONITOR", "zbrd接口监控"),
    DAO_MONITOR("DAO_MONITOR", "DAO监控"),
    INTERFACE_MONITOR("INTERFACE_MONITOR", "接口监控"),
    EVENT_MONITOR("EVENT_MONITOR", "eventbus监控"),
    /**
     * Shares its description with EVENT_MONITOR, so getDesc cannot tell the two apart; use getCode
     * or the constant itself.
     */
    EVENT_REJECTED_MONITOR("EVENT_REJECTED_MONITOR", "eventbus监控"),
    SCHEDULED_MONITOR("SCHEDULED_MONITOR", "定时任务监控"),
    PUSH_MESSAGE_MONITOR("PUSH_MESSAGE_MONITOR", "PUSH消息监控"),
    ACCS_MESSAGE_MONITOR("ACCS_MESSAGE_MONITOR", "ACCS消息监控"),
    METAQ_MESSAGE_MONITOR("METAQ_MESSAGE_MONITOR", "METAQ消息监控"),
    RSOCKET_MESSAGE_MONITOR("RSOCKET_MESSAGE_MONITOR", "RSOCKET消息监控");

    private String code;
    private String desc;

    /**
     * Fields are set only here and have no setters, so each constant's values are fixed.
     */
    SunfireMonitorEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
