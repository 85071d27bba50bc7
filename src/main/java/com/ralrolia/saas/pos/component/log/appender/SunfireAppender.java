/*
 * Turns "sls::" events into SUNFIRE entries whose fields come either from JSON text in the message
 * or from a SunfireAllFiledLog argument. extractSunfireLog reduces both forms to JSON text and
 * parses it into a map. For the argument form, formatSunfireLog and logContent build that text.
 * transLogItem copies every map entry into the SlsLog.
 */
package com.ralrolia.saas.pos.component.log.appender;

import ch.qos.logback.classic.spi.LoggingEvent;

import com.alibaba.fastjson.JSON;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.pos.common.util.TypeUtil;
import com.ralrolia.saas.pos.component.log.entity.SlsLog;
import com.ralrolia.saas.pos.component.log.sunfire.SunfireAllFiledLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SunfireAppender<E extends LoggingEvent> extends AbstractSlsAppender<E> {

    /**
     * With no args or a count other than 2 or 3, the formatted message without "sls::" is parsed
     * as JSON.
     * With 2 or 3 args, fields are built only if the first is a SunfireAllFiledLog; otherwise
     * eventMsg stays null.
     */
    private Map<String, String> extractSunfireLog(E loggingEvent) {
        // Null here means the event was logged with no arguments, so the message itself must hold
        // the JSON.
        Object[] args = loggingEvent.getArgumentArray();
        String eventMsg = null;
        if (args == null) {
            eventMsg = super.getEventMessage(loggingEvent);
        } else if (args.length == 2) {
            if (args[0] instanceof SunfireAllFiledLog) {
                eventMsg = formatSunfireLog((SunfireAllFiledLog)args[0], this.logContent(args[1]), null);
            }
        } else if (args.length == 3) {
            if (args[0] instanceof SunfireAllFiledLog) {
                // The third argument is cast to String and becomes a prefix of the content field.
                eventMsg = formatSunfireLog((SunfireAllFiledLog)args[0], this.logContent(args[1]), (String)args[2]);
            }
        } else {
            eventMsg = super.getEventMessage(loggingEvent);
        }
        // Both branches meet on JSON text, so the argument form is serialized to a map string and
        // then parsed back.
        return JsonUtil.parseObject(eventMsg, Map.class);
    }

    /**
     * Maps the log object's fields to fixed snake_case keys. It adds content as customizedMsg
     * followed by msg: "[pay]" and "ok" give "[pay]ok", a null customizedMsg gives "ok", and a
     * blank msg adds no content key. fastjson leaves null values out of the output by default.
     */
    private static String formatSunfireLog(SunfireAllFiledLog sunfireAllFiledLog, String msg, String customizedMsg) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (ObjectUtil.isNotEmpty(sunfireAllFiledLog)) {
            map.put("biz_action", sunfireAllFiledLog.getBizAction());
            map.put("biz_category", sunfireAllFiledLog.getBizCategory());
            map.put("biz_property", sunfireAllFiledLog.getBizProperty());
            map.put("biz_extra1", sunfireAllFiledLog.getBizExtra1());
            map.put("biz_extra2", sunfireAllFiledLog.getBizExtra2());
            map.put("status", sunfireAllFiledLog.getStatus());
            map.put("rt", sunfireAllFiledLog.getRt());
            map.put("err_code", sunfireAllFiledLog.getErrorCode());
            map.put("err_message", sunfireAllFiledLog.getErrorMessage());
            map.put("log_level", sunfireAllFiledLog.getLogLevel());

            map.put("biz_group", sunfireAllFiledLog.getBizGroup());
            map.put("store_id", sunfireAllFiledLog.getStoreId());
            map.put("store_shop_id", sunfireAllFiledLog.getStoreShopId());
            map.put("device_id", sunfireAllFiledLog.getDeviceId());
            map.put("version_code", sunfireAllFiledLog.getVersionCode());
            map.put("version_name", sunfireAllFiledLog.getVersionName());
            map.put("service_name", sunfireAllFiledLog.getServiceName());
            map.put("shop_id", sunfireAllFiledLog.getShopId());
            map.put("brand_id", sunfireAllFiledLog.getBrandId());
            map.put("brand_name", sunfireAllFiledLog.getBrandName());
            map.put("shop_name", sunfireAllFiledLog.getShopName());
            map.put("device_model", sunfireAllFiledLog.getDeviceModel());
        }
        if (StringUtil.isNotBlank(msg)) {
            map.put("content", Objects.toString(customizedMsg, "") + msg);
        }
        return JSON.toJSONString(map);
    }

    /**
     * Values that TypeUtil.isPrimitive accepts are written with toString, so 42 becomes "42";
     * anything else becomes its JSON text.
     */
    private String logContent(Object arg) {
        if (TypeUtil.isPrimitive(arg)) {
            return Objects.toString(arg);
        } else {
            return JsonUtil.toJSONString(arg);
        }
    }

    @Override
    public AppenderTypeEnum getType() {
        return AppenderTypeEnum.SUNFIRE;
    }

    @Override
    public SlsLog transLogItem(E loggingEvent) {
        SlsLog slsItem = new SlsLog();
        Map<String, String> sunfireLogContentMap = this.extractSunfireLog(loggingEvent);
        // A null or empty map gives an entry with no content of its own; append still adds the
        // common fields.
        if (sunfireLogContentMap != null && sunfireLogContentMap.size() > 0) {
            for (Map.Entry<String, String> entry : sunfireLogContentMap.entrySet()) {
                slsItem.putContent(entry.getKey(), entry.getValue());
            }
        }
        return slsItem;
    }

}
