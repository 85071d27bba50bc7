/*
 * Turns a SunfireLog, optional device details and free text into one JSON line, then writes it at
 * info level to the slf4j logger named SUNFIRE_LOG, prefixed with "sls::" like the SLS lines. Both
 * info overloads check isInfoEnabled before building anything, so disabled logging costs no map or
 * JSON work. The trace id is read from TraceAbility at call time. Version and service name are
 * read from SuperSlsContext's AppConfig at call time. Compared with the SLS line, this one adds
 * category, status, response time, error and extra fields, and more device keys.
 */
package com.ralrolia.saas.pos.log.api.logger;

import com.alibaba.fastjson.JSON;
import com.ralrolia.device.base.trace.TraceAbility;
import com.ralrolia.saas.pos.log.api.AppConfig;
import com.ralrolia.saas.pos.log.api.SuperSlsContext;
import com.ralrolia.saas.pos.log.api.model.DeviceInfo;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class SunfireLogger {

    /**
     * A separate named logger from SLS_LOG, so the two kinds of line can be configured and routed
     * apart.
     */
    private final static Logger SUNFIRE_LOGGER = LoggerFactory.getLogger("SUNFIRE_LOG");


    /**
     * All fields depend on sunfireLog being non-null. Device keys also need a non-null deviceInfo,
     * and version keys need a non-null AppConfig. If either of those is missing, only its own keys
     * are left out.
     */
    private static String formatSunfireLog(SunfireLog sunfireLog, DeviceInfo deviceInfo, String content) {
        Map<String, Object> slsMap = new HashMap<>();
        if (sunfireLog != null) {
            slsMap.put("trace_id", TraceAbility.getTraceId());
            slsMap.put("biz_action", sunfireLog.getBizAction());
            slsMap.put("biz_category", sunfireLog.getBizCategory());
            slsMap.put("biz_property", sunfireLog.getBizProperty());
            slsMap.put("biz_extra1", sunfireLog.getBizExtra1());
            slsMap.put("biz_extra2", sunfireLog.getBizExtra2());
            slsMap.put("status", sunfireLog.getStatus());
            slsMap.put("rt", sunfireLog.getRt());
            slsMap.put("err_code", sunfireLog.getErrorCode());
            slsMap.put("err_message", sunfireLog.getErrorMessage());
            slsMap.put("log_level", sunfireLog.getLogLevel());
            // Each key is filled from its own DeviceInfo getter as written, so changing one
            // mapping changes only that key.
            if (deviceInfo != null) {
                slsMap.put("device_id", deviceInfo.getDeviceId());
                slsMap.put("store_shop_id", deviceInfo.getBrandId());
                slsMap.put("brand_id", deviceInfo.getKryBrandId());
                slsMap.put("store_id", deviceInfo.getShopId());
                slsMap.put("shop_id", deviceInfo.getKryShopId());
                slsMap.put("shop_name", deviceInfo.getShopName());
                slsMap.put("brand_name", deviceInfo.getBrandName());
                slsMap.put("device_model", deviceInfo.getDeviceModel());
            }
            // version_name carries getVersion. version_code carries getVersionCode turned into
            // text, so a code of 42 appears as the JSON string "42", not the number 42.
            AppConfig slsConfig = SuperSlsContext.getAppConfig();
            if (slsConfig != null) {
                slsMap.put("version_name", slsConfig.getVersion());
                slsMap.put("service_name", slsConfig.getApplicationName());
                slsMap.put("version_code", String.valueOf(slsConfig.getVersionCode()));
            }
        }
        // Written whatever the other inputs are, so even a null sunfireLog gives a line with just
        // content.
        slsMap.put("content", content);
        return JSON.toJSONString(slsMap);
    }

    public static void info(SunfireLog sunfireLog, DeviceInfo deviceInfo, String content) {
        if (SUNFIRE_LOGGER.isInfoEnabled()) {
            SUNFIRE_LOGGER.info("sls::" + formatSunfireLog(sunfireLog, deviceInfo, content));
        }
    }

    /**
     * Used when no device is at hand; the line then carries no device keys at all.
     */
    public static void info(SunfireLog sunfireLog, String content) {
        if (SUNFIRE_LOGGER.isInfoEnabled()) {
            SUNFIRE_LOGGER.info("sls::" + formatSunfireLog(sunfireLog, content));
        }
    }

    /**
     * Same as the three-argument form without the device block; Integer.toString produces the same
     * text for version_code as String.valueOf does there.
     */
    private static String formatSunfireLog(SunfireLog sunfireLog, String content) {
        Map<String, Object> slsMap = new HashMap<>();
        if (sunfireLog != null) {
            slsMap.put("trace_id", TraceAbility.getTraceId());
            slsMap.put("biz_action", sunfireLog.getBizAction());
            slsMap.put("biz_category", sunfireLog.getBizCategory());
            slsMap.put("biz_property", sunfireLog.getBizProperty());
            slsMap.put("biz_extra1", sunfireLog.getBizExtra1());
            slsMap.put("biz_extra2", sunfireLog.getBizExtra2());
            slsMap.put("status", sunfireLog.getStatus());
            slsMap.put("rt", sunfireLog.getRt());
            slsMap.put("err_code", sunfireLog.getErrorCode());
            slsMap.put("err_message", sunfireLog.getErrorMessage());
            slsMap.put("log_level", sunfireLog.getLogLevel());
            AppConfig slsConfig = SuperSlsContext.getAppConfig();
            if (slsConfig != null) {
                slsMap.put("version_name", slsConfig.getVersion());
                slsMap.put("service_name", slsConfig.getApplicationName());
                slsMap.put("version_code", Integer.toString(slsConfig.getVersionCode()));
            }
        }
        slsMap.put("content", content);
        return JSON.toJSONString(slsMap);
    }
}
