/*
 * Error codes for self-check, data verification and scheduled archiving, each exposing a full
 * code, a message and a monitor level through LevelErrorCode.
 */
package com.ralrolia.saas.pos.common.error.ops;

import com.ralrolia.saas.pos.common.enums.AppIdEnum;
import com.ralrolia.saas.pos.common.enums.ErrorTypeEnum;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

public enum OpsErrorCode implements LevelErrorCode {
    NO_CHECK_DOMAIN(ErrorTypeEnum.BUSINESS, "1001", "未发现自检模块", MonitorLevelEnum.DEFAULT),
    HAS_CHECKING(ErrorTypeEnum.BUSINESS, "1002", "自检中，请稍等", MonitorLevelEnum.DEFAULT),
    /**
     * The two entries for finding no module to data-check or auto-archive use the IGNORE level,
     * unlike the DEFAULT level of the first two.
     */
    NO_AUTO_CHECK_TYPE(ErrorTypeEnum.BUSINESS, "1003", "未发现需要数据核对的模块", MonitorLevelEnum.IGNORE),
    NO_SCHEDULED_ARCHIVE_DATA_BASE(ErrorTypeEnum.BUSINESS, "1004", "未发现需要自动归档的模块", MonitorLevelEnum.IGNORE),
    ;

    private static final String SEPARATOR = "_";

    private final ErrorTypeEnum type;
    private final String errorNum;
    private final String message;
    private final MonitorLevelEnum level;

    OpsErrorCode(ErrorTypeEnum type, String errorNum, String message, MonitorLevelEnum level) {
        this.type = type;
        this.errorNum = errorNum;
        this.message = message;
        this.level = level;
    }

    @Override
    public String getCode() {
        // Codes carry the OPEN_PLATFORM application prefix, then "_", then the type code with the
        // number appended.
        return AppIdEnum.OPEN_PLATFORM.getCode() + SEPARATOR + type.getCode() + errorNum;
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
