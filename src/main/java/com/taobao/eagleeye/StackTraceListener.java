/*
 * Singleton context listener that ends the active stack-trace collection when the matching call
 * returns. stackTraceTask holds at most one StackTraceReporter. onAfter compares the finished
 * event with the current stack top and calls stopMatching. stopMatching stops the reporter and
 * clears the slot only if the slot still holds that reporter.
 */
package com.taobao.eagleeye;

import java.util.concurrent.atomic.AtomicReference;

public class StackTraceListener extends ContextListener {

	public static final StackTraceListener getInstance() {
		return INSTANCE;
	}
	
	public static final StackTraceListener INSTANCE = new StackTraceListener();

	public final AtomicReference<StackTraceReporter> stackTraceTask 
			= new AtomicReference<StackTraceReporter>(null);

	public StackTraceListener() {
		priority = 500;
	}

	@Override
	public void onAfter(StackInfo event) {
		StackTraceReporter task = stackTraceTask.get();
		if(task == null) {
			return; // 当前没有收集堆栈的任务
		}

		StackInfo top = EagleEye.getCurrentStackInfo();
		// A null event stops against the current top; otherwise a stop is attempted only when a
		// top exists and its key differs from the event's key.
		if (event == null) {
			stopMatching(task, top);
		} else if (top != null && !event.getKey().equals(top.getKey())) {
			stopMatching(task, top);
		}
	}

	public final void stopMatching(StackTraceReporter reporter, StackInfo e2) {
		StackInfo e1 = reporter.getEvent();
		// 如果不符合条件
		if (e1 != e2 && e2 != null && !e1.getKey().equals(e2.getKey())) {
			return; // 当前事件和退出事件不匹配，直接返回
		}
		// 停止并移除分析器
		reporter.stop();
		// compareAndSet leaves the slot alone if it already holds a different reporter.
		stackTraceTask.compareAndSet(reporter, null);
	}
}
