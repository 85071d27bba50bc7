/*
 * Defines shop event message types: reaching business-closing time, the job for it, and resetting
 * that job. Each constant carries an immutable code, level and label, returned through the
 * EventMessageType getters.
 */
package com.ralrolia.saas.pos.base.settings.enums.shop;

import com.ralrolia.saas.pos.common.event.EventLevelEnum;
import com.ralrolia.saas.pos.common.event.EventMessageType;

public enum ShopEventTypeEnum implements EventMessageType {

    /**
     * 到达歇业时间
     */
    BUSINESS_CLOSE_TIME("BUSINESS_CLOSE_TIME",EventLevelEnum.COMMON,"到达歇业时间"),

    /**
     * 到达歇业时间的任务
     */
    BUSINESS_CLOSE_TIME_JOB("BUSINESS_CLOSE_TIME_JOB",EventLevelEnum.COMMON,"到达歇业时间任务"),
    /**
     * 重置到达歇业时间任务
     */
    RESET_BUSINESS_CLOSE_TIME_JOB("RESET_BUSINESS_CLOSE_TIME_JOB",EventLevelEnum.COMMON,"重置到达歇业时间任务"),

    ;

    private final String code;
    private final String desc;
    private final EventLevelEnum level;

    /**
     * The parameters come as code, level, desc, unlike the field order, and all three constants
     * pass EventLevelEnum.COMMON.
     */
    ShopEventTypeEnum(String code, EventLevelEnum level, String desc){
        this.code = code;
        this.desc = desc;
        this.level = level;
    }
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public EventLevelEnum getLevel() {
        return level;
    }
}
