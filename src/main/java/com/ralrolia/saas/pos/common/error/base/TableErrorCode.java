/*
 * Holds table error entries in the same shape as the other error enums, giving each a type, a
 * number, a message and a monitoring level behind the LevelErrorCode accessors.
 */
package com.ralrolia.saas.pos.common.error.base;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

public enum TableErrorCode implements LevelErrorCode {


    TABLE_NOT_EXSIT(ErrorTypeEnum.BUSINESS, "1001", "桌台已被删除，请刷新后操作", MonitorLevelEnum.WARN),
    TABLE_ID_NOT_NULL(ErrorTypeEnum.BUSINESS, "1002", "桌台数据异常，请刷新后重试！", MonitorLevelEnum.WARN),

    ;

    private static final String SEPARATOR = "_";

    private final ErrorTypeEnum type;
    private final String errorNum;
    private final String message;
    private final MonitorLevelEnum level;


    TableErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
        this.type = type;
        this.errorNum = errorNum;
        this.message = message;
        this.level = level;
    }

    @Override
    public String getCode() {
        // The prefix comes from AppIdEnum.BILL, not BASE, so TABLE_NOT_EXSIT with number 1001 does
        // not clash with the 1001 in BaseErrorCode even though both are BUSINESS: the two codes
        // differ in the part before the underscore.
        return AppIdEnum.BILL.getCode()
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
