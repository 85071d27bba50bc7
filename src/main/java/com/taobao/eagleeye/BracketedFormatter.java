/*
 * Renders a span as "[sequence] query", then a CRLF, then the IP when it is non-empty, and passes
 * the string to the sink in a single write.
 */
package com.taobao.eagleeye;

import java.io.IOException;

/**
 * <b>格式:</b><br/>
 *
 * <p>
 * [${timestamp}] ${content}\r\n${ip}
 * </p>
 */
public class BracketedFormatter extends EventEncoder {

    public HeaderWriter timeFormatter = new HeaderWriter();

    @Override
    public void write(TraceSpan span, LogSink sink) throws IOException {
        final StringBuilder sb = takeBuffer();

        sb.append('[');
        timeFormatter.formatTo(span.sequence, sb);
        sb.append("] ");
        sb.append(span.query);

        sb.append("\r\n");

        //注入IP
        if (span.ip != null && span.ip.length() > 0) {
            // Nothing follows the IP, so a null or empty IP leaves the text ending at the CRLF.
            sb.append(span.ip);
        }
        sink.write(sb.toString());
    }
}
