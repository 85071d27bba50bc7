/*
 * Each constant carries a level, a category and a fixed English message. log() builds a SunfireLog
 * from them with category DEVICE and status N, and passes it to SunfireLogger.info with the
 * caller's id. The level comes from the constant, so WARN and ERROR entries both go through the
 * info call.
 */
package com.ralrolia.device.utils;

import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;

/**
 * Device monitoring events, logged the way DnsMonitorEnum logs: the error code is the constant's
 * name, and the caller's text is appended to the fixed message.
 */
public enum SystemMonitorEnum {
    APPKEY_REPORT_BIZ_ERROR("ERROR", "ACCS", "AppKey report refused"),
    APPKEY_REPORT_NETWORK_ERROR("ERROR", "ACCS", "AppKey report failed"),
    APPS_VERSION_REPORT_ERROR("ERROR", "APPS", "App version report failed"),
    HIGH_CPU_USAGE_WARN("WARN", "CPU", "High CPU usage"),
    HIGH_MEMORY_USAGE_WARN("WARN", "MEMORY", "High memory usage"),
    HIGH_SDCARD_USAGE_WARN("WARN", "SDCARD", "High storage usage"),
    IP_CHANGED_WARN("WARN", "NETWORK", "IP address changed"),
    WEAK_PING_NETWORK_WARN("WARN", "NETWORK", "Weak network");

    private final String level;
    private final String bizProperty;
    private final String message;

    SystemMonitorEnum(String level, String bizProperty, String message) {
        this.level = level;
        this.bizProperty = bizProperty;
        this.message = message;
    }

    /**
     * The message parameter shadows the field, so the fixed text is read as this.message.
     */
    public void log(String message, String desenBizId) {
        SunfireLog sunfireLog = new SunfireLog();
        sunfireLog.setLogLevel(level);
        sunfireLog.setStatus("N");
        sunfireLog.setBizCategory("DEVICE");
        sunfireLog.setBizProperty(bizProperty);
        sunfireLog.setErrorCode(name());
        // For HIGH_CPU_USAGE_WARN and "85%" the message becomes "High CPU usage85%", with no
        // separator added; null leaves the fixed text.
        sunfireLog.setErrorMessage(message == null ? this.message : this.message + message);
        SunfireLogger.info(sunfireLog, desenBizId);
    }
}
