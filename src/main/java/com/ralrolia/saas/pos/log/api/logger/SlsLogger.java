/*
 * Turns an SlsLog, optional device details and free text into one JSON line, then writes it at
 * info level to the slf4j logger named SLS_LOG with the prefix "sls::". Each public info overload
 * checks isInfoEnabled first, so the map and JSON are built only when the line will be written.
 * The trace id is read from TraceAbility on each call. Service name and version come from the
 * AppConfig held by SuperSlsContext, also read on each call, so a config set later shows up in
 * later lines.
 */
package com.ralrolia.saas.pos.log.api.logger;

import com.alibaba.fastjson.JSON;
import com.ralrolia.device.base.trace.TraceAbility;
import com.ralrolia.saas.pos.log.api.AppConfig;
import com.ralrolia.saas.pos.log.api.SuperSlsContext;
import com.ralrolia.saas.pos.log.api.model.DeviceInfo;
import com.ralrolia.saas.pos.log.api.model.SlsLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class SlsLogger {

    /**
     * The logger is looked up by name rather than by class, so logging configuration can send
     * these lines to their own output under the name SLS_LOG.
     */
    private final static Logger SLS_LOGGER = LoggerFactory.getLogger("SLS_LOG");


    /**
     * When slsLog is null, every key except content is skipped, and that includes the device keys.
     * A null slsLog with a non-null deviceInfo therefore gives a line holding only content.
     */
    private static String formatSlsLog(SlsLog slsLog, DeviceInfo deviceInfo, String content) {
        Map<String, Object> slsMap = new HashMap<>();
        if (slsLog != null) {
            slsMap.put("trace_id", TraceAbility.getTraceId());
            slsMap.put("biz_action", slsLog.getBizAction());
            slsMap.put("biz_property", slsLog.getBizProperty());
            slsMap.put("level", slsLog.getLevel());
            AppConfig appConfig = SuperSlsContext.getAppConfig();
            // A missing AppConfig only drops service_name and version_code; the line is still
            // written.
            if (appConfig != null) {
                slsMap.put("service_name", appConfig.getApplicationName());
                slsMap.put("version_code", appConfig.getVersion());
            }
            if (deviceInfo != null) {
                slsMap.put("device_id", deviceInfo.getDeviceId());
                slsMap.put("store_id", deviceInfo.getKryBrandId());
                slsMap.put("tenant_id", deviceInfo.getKryShopId());
            }
        }
        // Put outside the null check, so content is the one key present on every line.
        slsMap.put("content", content);
        return JSON.toJSONString(slsMap);
    }

    public static void info(SlsLog slsLog, DeviceInfo deviceInfo, String content) {
        if (SLS_LOGGER.isInfoEnabled()) {
            // The prefix is added after the JSON is built, so the logged text is "sls::" followed
            // by the JSON object.
            SLS_LOGGER.info("sls::" + formatSlsLog(slsLog, deviceInfo, content));
        }
    }

    public static void info(SlsLog slsLog, String content) {
        if (SLS_LOGGER.isInfoEnabled()) {
            SLS_LOGGER.info("sls::" + formatSlsLog(slsLog, content));
        }
    }

    /**
     * Same fields as the three-argument form minus the device keys; the info overload without
     * DeviceInfo calls this one.
     */
    private static String formatSlsLog(SlsLog slsLog, String content) {
        Map<String, Object> slsMap = new HashMap<>();
        if (slsLog != null) {
            slsMap.put("trace_id", TraceAbility.getTraceId());
            slsMap.put("biz_action", slsLog.getBizAction());
            slsMap.put("biz_property", slsLog.getBizProperty());
            slsMap.put("level", slsLog.getLevel());
            slsMap.put("content", content);
            AppConfig slsConfig = SuperSlsContext.getAppConfig();
            if (slsConfig != null) {
                slsMap.put("service_name", slsConfig.getApplicationName());
                slsMap.put("version_code", slsConfig.getVersion());
            }
        }
        slsMap.put("content", content);
        return JSON.toJSONString(slsMap);
    }
}
