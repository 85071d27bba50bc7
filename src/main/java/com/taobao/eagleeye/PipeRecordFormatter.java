/*
 * Writes ExtendedRecord values as pipe-separated lines whose fields depend on the record's type
 * code, 1 to 5. Any other span class or type code writes nothing. Types 1 to 4 share a common
 * tail: the query when it has text, the sampling interval when it lies in 2..9999, an exception
 * marker, then whatever appendAllData adds, and CRLF. Type 5 writes its own fixed fields and
 * returns before that tail.
 */
package com.taobao.eagleeye;

import java.io.IOException;

/**
 * 用管道分隔的记录格式，字段顺序由记录类型决定
 */

public class PipeRecordFormatter extends EventEncoder {

	@Override
	public void write(TraceSpan el, LogSink sink) throws IOException {
		// A span that is not an ExtendedRecord is dropped without output.
		if (!(el instanceof ExtendedRecord)) {
			return;
		}

		ExtendedRecord rec = (ExtendedRecord) el;
		StringBuilder sb = takeBuffer();

		switch (rec.type) {
		case 1: {
			sb.append(rec.key).append('|');
			sb.append(rec.pid).append('|');
			sb.append(rec.level).append('|');
			sb.append(rec.maxValue).append('|');
			String tNick = rec.tag;
			// The tag is written only when it has at least 3 characters, so a tag "ab" omits both
			// the field and its separator, and the columns after it shift left.
			if (tNick != null && tNick.length() >= 3)
				sb.append(rec.tag).append('|');
			if (StringUtils2.hasLength(rec.ip))
				sb.append(rec.ip).append('|');
			sb.append(rec.value);
			break;
		}
		case 2: {
			sb.append(rec.key).append('|');
			sb.append(rec.pid).append('|');
			sb.append(rec.level).append('|');
			sb.append(rec.tag).append('|');
			sb.append(rec.scheme).append('|');
			sb.append(rec.path).append('|');
			sb.append(rec.detail).append('|');
			// The range is printed as [min, max], for example [3, 17].
			sb.append('[').append(rec.minValue).append(", ").append(rec.maxValue).append(']').append('|');
			sb.append(rec.ip).append('|');
			sb.append(rec.extra).append('|');
			sb.append(rec.cost);
			break;
		}
		case 3: {
			sb.append(rec.key).append('|');
			sb.append(rec.pid).append('|');
			sb.append(rec.level).append('|');
			sb.append(rec.tag).append('|');
			// Scheme and path appear together, and only when scheme has text.
			if (StringUtils2.hasText(rec.scheme)) {
				sb.append(rec.scheme).append('|');
				sb.append(rec.path).append('|');
			}
			if (StringUtils2.hasText(rec.ip)) {
				sb.append(rec.ip).append('|');
			}
			sb.append(rec.detail).append('|');
			sb.append(rec.maxValue).append('|');
			sb.append(rec.cost);
			break;
		}
		case 4: {
			sb.append(rec.key).append('|');
			sb.append(rec.sequence).append('|');
			sb.append(rec.level);
			if (StringUtils2.hasText(rec.tag)) {
				sb.append('|');
				sb.append(rec.tag);
			}
			break;
		}
		case 5: {
			sb.append(rec.key).append('|');
			sb.append(rec.sequence).append('|');
			sb.append(rec.level).append('|');
			sb.append(rec.value).append('|');
			// Type 5 ends here with its own CRLF and skips the query, sampling, exception and
			// appendAllData steps below.
			sb.append(rec.query).append("\r\n");
			sink.write(sb.toString());
			return;
		}
		default:
			return;
		}

		// 追加TraceQuery
		if (StringUtils2.hasText(rec.query)) {
			sb.append('|').append(rec.query);
		}

		// 追加采样率(2 <= N <= 9999)
		int samplingInterval = EagleEye.getSamplingInterval();
		// An interval of 1, or anything outside 2..9999, adds no marker; an interval of 100
		// appends |#100.
		if (samplingInterval >= 2 && samplingInterval <= 9999) {
			sb.append("|#").append(samplingInterval);
		}

		// 追加异常标志
		if (rec.exception != null) {
			sb.append("|!").append(rec.exception);
		}

		rec.appendAllData(sb);
		sb.append("\r\n");
		sink.write(sb.toString());
	}

}
