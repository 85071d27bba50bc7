/*
 * Defines the DNS monitoring events and turns each one into a SunfireLog record. Every constant
 * fixes the level, category, property, code and base message. log fills in the status and an
 * optional detail suffix, then hands the record to SunfireLogger.info.
 */
package com.ralrolia.device.base.httpdns.biz.utils;

import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;

public enum DnsMonitorEnum {
    HTTP_DNS_RESOLVE_WARN("WARN", "", "NETWORK", "DNS", "HTTP_DNS_RESOLVE_WARN", "HTTP DNS解析域名异常"),
    HTTP_DNS_RESOLVES_WARN("WARN", "", "NETWORK", "DNS", "HTTP_DNS_RESOLVES_WARN", "HTTP HTTP DNS批量解析域名异常"),
    HTTP_DNS_SERVER_WARN("WARN", "", "NETWORK", "DNS", "HTTP_DNS_SERVER_WARN", "HTTP DNS服务器IP获取异常"),
    DNS_RESOLVE_ERROR("ERROR", "", "NETWORK", "DNS", "DNS_RESOLVE_ERROR", "DNS解析域名异常"),
    // 异步解析数据成功
    HTTP_DNS_ASYNC_SUCCESS("INFO", "", "NETWORK", "DNS", "HTTP_DNS_ASYNC_SUCCESS", "HTTP DNS异步解析域名成功");


    private final String bizAction;
    private final String bizCategory;
    private final String bizProperty;
    private final String code;
    private final String message;
    private final String level;

    DnsMonitorEnum(String level, String bizAction, String bizCategory, String bizProperty, String code, String message) {
        this.bizAction = bizAction;
        this.bizCategory = bizCategory;
        this.bizProperty = bizProperty;
        this.code = code;
        this.message = message;
        this.level = level;
    }


    public void log(String message, String desenBizId) {
        SunfireLog sunfireLog = new SunfireLog();
        sunfireLog.setLogLevel(this.level);
        // Status is "N" for WARN and ERROR levels and "Y" otherwise. For example,
        // HTTP_DNS_ASYNC_SUCCESS with level INFO is recorded as "Y", and DNS_RESOLVE_ERROR as "N".
        sunfireLog.setStatus(!"WARN".equals(this.level) && !"ERROR".equals(this.level) ? "Y" : "N");
        sunfireLog.setBizCategory(this.bizCategory);
        sunfireLog.setBizProperty(this.bizProperty);
        sunfireLog.setErrorCode(this.code);
        String errorMessage = this.message;
        // A null or empty detail leaves the base message unchanged. Any other detail is appended
        // with no separator, so the caller supplies its own, as DnsUtils does with a leading colon
        // before the failure count.
        if (message != null && message.length() > 0) {
            errorMessage = this.message + message;
        }

        sunfireLog.setErrorMessage(errorMessage);
        SunfireLogger.info(sunfireLog, desenBizId);
    }
}
