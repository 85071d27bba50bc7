/*
 * Error codes for order synchronisation: an order still being written, missing data, discount
 * version parsing, scenario configuration, status mapping and shops on an upload blacklist. Each
 * constant's fixed fields feed the LevelErrorCode accessors.
 */
package com.ralrolia.saas.pos.common.error.orderSyn;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

public enum OrderSynErrorCode implements LevelErrorCode {
    BIZ_DATA_LOCKED(ErrorTypeEnum.BUSINESS, "1001", "订单正在写入，请稍后重试", MonitorLevelEnum.DEFAULT),
    DATA_NOT_EXIST(ErrorTypeEnum.BUSINESS, "1002", "数据不存在", MonitorLevelEnum.WARN),
    xxx(ErrorTypeEnum.PARAMETER, "3001", "xxx", MonitorLevelEnum.WARN),
    /**
     * Entries from 3002 on are typed BUSINESS although they share the 3xxx range with the
     * PARAMETER entry above. The number alone therefore does not show the type, but getCode still
     * includes the type code.
     */
    PARSE_DISCOUNT_VERSION_FAIL(ErrorTypeEnum.BUSINESS, "3002", "解析营销版本号失败", MonitorLevelEnum.DEFAULT),
    ORDER_SYN_ABILITY_NOT_EXIST(ErrorTypeEnum.BUSINESS, "3003", "接口能力使用场景云端配置不存在", MonitorLevelEnum.IGNORE),
    ORDER_SYN_STATUS_ERROR(ErrorTypeEnum.BUSINESS, "3004", "订单状态映射异常", MonitorLevelEnum.WARN),
    SHOP_UPLOAD_SWITCH_PROCESSOR_ERROR(ErrorTypeEnum.BUSINESS, "3005", "门店处于上翻黑名单", MonitorLevelEnum.WARN),
    ;

    private static final String SEPARATOR = "_";

    private final ErrorTypeEnum type;
    private final String errorNum;
    private final String message;
    private final MonitorLevelEnum level;

    OrderSynErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
        this.type = type;
        this.errorNum = errorNum;
        this.message = message;
        this.level = level;
    }

    @Override
    public String getCode() {
        // The prefix is the ORDER_SYN application code. For example, BIZ_DATA_LOCKED becomes that
        // code, then "_", then BUSINESS's code directly followed by 1001.
        return AppIdEnum.ORDER_SYN.getCode() + SEPARATOR + type.getCode() + errorNum;
    }

    @Override
    public MonitorLevelEnum getLevel() {
        return level;
    }

    @Override
    public String getMsg() {
        return message;
    }
}
