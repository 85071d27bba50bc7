/*
 * Base class for log destinations. Subclasses must implement write, while flush, close, onStart
 * and onStop do nothing and getLocation returns null unless overridden.
 */
package com.taobao.eagleeye;

/**
 * 日志接收器
 */
public abstract class LogSink {
	
	public LogSink() {
	}
	
	/**
	 * 写入一个消息
	 */
	public abstract void write(String message);
	
	public void flush() {
		return;
	}
	
	public void close() {
		return;
	}
	
	public String getLocation() {
		return null;
	}
	
	public void onStart() {
		return;
	}
	
	public void onStop() {
		return;
	}

}
