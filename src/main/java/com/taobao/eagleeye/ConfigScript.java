/*
 * Reads a small command file named eagleeye_config in the base log directory and runs each command
 * against the EagleEye runtime, so switches can change while the process runs. loadConfigScript
 * checks the file's size and modification time, reads its lines, and feeds one shared iterator to
 * nextCommand and executeCommand. A command that takes arguments pulls them from that same
 * iterator, so its arguments are just the next non-comment lines. The static lastModified is the
 * only state kept between calls, and it stops an unchanged file from being replayed. An exception
 * while running commands ends the pass without being reported.
 */
package com.taobao.eagleeye;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 配置脚本
 * <p>通过日志目录下的eagleeye_config文件热配置EagleEye，可实时改变配置，动态增加功能</p>
 * <pre>
 * 配置命令如下：
 *     addListener       [listenerName] [source]
 *     addBuiltInListener: [className] 
 *     removeListener   [listenerName]
 *     listListeners ：                        显示已注册的监听器信息
 *     listStatLoggers：                        显示度量器的信息
 *     listTraceLoggers：                    显示跟踪器的信息
 *     outputIndexes：                        把索引写到eagleeye.log中
 *     setEnableRecordQps [true|false]        是否记录QPS
 *     enableRpcLog [true|false]：             启用或停用RPC日志
 *     enableBizLog [true|false]：             启用或停用业务日志
 *     enableDumpLog [true|false]：             启用或停用dump日志
 *     enableForceDumpLog [true|false]：     强制dump每个请求
 *     getClassLocation：                     获取类所在位置
 *     getSamplingInterval：                获取当前采样率
 *     getSwitchesInfo：                    获取当前系统各开关信息
 *     setSamplingInterval [interval]：     动态设置采样率，范围[1, 9999]
 *     help：                                打印帮助信息
 * </pre>
 */
public class ConfigScript {
	
	/**
	 * Holds the modification time of the script run last; loadConfigScript compares against it so
	 * each file version runs once.
	 */
	public static long lastModified = 0;
	/**
	 * Read once at class load from the system property; when true, loadConfigScript returns at
	 * once.
	 */
	public static boolean disabled =
			"true".equalsIgnoreCase(StringUtils2.getSystemProperty("EAGLEEYE.DISABLE.CONFIG.SCRIPT"));
	
	
	/**
	 * Skips lines that are empty after trimLine or start with #, and returns the next remaining
	 * line, or null when the iterator is exhausted. It serves for both command names and their
	 * arguments, so an argument may sit on any later line past blanks and comments.
	 */
	public static final String nextCommand(Iterator<String> iter) {
		while(iter.hasNext()) {
			String str = iter.next();
			str = StringUtils2.trimLine(str);
			if(!StringUtils2.isEmpty(str) && !str.startsWith("#")) {
				return str;
			}
		}
		
		return null;
	}
	
	/**
	 * Dispatches on the exact, case-sensitive command name. Arguments are read through nextCommand
	 * from the caller's iterator, which moves the caller's position forward. A missing argument
	 * arrives as null and is passed straight on by the listener commands.
	 */
	public static void executeCommand(String command, Iterator<String> iter) {
		if("addListener".equals(command)) {
			String name = nextCommand(iter);
			String source = nextCommand(iter);
			EagleEye.selfLog("[DEBUG] Config addListener, name=" + name + ", source=" + source);
			ListenerRegistry.createListener(name, source);
		} else if("addBuiltInListener".equals(command)) {
			String builtInListenerName = nextCommand(iter);
			EagleEye.selfLog("[DEBUG] Config addBuiltInListener, className=" + builtInListenerName);
			ListenerRegistry.loadListener(builtInListenerName);
		} else if("removeListener".equals(command)) {
			String name = nextCommand(iter);
			EagleEye.selfLog("[DEBUG] Config removeListener, name=" + name);
			ListenerRegistry.removeListener(name);
		} else if ("listListeners".equals(command)) {
			EagleEye.selfLog("[DEBUG] Config listListeners: ");
			List<ContextListener> listeners = ListenerRegistry.getListeners();
			// Numbering starts at 1 because idx is raised before each log line.
			int idx=0;
			for (ContextListener listener : listeners) {
				idx++;
				EagleEye.selfLog("[DEBUG] " + "listener[" + idx + "] " + listener.getClass().getSimpleName()
				        + ", priority=" +listener.getPriority()+ ", source=" +listener.getSource());
	        }
		} else if ("listStatLoggers".equals(command)) {
			EagleEye.selfLog("[DEBUG] Config listStatLoggers: ");
			Map<String, MetricBuilder> statLoggerMap = StatLoggerRegistry.getStatLoggers();
	        Iterator<MetricBuilder> iterLoggers = statLoggerMap.values().iterator();
	        int idx = 0;
	        while (iterLoggers.hasNext()) {
	            MetricBuilder statLogger = iterLoggers.next();
	            idx++;
	            EagleEye.selfLog("[DEBUG] " + "statLogger[" + idx + "] " + statLogger.getName()
	            		+ ", outputLocation=" + statLogger.getHandler().getLocation()
	                    + ", interval=" + statLogger.getInterval() + "ms"
	                    + ", keyDelimiter=" + statLogger.getKeyDelimiter()
	                    + ", entryDelimiter=" + statLogger.getEntryDelimiter()
	                    + ", valueDelimiter=" + statLogger.getValueDelimiter());
	        }
		} else if ("listTraceLoggers".equals(command)) {
			EagleEye.selfLog("[DEBUG] Config listTraceLoggers: ");
			Map<String, TraceLogger> traceLoggerMap = TraceLoggerRegistry.getLoggers();
			Iterator<TraceLogger> iterTracers = traceLoggerMap.values().iterator();
			int num = 0;
			while (iterTracers.hasNext()) {
				TraceLogger tracer = iterTracers.next();
				num++;
				EagleEye.selfLog("[DEBUG] " + "traceLogger[" + num + "] " + tracer.getName() + ", outputLocation=" + tracer.getHandler().getLocation());
			}
		} else if ("outputIndexes".equals(command)) {
			EagleEye.selfLog("[DEBUG] Config outputIndexes to eagleeye.log");
			// For each stored index entry, the value goes before the key in the writeIndex call.
			for (Map.Entry<String, String> entry : EagleEye.indexes.entrySet()) {
				EagleEye.writeIndex(9, entry.getValue(), entry.getKey());
			}
		} else if ("setEnableRecordQps".equals(command)) {
			// When parseBoolean returns null, the setting is left unchanged and nothing is logged;
			// the enable commands below follow the same rule.
			Boolean enable = StringUtils2.parseBoolean(nextCommand(iter));
			if(enable != null) {
				EagleEye.selfLog("[DEBUG] Config setEnableRecordQps, enable=" + enable);
				QpsSwitch.getInstance().setRecordQps(enable);
			}
		} else if ("enableRpcLog".equals(command)) {
			Boolean enable = StringUtils2.parseBoolean(nextCommand(iter));
			if(enable != null) {
				EagleEye.selfLog("[DEBUG] Config enableRpcLog, enable=" + enable);
				if(enable) {
					EagleEye.enableRpcLog();
				} else {
					EagleEye.disableRpcLog();
				}
			}
		} else if ("enableBizLog".equals(command)) {
			Boolean enable = StringUtils2.parseBoolean(nextCommand(iter));
			if(enable != null) {
				EagleEye.selfLog("[DEBUG] Config enableBizLog, enable=" + enable);
				if(enable) {
					EagleEye.enableBizLog();
				} else {
					EagleEye.disableBizLog();
				}
			}
		} else if ("enableDumpLog".equals(command)) {
			Boolean enable = StringUtils2.parseBoolean(nextCommand(iter));
			if(enable != null) {
				EagleEye.selfLog("[DEBUG] Config enableDumpLog, enable=" + enable);
				EagleEye.enableDumpLog(enable);
			}
		} else if("enableForceDumpLog".equals(command)) {
			Boolean enable = StringUtils2.parseBoolean(nextCommand(iter));
			if(enable != null) {
				EagleEye.selfLog("[DEBUG] Config enableForceDumpLog, enable=" + enable);
				DumpWriter.setForceDump(enable);
			}
		} else if("getClassLocation".equals(command)) {
			EagleEye.selfLog("[DEBUG] Config getClassLocation, " + EagleEye.classLocation);
		} else if("getSamplingInterval".equals(command)) {
			EagleEye.selfLog("[DEBUG] Config getSamplingInterval, " + EagleEye.getSamplingInterval());
		} else if("getSwitchesInfo".equals(command)) {
			EagleEye.selfLog("[DEBUG] Config getSwitchesInfo, enableRpcLog=" + !EagleEye.isRpcLogDisabled()
			        + ", enableBizLog=" + !EagleEye.isBizLogDisabled()
			        + ", enableDumpLog=" + EagleEye.isDumpLogEnabled()
			        + ", enableForceLogDump=" + DumpWriter.isForceDump()
					+ ", enableRecordQps=" + QpsSwitch.getInstance().isRecordQps());
		} else if("setSamplingInterval".equals(command)) {
			// A value parseIntOrDefault cannot read becomes -1 and fails the range check. Values
			// such as 0 or 10000 are likewise dropped without a log line.
			int interval = StringUtils2.parseIntOrDefault(nextCommand(iter), -1);
			if (interval >= 1 && interval <= 9999) {
				EagleEye.selfLog("[DEBUG] Config setSamplingInterval, interval=" + interval);
				EagleEye.setSamplingInterval(interval);
			}
		} else if("help".equals(command)) {
			// Logs only a fixed text drawing, not the command list from the class comment.
			EagleEye.selfLog("[DEBUG] Config help: \r\n" +
					"\t                   _ooOoo_\r\n" +
					"\t                  o8888888o\r\n" +
					"\t                  88\" . \"88\r\n" +
					"\t                  (| -_- |)\r\n" +
					"\t                  O\\  =  /O\r\n" +
					"\t               ____/`---'\\____\r\n" +
					"\t             .'  \\\\|     |//  `.\r\n" +
					"\t            /  \\\\|||  :  |||//  \\\r\n" +
					"\t           /  _||||| -:- |||||-  \\\r\n" +
					"\t           |   | \\\\\\  -  /// |   |\r\n" +
					"\t           | \\_|  ''\\---/''  |   |\r\n" +
					"\t           \\  .-\\__  `-`  ___/-. /\r\n" +
					"\t         ___`. .'  /--.--\\  `. . __\r\n" +
					"\t      .\"\" '<  `.___\\_<|>_/___.'  >'\"\".\r\n" +
					"\t     | | :  `- \\`.;`\\ _ /`;.`/ - ` : | |\r\n" +
					"\t     \\  \\ `-.   \\_ __\\ /__ _/   .-` /  /\r\n" +
					"\t======`-.____`-.___\\_____/___.-`____.-'======\r\n" +
					"\t                   `=---='\r\n" +
					"\t^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^\r\n");
		} else {
			// An unknown name is logged and skipped, and the loop goes on with the next line,
			// which may be an argument meant for a mistyped command.
			EagleEye.selfLog("[DEBUG] Unknown config command: " + command);
		}
	}

	/**
	 * Runs the script only when its modification time differs from the stored one, so repeated
	 * calls replay a file only after it changes.
	 */
	public final static void loadConfigScript () {
		if (disabled) return;

		// baseLogDir is concatenated directly, so it must already end with a path separator.
		File scriptFile = new File(EagleEye.baseLogDir + "eagleeye_config");
		long fileLen = scriptFile.length();
		// A missing file reports length 0 and is skipped, as is any file of 10240 bytes or more;
		// for example, a 10240-byte file never runs.
		if(fileLen <= 0 || fileLen >= 10240) {
			return;
		}

		if(scriptFile.lastModified() == lastModified) {
			return;
		}

		EagleEye.selfLog("[DEBUG] Processing config script...");
		// The time is stored before reading, so a file whose read returns null, or whose commands
		// throw, is not retried until it is modified again.
		lastModified = scriptFile.lastModified();
		List<String> lines = StringUtils2.readLines(scriptFile);
		if(lines == null) {
			return;
		}

		// 开始执行指令
		Iterator<String> iter = lines.iterator();
		// An exception from any command stops the rest of this pass, but the end line is still
		// logged.
		try {
			while(true) {
				String command = nextCommand(iter);
				if(command == null) {
					break;
				}

				executeCommand(command, iter);
			}
		} catch (Exception e) {
			// 忽略执行指令时的异常
		}
		EagleEye.selfLog("[DEBUG] End config script");
	}
}
