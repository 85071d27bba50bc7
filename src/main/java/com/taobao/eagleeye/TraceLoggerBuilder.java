/*
 * Builds a TraceLogger by resolving a file name, wrapping a rolling file writer or the supplied
 * output in an AsyncLogger, and registering that logger for shutdown. getOrCreate goes through the
 * registry so each name yields one logger, while create builds a new one on every call.
 */
package com.taobao.eagleeye;

/**
 * {@link TraceLogger} 创建器
 * 
 *
 */
public final class TraceLoggerBuilder extends FileOptions<TraceLoggerBuilder> {

    /** 引擎输出(可选) */
    public LogSink output = null;
    /** 缓冲区大小 */
    public int bufferSize = 4096;
    /** 最大队列 */
    public int maxQueue = 0;
    
    public TraceLoggerBuilder(String name) {
		super(name);
	}

    /**
     * 设置日志输出目标
     * 
     * @param output {@link AsyncLogger}
     *            或其它写出目标
     */
    public TraceLoggerBuilder setOutput(LogSink output) {
        this.output = output;
        return this;
    }

    /**
     * 获取或创建 TraceLogger
     * 
     * @return 返回TraceLogger实例
     */
    public TraceLogger getOrCreate() {
        return TraceLoggerRegistry.getOrCreateLogger(this);
    }

    /**
     * 创建 TraceLogger
     * 
     * @return 返回TraceLogger实例
     */
    public TraceLogger create() {
    	String fileName;
        // dir null gives the base log dir plus "trace-<name>.log". A dir without a trailing slash
        // or backslash is used as the full file path. A dir ending in a separator gets the file
        // name appended, so "/tmp/logs/" with name "a" gives "/tmp/logs/trace-a.log".
        if (dir == null) {
            fileName = EagleEye.baseLogDir + "trace-" + name + ".log";
        } else if (!(dir.endsWith("/")) && !(dir.endsWith("\\"))) {
        	fileName = dir;
        } else {
        	fileName = dir + "trace-" + name + ".log";
        }

        // writer resolve
        LogSink writer = this.output;
        // maxFileSize and maxHistory only take effect here, when no output was set.
        if (writer == null) {
            RollingFileWriter handler = new RollingFileWriter(fileName, maxFileSize);
            writer = handler;
            handler.setMaxBackups(maxHistory);
        }

        // logger init
        AsyncLogger tracer;
        // An output that is already an AsyncLogger is used as is, so bufferSize, maxQueue and
        // delimiter do not apply to it.
        if (writer instanceof AsyncLogger) {
            tracer = (AsyncLogger) writer;
        } else {
            tracer = new AsyncLogger(bufferSize, maxQueue);
            tracer.start(writer, new DelimitedFormatter2(delimiter), "TraceLog-" + name);
        }

        ShutdownRegistry.register(tracer);

        return new TraceLogger(name, tracer);
    }

}
