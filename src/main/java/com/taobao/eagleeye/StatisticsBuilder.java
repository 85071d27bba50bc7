/*
 * Collects fluent settings for a periodic statistics logger and turns them into a MetricBuilder.
 * Setters validate where needed and return this for chaining. build resolves the log file, then
 * picks or creates the sink, registers it for shutdown and passes the interval in milliseconds.
 * register hands the builder to StatLoggerRegistry instead of building it here.
 */
package com.taobao.eagleeye;

import java.util.concurrent.TimeUnit;

public final class StatisticsBuilder extends FileOptions<StatisticsBuilder> {

	public int interval = 60;
	/**
	 * Defaults to 40000 items; setMaxItems rejects values below 1.
	 */
	public int maxItems = 5000 * 8;
	public char separator = ',';
	public char valueSeparator = ',';
	public boolean compact = false;

	public LogSink sink = null;

	public StatisticsBuilder(String name) {
		super(name);
	}

	/**
	 * Accepts 1 to 59 seconds only when the value divides 60 (30 passes; 45 fails, since 60 % 45 =
	 * 15). Accepts 60 to 900 only when it is a whole number of minutes that divides 3600 (120
	 * passes; 420 fails, since 3600 % 420 = 240). Anything below 1 or above 900 is rejected.
	 */
	public static void validateInterval(long interval) throws IllegalArgumentException {
		if (interval < 1) {
			throw new IllegalArgumentException("统计间隔不能小于 1: " + interval);
		} else if (interval < 60) {
			if (60 % interval != 0) {
				throw new IllegalArgumentException("一分钟以内的统计间隔需要被 60 整除: " + interval);
			}
		} else if (interval <= 60 * 15) {
			if (interval % 60 != 0) {
				throw new IllegalArgumentException("超过一分钟的统计间隔需要能整除 60: " + interval);
			}
			if (3600 % interval != 0) {
				throw new IllegalArgumentException("一小时以内的统计间隔需要被 3600 整除: " + interval);
			}
		} else if (interval > 60 * 15) {
			throw new IllegalArgumentException("统计间隔不能超过15分钟: " + interval);
		}
	}

	public MetricBuilder register() {
		return StatLoggerRegistry.register(this);
	}

	public MetricBuilder build() {
		long intervalMillis = TimeUnit.SECONDS.toMillis(interval);
		String logFile;
		if (this.dir == null) {
			// In case of the dir has not been set, default dir is used
			logFile = EagleEye.baseLogDir + "stat-" + name + ".log";
		} else {
			// or the configured dir
			if (!this.dir.endsWith("/") && !this.dir.endsWith("\\")) {
				// A dir without a trailing slash or backslash is taken as the full log file path,
				// e.g. "/logs/app.log"; a dir with a trailing separator gets "stat-<name>.log"
				// appended.
				logFile = this.dir;
			} else {
				logFile = this.dir + "stat-" + name + ".log";
			}
		}
		LogSink sink;
		// With no sink supplied, a RollingFileWriter sized by maxFileSize and keeping maxHistory
		// backups is wrapped in a SyncAppender; a supplied sink is used as is, and the resolved
		// file path goes unused.
		if (this.sink == null) {
			RollingFileWriter fs = new RollingFileWriter(logFile, maxFileSize);
			fs.setMaxBackups(maxHistory);
			sink = new SyncAppender(fs);
		} else {
			sink = this.sink;
		}
		ShutdownRegistry.register(sink);
		return new MetricBuilder(
				name, sink, intervalMillis,
				maxItems,
				compact,
				delimiter, separator, valueSeparator);
	}

	public StatisticsBuilder setInterval(int interval) {
		validateInterval(interval);
		this.interval = interval;
		return this;
	}

	public StatisticsBuilder setSeparator(char separator) {
		this.separator = separator;
		return this;
	}

	public StatisticsBuilder setMaxItems(int maxItems) {
		if (maxItems < 1) {
			throw new IllegalArgumentException("最大统计项的数量不能小于 1: " + maxItems);
		}
		this.maxItems = maxItems;
		return this;
	}

	public StatisticsBuilder setCompact(boolean compact) {
		this.compact = compact;
		return this;
	}

	public StatisticsBuilder setValueSeparator(char c) {
		this.valueSeparator = c;
		return this;
	}
}
