/*
 * Base logback appender that forwards only events whose raw message starts with "sls::" to an
 * SlsProducer. start installs SlsDegradeFilter, creates the producer, starts it with the
 * subclass's getType and an SlsCallbackLogPrinter, and only then marks the appender started. stop
 * closes and drops the producer. append asks the subclass's transLogItem for the entry's content,
 * then adds the timestamp, MDC values, level and SlsMarker parameters before sending.
 */
package com.ralrolia.saas.pos.component.log.appender;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.classic.spi.StackTraceElementProxy;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.AppenderBase;

import com.ralrolia.saas.pos.common.emulate.assist.EmulateAssist;
import com.ralrolia.saas.pos.common.util.BooleanUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;
import com.ralrolia.saas.pos.component.log.SlsCallbackLogPrinter;
import com.ralrolia.saas.pos.component.log.SlsMarker;
import com.ralrolia.saas.pos.component.log.entity.SlsLog;
import com.ralrolia.saas.pos.component.log.filter.SlsDegradeFilter;
import com.ralrolia.saas.pos.component.log.producer.SlsCallback;
import com.ralrolia.saas.pos.component.log.producer.SlsLogProducer;
import com.ralrolia.saas.pos.component.log.producer.SlsProducer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.slf4j.Marker;

public abstract class AbstractSlsAppender<E extends LoggingEvent> extends AppenderBase<E> {

    private static final Logger LOGGER = LoggerFactory.getLogger("DEFAULT");

    private SlsCallback callback;

    private SlsProducer producer;

    /**
     * Copies an SlsMarker's injected parameters into the entry and skips null values. Other
     * markers add nothing, and any error is logged so the event is still sent.
     */
    private void fillFilterValue(E loggingEvent, SlsLog log) {
        try {
            Marker marker = loggingEvent.getMarker();
            if (!(marker instanceof SlsMarker)) {
                return;
            }
            Map<String, String> customParameters = ((SlsMarker)marker).getInjectedParameter();
            for (Map.Entry<String, String> entry : customParameters.entrySet()) {
                if (ObjectUtil.isNotNull(entry.getValue())) {
                    log.putContent(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable t) {
            LoggerAsynUtil.error(t, LOGGER, "err when put getInjectedParameter");
        }
    }

    /**
     * Returns null for a null event or message; otherwise the message with its arguments filled
     * in and the "sls::" prefix stripped, e.g. "sls::{}" with argument "x" becomes "x".
     */
    public String getEventMessage(E loggingEvent) {
        if (ObjectUtil.isNull(loggingEvent) || ObjectUtil.isNull(loggingEvent.getMessage())) {
            return null;
        }
        String message = loggingEvent.getFormattedMessage();
        if (message.startsWith("sls::")) {
            message = message.substring(5);
        }
        return message;
    }

    /**
     * Renders the throwable's class and message, then its own frames one per line, after a leading
     * newline; causes are not walked. The cast expects the event's proxy to be a ThrowableProxy.
     */
    public String getStackTraceStr(E loggingEvent) {
        ThrowableProxy tp = (ThrowableProxy)loggingEvent.getThrowableProxy();
        StringBuilder errorStr = new StringBuilder();
        errorStr.append("\n").append(tp.getClassName()).append(": ").append(tp.getMessage()).append("\n");
        for (StackTraceElementProxy stp : tp.getStackTraceElementProxyArray()) {
            errorStr.append(stp.toString()).append("\n");
        }
        return errorStr.toString();
    }

    @Override
    public synchronized void start() {
        if (super.isStarted()) {
            return;
        }

        super.addFilter(new SlsDegradeFilter<E>());
        // initialize SlsLogProducer instance
        try {
            int defaultCode = SlsLogProducer.DEFAULT_CODE;
            this.producer = (SlsProducer)SlsLogProducer.class.newInstance();
        } catch (Throwable t) {
            LoggerAsynUtil.error(LOGGER, "cannot instance SlsLogProducer");
            // Returning here skips super.start, so isStarted stays false and append drops every
            // event.
            return;
        }

        // start producer
        try {
            this.callback = new SlsCallbackLogPrinter();
            this.producer.start(this.getType(), this.callback);
            // The appender is marked started only after the producer started without throwing.
            super.start();
        } catch (Throwable t) {
            LoggerAsynUtil.error(t, LOGGER, "err when start sls appender");
        }
    }

    @Override
    public synchronized void stop() {
        if (!super.isStarted()) {
            return;
        }
        try {
            this.producer.close();
        } catch (Throwable t) {
            LoggerAsynUtil.error(t, LOGGER, "err when sls appender stop");
        }
        // Cleared even when close fails.
        this.producer = null;
        super.stop();
    }

    @Override
    public void append(E loggingEvent) {
        if (EmulateAssist.isReplayMode()) {
            return;
        }
        // The appender's own started flag is checked before the producer is touched.
        if (ObjectUtil.isNull(loggingEvent) || BooleanUtil.isFalse(isStarted()) || ObjectUtil.isNull(loggingEvent.getMessage()) || BooleanUtil.isFalse(producer.isStarted())) {
            return;
        }
        // The prefix is tested on the raw message, before arguments are substituted;
        // getEventMessage strips it later from the formatted text.
        if (!loggingEvent.getMessage().startsWith("sls::")) {
            return;
        }
        SlsLog slsItem = transLogItem(loggingEvent);
        slsItem.setLogTime(loggingEvent.getTimeStamp());
        // These values come from the event's MDC map and are null when the keys were never set.
        slsItem.putContent("extra_info", loggingEvent.getMDCPropertyMap().get("EXTRA_INFO"));
        slsItem.putContent("trace_id", loggingEvent.getMDCPropertyMap().get("EAGLEEYE_TRACE_ID"));
        // A new SimpleDateFormat is made per event because instances are not thread-safe. It
        // formats in the JVM's default time zone.
        slsItem.putContent("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(loggingEvent.getTimeStamp()));
        slsItem.putContent("date_time_ts", String.valueOf(loggingEvent.getTimeStamp()));
        slsItem.putContent("level", loggingEvent.getLevel().levelStr);
        this.fillFilterValue(loggingEvent, slsItem);
        try {
            // Exceptions thrown by send are logged here and not passed on to the logging caller.
            this.producer.send(slsItem);
        } catch (Throwable t) {
            LoggerAsynUtil.error(t, LOGGER, "err when snd sls log");
        }
    }

    /**
     * Handed to producer.start when the appender starts.
     */
    public abstract AppenderTypeEnum getType();

    /**
     * Builds the entry's initial content; append then adds the common fields on top of it.
     */
    public abstract SlsLog transLogItem(E loggingEvent);
}
