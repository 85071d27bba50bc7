/*
 * Routes tagged log lines to an SLF4J logger named Launcher, or to standard output when SLF4J has
 * no real backend, and can also forward the same message to the SLS remote log service. A static
 * initializer chooses the route once, and every plain d/i/v/w/e method reads that flag. The
 * overloads that take a report flag or a Throwable log locally first, then build an SlsLog through
 * slsLoggerReport. clearLogFilesByDay is a separate helper that prunes old files from one
 * directory.
 */
package com.ralrolia.device.devicemng.utils;

import com.ralrolia.saas.pos.log.api.logger.SlsLogger;
import com.ralrolia.saas.pos.log.api.model.SlsLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.helpers.NOPLogger;

/**
 * Log Util
 */
public class LogUtil {
	private static Logger logger = LoggerFactory.getLogger("Launcher");
	/**
	 * Set once by the static block below; field initializers above it run first, so logger already
	 * exists when this is decided.
	 */
	private static boolean isSlf4jValid = false;
	private static String MODULE = "Launcher";
	private static String SEPARATOR = "#";
	private static String SPLITOR = ": ";

	/**
	 * 判断是否使用slf4j输出日志
	 */
	static {
		try {
			// LoggerFactory returns a NOPLogger when no SLF4J binding is present, so any other
			// logger type means output can go through SLF4J; an exception during the check also
			// selects the stdout route.
			if (!(LoggerFactory
					.getLogger("log") instanceof NOPLogger)) {
				isSlf4jValid = true;
			} else {
				isSlf4jValid = false;
			}
		} catch (Exception e) {
			isSlf4jValid = false;
		}
	}

	/**
	 * 清理日志文件
	 */
	public static void clearLogFilesByDay(String filePath, int day) {
		File logDir = new File(filePath);
		if (logDir.exists() && logDir.isDirectory()) {
			File[] listFiles = logDir.listFiles();
			if (listFiles == null) return;

			for (File file : listFiles) {
				if (file != null && file.isFile()) {
					long time = file.lastModified();
					//如果时间 >= day 则删除日志
					if ((Math.abs(System.currentTimeMillis() - time)) >= ((long) day * 24 * 60 * 60 * 1000)) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * 打印debug日志方法
	 */
	public static void d(String tag, String msg) {
		if (isSlf4jValid) {
			logger.debug(tag + SPLITOR + msg);
		} else {
			System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
		}
	}

	/**
	 * 打印error日志方法
	 */

	public static void e(String tag, String msg) {
		if (isSlf4jValid) {
			logger.error(tag + SPLITOR + msg);
		} else {
			System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
		}
	}

	/**
	 * 打印info日志方法
	 */
	public static void i(String tag, String msg) {
		if (isSlf4jValid) {
			logger.info(tag + SPLITOR + msg);
		} else {
			System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
		}
	}

	/**
	 * Every overload that calls this passes the tag as bizProperty; the level goes into the
	 * record, while the send itself always goes through SlsLogger.info.
	 */
	public static void slsLoggerReport(String level, String bizAction, String bizProperty, String msg) {
		SlsLog slsLog = new SlsLog();
		slsLog.setLevel(level);
		slsLog.setBizAction(bizAction);
		slsLog.setBizProperty(bizProperty);
		SlsLogger.info(slsLog, msg);
	}

	/**
	 * 打印verbose日志方法
	 */
	public static void v(String tag, String msg) {
		// Verbose has no SLF4J level of its own here and is written at debug.
		if (isSlf4jValid) {
			logger.debug(tag + SPLITOR + msg);
		} else {
			System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
		}
	}

	/**
	 * 打印warn日志方法
	 */

	public static void w(String tag, String msg) {
		if (isSlf4jValid) {
			logger.warn(tag + SPLITOR + msg);
		} else {
			System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
		}
	}

	/**
	 * 打印日志方法
	 */
	public static void d(String tag, String msg, Boolean report) {
		d(tag, msg);
		if (report) {
			slsLoggerReport("DEBUG", "", tag, msg);
		}
	}


	/**
	 * 打印日志方法
	 */
	public static void e(String tag, String msg, Throwable throwable) {
		// On the SLF4J route the Throwable is passed along so the backend renders it; on the
		// stdout route the message is printed and the stack trace goes to standard error through
		// printStackTrace.
		if (isSlf4jValid) {
			logger.error(tag + SPLITOR + msg, throwable);
		} else {
			System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
			if (throwable != null) {
				throwable.printStackTrace();
			}
		}
	}

	public static void i(String tag, String msg, Boolean sunfireReport) {
		i(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("INFO", "", tag, msg);
		}
	}

	public static void v(String tag, String msg, Boolean sunfireReport) {
		v(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("VERBOSE", "", tag, msg);
		}
	}

	public static void w(String tag, String msg, Boolean sunfireReport) {
		w(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("WARN", "", tag, msg);
		}
	}

	public static void slsLoggerReport(String level, String bizAction, String bizProperty, String msg, Throwable throwable) {
		SlsLog slsLog = new SlsLog();
		slsLog.setLevel(level);
		slsLog.setBizAction(bizAction);
		slsLog.setBizProperty(bizProperty);
		if (throwable != null) {
			StringWriter sw = new StringWriter();
			throwable.printStackTrace(new PrintWriter(sw));
			// The full stack trace text is appended after a newline, so the remote record carries
			// it in the message body.
			msg = msg + "\n" + sw;
		}
		SlsLogger.info(slsLog, msg);
	}

	public static void d(String tag, String msg, Boolean sunfireReport, String bizAction) {
		d(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("DEBUG", bizAction, tag, msg);
		}
	}

	public static void i(String tag, String msg, Boolean sunfireReport, String bizAction) {
		i(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("INFO", bizAction, tag, msg);
		}
	}

	public static void v(String tag, String msg, Boolean sunfireReport, String bizAction) {
		v(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("VERBOSE", bizAction, tag, msg);

		}
	}

	public static void w(String tag, String msg, Boolean sunfireReport, String bizAction) {
		w(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("WARN", bizAction, tag, msg);
		}
	}

	public static void e(String tag, String msg, Boolean sunfireReport) {
		e(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("ERROR", "", tag, msg);
		}
	}

	public static void e(String tag, String msg, Boolean sunfireReport, String bizAction) {
		e(tag, msg);
		if (sunfireReport) {
			slsLoggerReport("ERROR", bizAction, tag, msg);
		}
	}

	public static void e(String tag, String msg, String bizAction, Throwable throwable) {
		// A report to SLS is sent only when a Throwable is given; with null the message is logged
		// locally and nothing is sent.
		if (throwable != null) {
			e(tag, msg, throwable);
			slsLoggerReport("ERROR", bizAction, tag, msg, throwable);
		} else {
			e(tag, msg);
		}
	}


}
