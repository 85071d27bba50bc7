/*
 * Lists the kinds of entry point a trace can start from; each constant's code is the string
 * TraceAbility stores under TRACE_TYPE.
 */
package com.ralrolia.device.base.trace.enums;

/**
 * 用于标识当前traceId的类型
 */
public enum TraceTypeEnum {
    /**
     * 没有设置
     */
    NORMAL("NORMAL", "无法分清具体类型"),

    /**
     * 定时任务
     */
    CORN("CORN", "定时任务"),

    /**
     * 消息监听
     */
    MESSAGE("MESSAGE", "消息"),

    /**
     * 业务请求
     */
    BIZ_REQUEST("BIZ_REQUEST", "业务请求"),

    ;

    private final String code;
    private final String desc;

    TraceTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Does a linear, case-sensitive match on code; null, empty or unknown codes give null, so
     * callers check before use.
     */
    public static TraceTypeEnum getByCode(String code) {
        if (code != null && code.length() > 0) {
            for (TraceTypeEnum value : TraceTypeEnum.values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }

        }
        return null;
    }


    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
