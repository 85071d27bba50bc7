/*
 * Lists four log levels, declared in order from DEBUG up to ERROR.
 */
package com.ralrolia.saas.pos.common.enums;

/**
 * 日志级别
 */
public enum LogLevelEnum {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
