/*
 * Sends each "sls::" event as an XLOG entry holding one content field. That field is the formatted
 * message without its prefix, followed by the stack trace when the event carries a throwable.
 */
package com.ralrolia.saas.pos.component.log.appender;

import ch.qos.logback.classic.spi.LoggingEvent;

import com.ralrolia.saas.pos.component.log.entity.SlsLog;

public class XlogAppender<E extends LoggingEvent> extends AbstractSlsAppender<E> {

    @Override
    public AppenderTypeEnum getType() {
        return AppenderTypeEnum.XLOG;
    }

    @Override
    public SlsLog transLogItem(E loggingEvent) {
        SlsLog slsItem = new SlsLog();
        String eventMsg = super.getEventMessage(loggingEvent);
        if (loggingEvent.getThrowableProxy() != null) {
            eventMsg += this.getStackTraceStr(loggingEvent);
        }
        slsItem.putContent("content", eventMsg);
        return slsItem;
    }
}
