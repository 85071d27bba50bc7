/*
 * Writes a span as one pipe-separated line of key, sequence, tag/code, scheme, path and query,
 * ending in CRLF, in a single sink write. Null fields appear as the text null.
 */
package com.taobao.eagleeye;

import java.io.IOException;

/**
 * <b>格式:</b><br/>
 *
 * <p>
 * key|sequence|tag/code|domain|eventType|TraceData\r\n
 * </p>
 */
public class DelimitedFormatter extends EventEncoder {


    @Override
    public void write(TraceSpan span, LogSink sink) throws IOException {
        final StringBuilder sb = takeBuffer();

        sb.append(span.key).append('|').append(span.sequence).append('|').append(span.tag).append('/')
                .append(span.code).append('|').append(span.scheme).append('|').append(span.path).append('|')
                .append(span.query).append("\r\n");

        sink.write(sb.toString());
    }

}
