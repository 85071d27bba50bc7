package com.ralrolia.saas.pos.component.log.appender;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.spi.ILoggingEvent;

/**
 * Fixes the caller's thread name and MDC on each event before the async hand-off.
 */
public class LazyAsyncAppender extends AsyncAppender {

    @Override
    public void preprocess(ILoggingEvent eventObject) {

        // touch lazily computed fields before the event is handed to the worker thread
        eventObject.getThreadName();
        eventObject.getMDCPropertyMap();
    }
}
