/*
 * Reports failed SLS sends as warnings, but at most one every minute, so a burst of failures
 * yields a single log line. Successful results are ignored. A failure must pass an unlocked time
 * check, then win a fair lock within five seconds, then pass the same check again before
 * lastPrintMs is updated and the warning is written.
 */
package com.ralrolia.saas.pos.component.log;

import com.ralrolia.saas.pos.common.util.BooleanUtil;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;
import com.ralrolia.saas.pos.component.log.entity.SlsResult;
import com.ralrolia.saas.pos.component.log.producer.SlsCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SlsCallbackLogPrinter implements SlsCallback {

    private static final Logger LOGGER = LoggerFactory.getLogger("DEFAULT");

    /** 输出log间的间隔 */
    private static final long PRINT_LOG_LIMIT = TimeUnit.MINUTES.toMillis(1);

    /** 最后一次输出日志时间(毫秒) */
    private volatile long lastPrintMs = 0;

    /** 输出log的锁 */
    private final Lock lock = new ReentrantLock(true);

    /**
     * @return 如果根据当前时间, 可以再次输出log, 返回true, 否则返回false
     */
    private boolean canPrint(long nowMs) {
        // True only when more than one minute has passed since the last print. With lastPrintMs at
        // 1,000,000, a now of 1,060,000 gives 0 and is refused, while 1,060,001 is allowed.
        // Because lastPrintMs starts at 0, the first failure prints.
        return (nowMs - PRINT_LOG_LIMIT - this.lastPrintMs) > 0L;
    }

    @Override
    public void onCompletion(SlsResult result) {

        if (BooleanUtil.isTrue(result.isSuccessful())) {
            return;
        }

        // doubleCheck
        long now = System.currentTimeMillis();
        if (!canPrint(now)) {
            return;
        }

        // try lock
        boolean locked;
        try {
            locked = this.lock.tryLock(5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }

        // if not lock, return
        if (!locked) {
            return;
        }

        // check again
        try {
            // Rechecked under the lock so that, of the threads that passed the first check
            // together, only the first one prints.
            if (!canPrint(now)) {
                return;
            }
            this.lastPrintMs = now;

            LoggerAsynUtil.warn(LOGGER, "sls snd failed, {0}", result);

        } finally {
            try {
                this.lock.unlock();
            } catch (Throwable e) {
                // 忽略
            }
        }
    }
}
