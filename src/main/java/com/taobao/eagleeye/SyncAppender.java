/*
 * Wraps another LogSink so that write, close and the start and stop callbacks run one at a time
 * under a single private lock, keeping them mutually exclusive across threads; flush and
 * getLocation call the wrapped sink without taking the lock.
 */
package com.taobao.eagleeye;

/**
 * 支持线程安全的日志输出
 */
public final class SyncAppender extends LogSink {
    public final Object lock = new Object();
    public final LogSink appender;

    public SyncAppender(LogSink logSink) {
        this.appender = logSink;
    }

    @Override
    public void write(String message) {
        synchronized (lock) {
            appender.write(message);
        }
    }

    @Override
    public void flush() {
        appender.flush();
    }

    @Override
    public void close() {
        synchronized (lock) {
            appender.close();
        }
    }

    @Override
    public String getLocation() {
        return appender.getLocation();
    }

    @Override
    public void onStart() {
        synchronized (lock) {
            appender.onStart();
        }
    }

    @Override
    public void onStop() {
        synchronized (lock) {
            appender.onStop();
        }
    }

    @Override
    public String toString() {
        return "SyncAppender [appender=" + appender + "]";
    }
}
