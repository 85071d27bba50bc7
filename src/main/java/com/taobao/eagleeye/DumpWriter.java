/*
 * Builds one JSON line per dump and appends it to dump.log, but only while EagleEye's dump-log
 * switch is on. Each line holds the context's trace and rpc ids, the time, the caller's type,
 * caption and stat map, and one map per node built by reflection. The dump sink is created on
 * first use and registered for flush and close at JVM exit.
 */
package com.taobao.eagleeye;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes dumps as JSON lines into dump.log while the dump log is on.
 */
public final class DumpWriter {
    /**
     * Only stored and read through the two accessors below; dump does not consult it, being gated
     * solely by EagleEye.isDumpLogEnabled().
     */
    public static volatile boolean forceDump = false;
    public static volatile LogSink dumpAppender;

    public static boolean isForceDump() {
        return forceDump;
    }

    public static void setForceDump(boolean force) {
        forceDump = force;
    }

    /** Nodes are written by their {@link JSONDumpField} fields, under the names given there. */
    public static void dump(StackInfo info, String type, String caption, List<?> nodes, Map<String, Object> stat) {
        // Returns before any reflection or file work, so a disabled dump costs one volatile read.
        if (!EagleEye.isDumpLogEnabled()) {
            return;
        }
        Map<String, Object> line = new LinkedHashMap<String, Object>();
        line.put("traceId", info.getKey());
        line.put("rpcId", info.getTag());
        line.put("time", System.currentTimeMillis());
        line.put("type", type);
        line.put("caption", caption);
        line.put("stat", stat);
        List<Map<String, Object>> dumped = new ArrayList<Map<String, Object>>(nodes.size());
        try {
            for (Object node : nodes) {
                Map<String, Object> fields = new LinkedHashMap<String, Object>();
                // getFields returns only public fields, inherited ones included; annotated
                // non-public fields are never written.
                for (Field field : node.getClass().getFields()) {
                    JSONDumpField name = field.getAnnotation(JSONDumpField.class);
                    if (name != null) {
                        fields.put(name.name(), field.get(node));
                    }
                }
                dumped.add(fields);
            }
        } catch (IllegalAccessException e) {
            EagleEye.selfLogThrowable("[WARN] fail to dump " + caption, e);
            return;
        }
        line.put("nodes", dumped);
        // Lines end in CRLF, matching the other EagleEye logs.
        appender().write(JSON.toJSONString(line) + "\r\n");
    }

    /**
     * Synchronized so that concurrent first calls create and register exactly one sink; dump.log
     * rolls at 300 MB.
     */
    public static synchronized LogSink appender() {
        if (dumpAppender == null) {
            dumpAppender = new SyncAppender(new RollingFileWriter(EagleEye.baseLogDir + "dump.log", 300 * 1024 * 1024L));
            ShutdownRegistry.register(dumpAppender);
        }
        return dumpAppender;
    }
}
