/*
 * Writes Sunfire logs to the SUNFIRE_LOG SLF4J logger at info level. A plain SunfireLog is first
 * wrapped in a SunfireAllFiledLog, so the entry carries the current context fields.
 */
package com.ralrolia.saas.pos.component.log.sunfire;

import com.ralrolia.saas.pos.common.sunfire.SunfireLog;
import com.ralrolia.saas.pos.common.util.ObjectUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sunfire日志输出工具类
 *
 * <p>
 * 此类自动封装非空字段
 */
public class SunfireLoggerUtil {

    private final static Logger LOGGER = LoggerFactory.getLogger("SUNFIRE_LOG");

    public static void info(SunfireLog sunfireLog, String message, Object attribute){
        if(ObjectUtil.isNull(sunfireLog)) {
            return;
        }

        // The wrapper is built only when info is enabled, so nothing is allocated when that level
        // is off.
        if(LOGGER.isInfoEnabled()) {
            if(sunfireLog instanceof SunfireAllFiledLog){
                LOGGER.info("sls::", sunfireLog, attribute, message);
            }else{
                LOGGER.info("sls::", new SunfireAllFiledLog(sunfireLog), attribute, message);
            }
        }
    }

    public static void info(SunfireLog sunfireLog, Object attribute){
        // Passes a null message to the three-argument overload.
        SunfireLoggerUtil.info(sunfireLog, null, attribute);
    }

}
