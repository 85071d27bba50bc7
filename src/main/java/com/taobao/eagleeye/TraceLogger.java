/*
 * Checks a trace span and queues it on its async logger. Nothing is queued while business logging
 * is disabled. A null or 4096-plus-character scheme or path, or a null query, is rejected with a
 * self-log warning, and a missing sequence is filled with the current time. log and logWithContext
 * build the span from stack info before handing it to logEvent.
 */
package com.taobao.eagleeye;

/**
 * 异步 Trace 日志输出
 *
 */
public final class TraceLogger {

    public final String name;
    public final AsyncLogger handler;

    public TraceLogger(String name, AsyncLogger handler) {
        this.name = name;
        this.handler = handler;
    }

    /**
     * 获取内部异步 Logger
     *
     * @return the handler
     */
    public AsyncLogger getHandler() {
        return handler;
    }

    /**
     * 获取当前的 TraceLog 名称
     *
     * @return the name
     */
    public String getName() {
        return name;
    }


    public void logEvent(TraceSpan span) {

        // While the business log is disabled, nothing is queued.
        if (EagleEye.isBizLogDisabled()) {
            return;
        }

        final String domain = span.scheme;
        final String eventType = span.path;
        // Lengths up to 4095 pass, and exactly 4096 is rejected.
        if (domain == null || domain.length() >= 4096 || eventType == null || eventType.length() >= 4096) {
            EagleEye.selfLog("[WARN] TraceLogger[" + name + "] not logged for domain or eventType is invalid");
            return;
        }

        final String logContent = span.query;
        if (logContent == null) {
            EagleEye.selfLog("[WARN] TraceLogger[" + name + "] not logged for logContent is null, domain=" + domain
                    + ", eventType=" + eventType);
            return;
        }
        // A zero or negative sequence becomes the current time in milliseconds.
        if (span.sequence <= 0) {
            span.sequence = System.currentTimeMillis();
        }

        // A query of exactly 4096 characters is only appended; 4097 or more also forces a flush.
        if (logContent.length() > 4096) {
            handler.append(span);
            handler.flush();
        } else {
            handler.append(span);
        }
    }


    public void log(String domain, String eventType, String query) {
        logWithContext(EagleEye.getStackInfo(false), domain, eventType, query);
    }

    public void logWithContext(StackInfo stackInfo, String domain, String eventType, String query) {
        TraceSpan span = new TraceSpan(stackInfo.getKey(), stackInfo.getTag());
        span.code = StringUtils2.resolveCode(stackInfo, "t");
        span.scheme = StringUtils2.normalize(domain, "domain");
        span.path = StringUtils2.normalize(eventType, "eventType");
        span.query = query;
        logEvent(span);
    }

}
