/*
 * A logback appender that forwards only messages starting with sls:: to SLog.customPoint, as a
 * BizPoint tagged Usage.SB with monitor content enabled. It first adds the version name, the
 * version code and the service name from SuperSlsContext when a config is present, then the trace
 * id. After that come the entries of the message body parsed as a JSON object, or the raw body
 * under content on failure, and last the parameters of an SlsMarker. Unlike the traceBiz appender,
 * it sends no level field.
 */
package com.ralrolia.saas.pos.log.android;

import alsc.saas.pos.android.pos.SLog;
import alsc.saas.pos.android.pos.enums.Usage;
import alsc.saas.pos.android.pos.utils.BizPoint;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.UnsynchronizedAppenderBase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.ralrolia.device.base.trace.TraceAbility;
import com.ralrolia.saas.pos.component.log.SlsMarker;
import com.ralrolia.saas.pos.log.api.SuperSlsContext;

import java.lang.reflect.Type;
import java.util.Map;

import org.slf4j.Marker;

public class SunfireAppender<T extends LoggingEvent> extends UnsynchronizedAppenderBase<T> {

    private BizPoint createBizPoint(T event) {

        BizPoint biz = new BizPoint(Usage.SB);

        if (SuperSlsContext.getAppConfig() != null) {
            biz.kv("version_name", SuperSlsContext.getAppConfig().getVersion());
            // The int code is sent as text, so the default config's -1 arrives as "-1".
            biz.kv("version_code", Integer.toString(SuperSlsContext.getAppConfig().getVersionCode()));
            biz.kv("service_name", SuperSlsContext.getAppConfig().getApplicationName());
        }

        biz.kv("trace_id", TraceAbility.getTraceId());

        String content = event.getMessage();
        if (content.startsWith("sls::")) {
            // Removes the five-character sls:: prefix that append has already required.
            content = content.substring(5);
        }

        try {
            // Any parse failure falls to the catch below, which keeps the whole body under the
            // content key.
            Map<String, String> dataMap = JSON.parseObject(content, (Type) Map.class, new Feature[0]);
            if (dataMap != null) {
                for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                    biz.kv(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            biz.kv("content", content);
        }

        //添加自定义参数
        Marker marker = event.getMarker();
        if (marker != null && marker instanceof SlsMarker) {
            Map<String, String> params = ((SlsMarker) marker).getInjectedParameter();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                biz.kv(entry.getKey(), entry.getValue());
            }
        }

        return biz;
    }

    @Override
    public void append(T event) {
        String message = event.getMessage();
        // Events without the sls:: prefix are dropped, so only tagged messages reach SLog.
        if (!message.startsWith("sls::")) {
            return;
        }

        BizPoint biz = createBizPoint(event);
        biz.setOver(true);
        biz.setUseMoniterContent(true);
        SLog.customPoint(biz);
    }
}
