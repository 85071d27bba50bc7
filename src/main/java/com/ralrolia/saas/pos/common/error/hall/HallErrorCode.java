/*
 * Error codes for the hall module, all prefixed with the POS_HALL application code. It lists no
 * constants, so values() is empty, and any constant added must supply a type, number, message and
 * monitor level.
 */
package com.ralrolia.saas.pos.common.error.hall;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

public enum HallErrorCode implements LevelErrorCode {
    ;
    private static final String SEPARATOR = "_";

    private final ErrorTypeEnum type;
    private final String errorNum;
    private final String message;
    private final MonitorLevelEnum level;

    HallErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
        this.type = type;
        this.errorNum = errorNum;
        this.message = message;
        this.level = level;
    }

    @Override
    public String getCode() {
        // Builds the code from POS_HALL's code, then "_", then the type code with the number
        // appended directly.
        return AppIdEnum.POS_HALL.getCode() + SEPARATOR + type.getCode() + errorNum;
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
