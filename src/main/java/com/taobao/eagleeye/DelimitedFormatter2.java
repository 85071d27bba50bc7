/*
 * Formats a TraceSpan as one line of eight fields joined by the configured delimiter char and
 * ending in CRLF, then hands the line to the sink. The fields come in a fixed order from sequence
 * to query, and HeaderWriter renders the sequence.
 */
package com.taobao.eagleeye;

import java.io.IOException;

/**
 * 使用分隔符格式化数据
 */
public class DelimitedFormatter2 extends EventEncoder {

	public HeaderWriter headerWriter = new HeaderWriter();
	public final char delimiter;

	public DelimitedFormatter2(char delimiter) {
		this.delimiter = delimiter;
	}

	@Override
	public void write(TraceSpan el, LogSink sink) throws IOException {
		char delim = delimiter;
		StringBuilder sb = takeBuffer();
		// 1. 序列
		headerWriter.formatTo(el.sequence, sb);
		sb.append(delim);

		// 2. key
		sb.append(el.key).append(delim);

		// 3. 业务编号
		sb.append(el.tag).append(delim);

		// 4. 协议
		sb.append(el.scheme).append(delim);

		// 5. 路径
		sb.append(el.path).append(delim);

		// 6. 类型
		sb.append(el.type).append(delim);

		// 7. 值
		sb.append(el.value).append(delim);

		// 8. 查询，级别为1时转义输出
		if (el.level == 1) {
			// Level 1 spans have their query escaped by appendEscaped with the '\000' argument;
			// other levels append it unchanged.
			StringUtils2.appendEscaped(el.query, sb, '\000');
		} else {
			sb.append(el.query);
		}

		sb.append("\r\n");
		sink.write(sb.toString());
	}

}
