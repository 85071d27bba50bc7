/*
 * Allows at most maxTokens acquisitions per interval using a lock-free counter: each acquisition
 * decrements tokens by compare-and-set, and the first caller seen past the refill time resets them
 * to maxTokens and schedules the next refill. Example with maxTokens 3: three calls succeed and
 * the fourth fails until the refill time passes.
 */
package com.taobao.eagleeye;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 限流器， 支持频率和数目的限流 <br/>
 * 不保证严格的限流速率， 高并发下可能有一点点瞬时突破
 */
public class RateLimiter {
    public final long      maxTokens;
    public final long      intervalMillis; // 单位毫秒
    public volatile long   nextRefillMillis;
    public AtomicLong      tokens;

    public RateLimiter(long maxTokens, long intervalMillis){
        if( maxTokens <= 0) {
            throw new IllegalArgumentException("maxTokens 需要大于 0: " + maxTokens);
        }
        if( intervalMillis < 1000){
            throw new IllegalArgumentException("intervalMillis 需要大于等于 1000 毫秒: " + intervalMillis);
        }
        this.maxTokens = maxTokens;
        this.intervalMillis = intervalMillis;
        // Aligned down to a whole second; e.g. created at 12345 ms with a 1000 ms interval, the
        // first refill is due after 13000.
        this.nextRefillMillis = System.currentTimeMillis()/1000*1000 + intervalMillis;
        this.tokens = new AtomicLong(maxTokens);
    }

    public boolean tryAcquire(long currentTimeMillis) {
        long oldTokens, newTokens;
        if( currentTimeMillis > nextRefillMillis ){
            oldTokens = tokens.get();
            // Only the thread whose reset succeeds moves the refill time, which is taken from the
            // clock rather than from the passed time.
            if( tokens.compareAndSet(oldTokens, this.maxTokens)) {
                this.nextRefillMillis = System.currentTimeMillis()/1000*1000 + intervalMillis;
            }
        }
        do {
            oldTokens = tokens.get();
            // Stops without decrementing when empty, so the count never goes below zero and the
            // call returns false.
            if( oldTokens <=0 ){
                break;
            }
            newTokens = oldTokens - 1;
        } while(!tokens.compareAndSet(oldTokens, newTokens));

        return oldTokens > 0;
    }
}
