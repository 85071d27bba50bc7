/*
 * Defines fixed error entries, each pairing an error type, a four-digit number, a user-facing
 * message and a monitoring level, and exposes them through the LevelErrorCode accessors. getCode
 * builds the public code on every call instead of storing it, so its prefix always follows the
 * current AppIdEnum.BASE and ErrorTypeEnum codes.
 */
package com.ralrolia.saas.pos.common.error.base;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

public enum BaseErrorCode implements LevelErrorCode {
    NOT_QR_AFTER_ORDER(ErrorTypeEnum.BUSINESS, "1001", "非扫码后付订单", MonitorLevelEnum.DEFAULT),
    DEVICE_SYSTEM_TIME_SHIFT_ERROR(ErrorTypeEnum.PARAMETER, "1002", "设备系统时间不正确", MonitorLevelEnum.WARN),
    ORDER_OPERATE_TYPE_NOT_ALLOW(ErrorTypeEnum.PARAMETER, "3001", "订单操作类型非法", MonitorLevelEnum.WARN),
    QUERY_BUSINESS_INFO_KEY_NOT_VALID(ErrorTypeEnum.PARAMETER, "3002", "查询业务信息key无效，请升级主收银版本后再试", MonitorLevelEnum.WARN),
    LINDORM_SETTING_UP(ErrorTypeEnum.HSF, "6600", "配置保存错误", MonitorLevelEnum.WARN),
    LINDORM_SETTING_DOWN(ErrorTypeEnum.HSF, "6601", "配置查询错误", MonitorLevelEnum.WARN),
    DATE_CHECK_ERR(ErrorTypeEnum.OTHER, "6602", "日期校验异常", MonitorLevelEnum.IGNORE),
    ;

    /**
     * The separator goes only between the app prefix and the type code; the type code and the
     * number are joined with nothing between them.
     */
    private static final String SEPARATOR = "_";

    private final ErrorTypeEnum type;
    /**
     * Kept as text and appended exactly as written, after the type code.
     */
    private final String errorNum;
    private final String message;
    private final MonitorLevelEnum level;


    BaseErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
        this.type = type;
        this.errorNum = errorNum;
        this.message = message;
        this.level = level;
    }

    @Override
    public String getCode() {
        return AppIdEnum.BASE.getCode()
                + SEPARATOR
                + type.getCode()
                + errorNum;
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
