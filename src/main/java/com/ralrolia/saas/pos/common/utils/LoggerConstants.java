package com.ralrolia.saas.pos.common.utils;

/**
 * 日志名常量
 */
public interface LoggerConstants {

    /**
     * 门面日志
     */
    String FACADE_LOG = "FACADE_LOG";
}
