/*
 * Error codes that carry a message and a monitoring level. The code of each constant is its name,
 * so code and constant always match.
 */
package com.ralrolia.saas.pos.common.error;

import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;

/**
 * 通用错误码，编码即常量名
 */
public enum CommonErrorCode implements LevelErrorCode {
    BIZ_ERROR("业务错误", MonitorLevelEnum.ERROR),
    SYSTEM_ERROR("系统错误", MonitorLevelEnum.ERROR),
    ILLEGAL_PARAMETER("参数错误", MonitorLevelEnum.WARN),
    /**
     * This constant shares its message and level with ILLEGAL_PARAMETER but has its own code, so
     * the two are not equal.
     */
    ILLEGAL_PARAMETERS("参数错误", MonitorLevelEnum.WARN),
    NO_USER_CONTEXT("用户上下文不存在", MonitorLevelEnum.WARN),
    NET_ERROR("网络错误", MonitorLevelEnum.WARN),
    ERR_UNKNOWN_HOST("未知主机", MonitorLevelEnum.WARN),
    ERR_SOCK_TIME_OUT("网络超时", MonitorLevelEnum.WARN),
    ERR_SOCK("网络连接错误", MonitorLevelEnum.WARN),
    INTERRUPTED_IO("网络读写中断", MonitorLevelEnum.WARN),
    SYSTEM_NOT_SUPPORTED("系统不支持", MonitorLevelEnum.ERROR),
    JSON_TO_OBJECT_ERROR("JSON转换对象失败", MonitorLevelEnum.ERROR),
    ;

    private final String msg;
    private final MonitorLevelEnum level;

    CommonErrorCode(String msg, MonitorLevelEnum level) {
        this.msg = msg;
        this.level = level;
    }

    @Override
    public String getCode() {
        // Because the code is name(), renaming a constant changes the code that callers receive.
        return name();
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public MonitorLevelEnum getLevel() {
        return level;
    }
}
