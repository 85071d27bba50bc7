/*
 * Periodic job contract: a repeat interval in milliseconds plus a run step.
 */
package com.taobao.eagleeye;

public interface ScheduledTask {

	long getIntervalMillis();
	
	void run() throws Exception;
}
