/*
 * Lists handover and day-close error entries and turns each into a code, a message and a
 * monitoring level through LevelErrorCode. The numbers are grouped by error type: 1xxx are
 * BUSINESS, 3xxx are PARAMETER and 65xx are HSF, with the 10xx, 11xx and 12xx blocks further split
 * within BUSINESS. Each entry's code is assembled on demand in getCode from the HANDOVER app
 * prefix, the type code and the number.
 */
package com.ralrolia.saas.pos.common.error.bill;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

public enum HandoverErrorCode implements LevelErrorCode {

    /**
     * The level differs per entry: IGNORE goes mostly to missing records, disabled or changed
     * configuration and missing permissions, while calculation, cache, lock, logout and
     * data-access failures use WARN.
     */
    DATA_NOT_EXIST(ErrorTypeEnum.BUSINESS, "1001", "数据不存在", MonitorLevelEnum.IGNORE),
    CALCULATE_FAILED(ErrorTypeEnum.BUSINESS, "1002", "计算失败", MonitorLevelEnum.WARN),
    INVALID_CONFIG(ErrorTypeEnum.BUSINESS, "1003", "配置无效", MonitorLevelEnum.IGNORE),

    DATA_NOT_MATCH(ErrorTypeEnum.BUSINESS, "1100", "数据不匹配", MonitorLevelEnum.IGNORE),
    CACHE_DATA_NOT_EXISTED(ErrorTypeEnum.BUSINESS, "1101", "缓存数据不存在", MonitorLevelEnum.WARN),
    AFTER_VALIDATE_ERROR(ErrorTypeEnum.BUSINESS, "1102", "后置校验错误", MonitorLevelEnum.IGNORE),

    UPLOAD_DATA_ERROR(ErrorTypeEnum.BUSINESS, "1201", "上翻数据异常", MonitorLevelEnum.WARN),
    QUERY_DATA_ERROR(ErrorTypeEnum.BUSINESS, "1202", "查询数据异常", MonitorLevelEnum.WARN),
    UPDATE_DATA_ERROR(ErrorTypeEnum.BUSINESS, "1203", "修改数据异常", MonitorLevelEnum.WARN),
    CHECK_DATA_ERROR(ErrorTypeEnum.BUSINESS, "1204", "核对数据异常", MonitorLevelEnum.WARN),

    HANDOVER_RECORD_DATA_NOT_EXISTED(ErrorTypeEnum.BUSINESS, "1205", "交班记录不存在", MonitorLevelEnum.IGNORE),
    HANDOVER_CONFIG_CLOSE(ErrorTypeEnum.BUSINESS, "1206", "交班功能已关闭，您无需交班或日结", MonitorLevelEnum.IGNORE),
    HANDOVER_CONFIG_CHANGE(ErrorTypeEnum.BUSINESS, "1207", "交班配置有变化，请重新交班", MonitorLevelEnum.IGNORE),
    CLOSE_BILL_VALIDATE_DATA_ERROR(ErrorTypeEnum.BUSINESS, "1208", "强制日结时订单结账营业日大于结账时间超过一天", MonitorLevelEnum.IGNORE),
    HANDOVER_TYPE_CHANGE(ErrorTypeEnum.BUSINESS, "1209", "交班方式有变化，请重新开班", MonitorLevelEnum.IGNORE),
    HANDOVER_DATE_ERROR(ErrorTypeEnum.BUSINESS, "1210", "当前系统时间错误，请修改系统时间后再进行交班", MonitorLevelEnum.IGNORE),
    HANDOVER_LOCK_ERROR(ErrorTypeEnum.BUSINESS, "1211", "交班状态加锁失败", MonitorLevelEnum.WARN),
    HANDOVER_LOGOUT_ERROR(ErrorTypeEnum.BUSINESS, "1212", "交班踢登失败", MonitorLevelEnum.WARN),
    HANDOVER_SUBSTITUTE_PERMISSION_ERROR(ErrorTypeEnum.BUSINESS, "1213", "无代交班权限", MonitorLevelEnum.IGNORE),
    HANDOVER_TEMPLATE_NOT_DATA(ErrorTypeEnum.BUSINESS, "1214", "无模板数据", MonitorLevelEnum.IGNORE),
    HANDOVER_PERMISSION_ERROR(ErrorTypeEnum.BUSINESS, "1215", "暂无交班权限", MonitorLevelEnum.IGNORE),
    CLOSE_BILL_PERMISSION_ERROR(ErrorTypeEnum.BUSINESS, "1216", "暂无日结权限", MonitorLevelEnum.IGNORE),
    REPORT_TOTAL_OUT_OF_RANGE_ERROR(ErrorTypeEnum.BUSINESS, "1217", "报表数据范围超过配置阈值", MonitorLevelEnum.WARN),

    /**
     * Shares its name and number 3001 with BaseErrorCode.ORDER_OPERATE_TYPE_NOT_ALLOW, but the
     * HANDOVER prefix keeps the two codes distinct, and the message here differs.
     */
    ORDER_OPERATE_TYPE_NOT_ALLOW(ErrorTypeEnum.PARAMETER, "3001", "配置错误", MonitorLevelEnum.WARN),
    HANDOVER_PARAMETER_EXISTED(ErrorTypeEnum.PARAMETER, "3002", "参数不能为空", MonitorLevelEnum.DEFAULT),

    STORED_VALUE_QUERY(ErrorTypeEnum.HSF, "6501", "储值查询错误", MonitorLevelEnum.WARN),
    CANCEL_ACCOUNT_QUERY(ErrorTypeEnum.HSF, "6502", "销账查询错误", MonitorLevelEnum.WARN),
    REPORT_DATA_QUERY(ErrorTypeEnum.HSF, "6503", "报表数据信息查询错误", MonitorLevelEnum.WARN),
    ;

    private static final String SEPARATOR = "_";

    private final ErrorTypeEnum type;
    private final String errorNum;
    private final String message;
    private final MonitorLevelEnum level;


    /**
     * Numbers must stay unique per type within this enum, because getCode uses only the type and
     * the number after the shared prefix, so two entries with an equal pair would return identical
     * codes.
     */
    HandoverErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
        this.type = type;
        this.errorNum = errorNum;
        this.message = message;
        this.level = level;
    }

    @Override
    public String getCode() {
        // For HANDOVER_LOCK_ERROR the result is the HANDOVER app code, then "_", then the BUSINESS
        // type code, then "1211".
        return AppIdEnum.HANDOVER.getCode()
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
