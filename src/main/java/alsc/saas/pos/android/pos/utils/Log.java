/*
 * Holds one log entry as a string map plus a timestamp taken when the object is created.
 */
package alsc.saas.pos.android.pos.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * type: log日志实体类
 */
public class Log {

	private Map<String, String> content = new HashMap<>();
	private long logTime;

	{
		// The instance initializer runs before any constructor body, so every Log gets the current
		// time from TimeUtils at construction.
		logTime = TimeUtils.getTimeInMillis();
	}

	public Map<String, String> getContent() {
		return content;
	}

	public long getLogTime() {
		return logTime;
	}

	public void putContent(String key, String value) {
		content.put(key, value);
	}

	public void putContents(Map<String, String> contents) {
		if (contents != null && !contents.isEmpty()) {
			content.putAll(contents);
		}
	}

	@Deprecated
	public void setLogTime(long logTime) {
		this.logTime = logTime;
	}
}
