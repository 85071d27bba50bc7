/*
 * Singleton context listener at priority 500 that holds a RateLimiter built with 10 and 1000; it
 * overrides no callbacks.
 */
package com.taobao.eagleeye;

public class ThrottledListener extends ContextListener {

	public static final ThrottledListener getInstance() {
		return INSTANCE;
	}
	
	public static final ThrottledListener INSTANCE = new ThrottledListener();
	
	public final RateLimiter limiter = new RateLimiter(10L, 1000L);
	
	public ThrottledListener() {
		priority = 500;
	}

}
