/*
 * Builds a SunfireLog record from business fields and sends it through SunfireLogger.info, with
 * bizExtra1 also used as the message text. Both overloads replace an empty status with N and an
 * empty bizExtra1 with an empty string; the first also sets bizAction, and the second records a
 * response time instead.
 */
package com.ralrolia.device.devicemng.utils;

import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;

public class SunfireUtil {
    public static void sunfireReport(
            String bizAction,
            String bizCategory,
            String bizProperty,
            String errorCode,
            String errorMessage,
            String status,
            String bizExtra1
    ) {
        try {
            status = StringUtils.isEmpty(status) ? "N" : status;
            bizExtra1 = StringUtils.isEmpty(bizExtra1) ? "" : bizExtra1;
            SunfireLog sunfireLog = new SunfireLog();
            sunfireLog.setBizAction(bizAction);
            sunfireLog.setErrorCode(errorCode);
            sunfireLog.setErrorMessage(errorMessage);
            sunfireLog.setBizCategory(bizCategory);
            sunfireLog.setStatus(status);
            sunfireLog.setBizProperty(bizProperty);
            sunfireLog.setBizExtra1(bizExtra1);
            // Any Throwable raised while building or sending is printed and swallowed, so a failed
            // report never reaches the caller.
            SunfireLogger.info(sunfireLog, bizExtra1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void sunfireReport(
            String bizCategory,
            String bizProperty,
            String errorCode,
            String errorMessage,
            String status,
            String bizExtra1,
            Long rt
    ) {
        // Here the defaults are applied before the try, so only the building and sending steps are
        // guarded.
        status = StringUtils.isEmpty(status) ? "N" : status;
        bizExtra1 = StringUtils.isEmpty(bizExtra1) ? "" : bizExtra1;
        try {
            SunfireLog sunfireLog = new SunfireLog();
            sunfireLog.setErrorCode(errorCode);
            sunfireLog.setErrorMessage(errorMessage);
            sunfireLog.setBizCategory(bizCategory);
            sunfireLog.setStatus(status);
            sunfireLog.setBizProperty(bizProperty);
            sunfireLog.setBizExtra1(bizExtra1);
            // The response time is recorded as a string only when positive; zero or a negative
            // value leaves it unset.
            if (rt > 0) {
                sunfireLog.setRt("" + rt);
            }
            SunfireLogger.info(sunfireLog, bizExtra1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
