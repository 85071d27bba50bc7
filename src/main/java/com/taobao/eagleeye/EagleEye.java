/*
 * Holds EagleEye's process-wide state as static fields: the log folder, the eagleeye.log self-log
 * sink, the rpc, biz and dump log switches, and the sampling interval. selfLog prefixes every line
 * with a local timestamp and ends it in CRLF; selfLogThrowable and writeIndex route through it.
 * Each thread's trace context lives in a ThreadLocal that getStackInfo can create lazily with a
 * random trace id.
 */
package com.taobao.eagleeye;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * EagleEye facade: the log folder and its self log, the log switches, the sampling interval and
 * the thread's trace context.
 */
public final class EagleEye {

    /** The log folder, ending with a separator: the EAGLEEYE.LOG.PATH property, else ~/logs/eagleeye/. */
    public static final String baseLogDir = resolveLogDir();

    /**
     * Null when the protection domain or code source cannot be read.
     */
    public static final String classLocation = resolveClassLocation();

    public static final Map<String, String> indexes = new ConcurrentHashMap<String, String>();

    /**
     * One context per thread; nothing here clears it, so a value set on a pooled thread stays
     * until overwritten.
     */
    public static final ThreadLocal<StackInfo> threadLocal = new ThreadLocal<StackInfo>();

    /**
     * Created eagerly at class initialization, unlike the dump sink, and rolls at 300 MB.
     */
    public static final LogSink selfAppender = new SyncAppender(
            new RollingFileWriter(baseLogDir + "eagleeye.log", 300 * 1024 * 1024L));

    /**
     * Volatile so a switch flipped on one thread is seen by logging threads without locking.
     */
    public static volatile boolean rpcLogDisabled = false;
    public static volatile boolean bizLogDisabled = false;
    public static volatile boolean dumpLogEnabled = false;
    public static volatile int samplingInterval = 1;

    public static String resolveLogDir() {
        String dir = StringUtils2.getSystemProperty("EAGLEEYE.LOG.PATH");
        if (StringUtils2.isBlank(dir)) {
            dir = System.getProperty("user.home") + "/logs/eagleeye/";
        }
        // Adds a trailing separator when missing, e.g. "/data/logs" becomes "/data/logs/".
        return dir.endsWith("/") || dir.endsWith("\\") ? dir : dir + "/";
    }

    public static String resolveClassLocation() {
        try {
            // getCodeSource can be null for bootstrap-loaded classes; the resulting exception is
            // caught and yields null.
            return String.valueOf(EagleEye.class.getProtectionDomain().getCodeSource().getLocation());
        } catch (Throwable t) {
            return null;
        }
    }

    /** Writes one timestamped line into eagleeye.log. */
    public static void selfLog(String log) {
        // The extra 32 chars leave room for the 23-char timestamp, the space and the line end.
        StringBuilder sb = new StringBuilder(log.length() + 32);
        new HeaderWriter().formatTo(System.currentTimeMillis(), sb);
        selfAppender.write(sb.append(' ').append(log).append("\r\n").toString());
    }

    public static void selfLogThrowable(String log, Throwable t) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        selfLog(log + "\r\n" + trace);
    }

    /**
     * Fields are written as type, key, value, the reverse of the parameter order.
     */
    public static void writeIndex(int type, String value, String key) {
        selfLog("[INDEX] " + type + "|" + key + "|" + value);
    }

    public static void enableRpcLog() {
        rpcLogDisabled = false;
    }

    public static void disableRpcLog() {
        rpcLogDisabled = true;
    }

    public static boolean isRpcLogDisabled() {
        return rpcLogDisabled;
    }

    public static void enableBizLog() {
        bizLogDisabled = false;
    }

    public static void disableBizLog() {
        bizLogDisabled = true;
    }

    public static boolean isBizLogDisabled() {
        return bizLogDisabled;
    }

    public static void enableDumpLog(boolean enable) {
        dumpLogEnabled = enable;
    }

    public static boolean isDumpLogEnabled() {
        return dumpLogEnabled;
    }

    public static int getSamplingInterval() {
        return samplingInterval;
    }

    /** Values outside 1 to 9999 are ignored. */
    public static void setSamplingInterval(int interval) {
        // An out-of-range value leaves the previous interval in place silently, e.g. 0 or 10000
        // change nothing.
        if (interval >= 1 && interval <= 9999) {
            samplingInterval = interval;
        }
    }

    public static StatisticsBuilder statLoggerBuilder(String name) {
        return new StatisticsBuilder(name);
    }

    /**
     * The thread's current context. Without one, {@code create} starts a new current context with
     * a fresh trace id; otherwise an empty context is returned and none is set.
     */
    public static StackInfo getStackInfo(boolean create) {
        StackInfo info = threadLocal.get();
        if (info == null) {
            if (!create) {
                // The empty context is not stored, so each such call returns a new object and
                // later calls still see no context.
                return new StackInfo("", "");
            }
            // A random UUID with its dashes removed gives a 32-hex-char trace id; a new trace
            // starts at rpc id "0".
            info = new StackInfo(UUID.randomUUID().toString().replace("-", ""), "0");
            threadLocal.set(info);
        }
        return info;
    }

    public static StackInfo getCurrentStackInfo() {
        return threadLocal.get();
    }

    /** The current trace id, "" without a context. */
    public static String getTraceId() {
        StackInfo info = threadLocal.get();
        return info == null ? "" : info.getKey();
    }
}
