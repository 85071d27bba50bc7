/*
 * Base for encoders that render a TraceSpan into a LogSink, sharing one reusable StringBuilder per
 * encoder instance.
 */
package com.taobao.eagleeye;

import java.io.IOException;

public abstract class EventEncoder {
    public int bufferSize = 256;
    public StringBuilder buffer = new StringBuilder(bufferSize);

    public final StringBuilder takeBuffer() {
        StringBuilder buf = buffer;
        // A buffer of 64K chars or more is replaced by a fresh one of bufferSize, so one large
        // span does not keep a big array alive.
        if (buf.length() < 64 * 1024) {
            buf.delete(0, buf.length());
        } else {
            buffer = null;
            buf = new StringBuilder(bufferSize);
            buffer = buf;
        }

        return buf;
    }

    public abstract void write(TraceSpan traceSpan, LogSink logSink) throws IOException;
}
