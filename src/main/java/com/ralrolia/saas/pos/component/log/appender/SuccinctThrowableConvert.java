/*
 * Logback converter that renders an exception chain through LoggerThrowablePrintUtils in reverse
 * order. It falls back to logback's default rendering when the proxy is not a ThrowableProxy or
 * holds no Throwable.
 */
package com.ralrolia.saas.pos.component.log.appender;

import ch.qos.logback.classic.pattern.ThrowableProxyConverter;
import ch.qos.logback.classic.spi.IThrowableProxy;
import ch.qos.logback.classic.spi.ThrowableProxy;

import com.ralrolia.saas.pos.common.utils.LoggerThrowablePrintUtils;
import com.ralrolia.saas.pos.common.utils.LongCounter;

/**
 * 以逆序方式打印异常栈, 时间顺序为Caused by在前, Exception in thread在后
 *
 */
public class SuccinctThrowableConvert extends ThrowableProxyConverter {

    @Override
    public String throwableProxyToString(IThrowableProxy tp) {
        if (!(tp instanceof ThrowableProxy)) {
            return super.throwableProxyToString(tp);
        }
        Throwable t = ((ThrowableProxy)tp).getThrowable();
        if (t == null) {
            return super.throwableProxyToString(tp);
        }
        StringBuilder throwableString = new StringBuilder(2048);
        throwableString.append("\n");
        // A fresh LongCounter per call is passed through the recursive print. The leading newline
        // puts the trace below the message.
        LoggerThrowablePrintUtils.recursiveReversePrintStackCause(t, new LongCounter(), throwableString);
        return throwableString.toString();
    }
}
