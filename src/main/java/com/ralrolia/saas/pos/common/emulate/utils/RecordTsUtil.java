/*
 * Produces millisecond timestamps for recorded messages. When the record client reports that
 * recording is open, each call adds a shared, ever-growing offset that is stepped by 2 under a
 * fair static lock. Otherwise it returns the plain current time.
 */
package com.ralrolia.saas.pos.common.emulate.utils;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.emulate.client.ClientManager;
import com.ralrolia.saas.pos.common.emulate.client.RecordClient;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 处理时间戳工具
 */
public class RecordTsUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger("EMULATE");

    /**
     * A fair lock, so threads waiting for it are granted it in arrival order.
     */
    private static final Lock TS_LOCK = new ReentrantLock(true);
    private static final RecordClient recordClient = ClientManager.getRecordClient();
    /**
     * Never reset, so after three recording-open calls the offset is 6.
     */
    private static long cnt = 0;

    public static long genIdx() {
        return System.currentTimeMillis();
    }

    public static long genRecordTs() {
        CommonBizResult<Boolean> result = recordClient.isRecordOpen();
        // Null data is treated the same as recording being closed.
        if (result.getData() == null || Boolean.FALSE.equals(result.getData())) {
            return genIdx();
        }

        boolean locked = false;
        try {
            // Waits at most 2 seconds. On a timeout the error is logged and execution still
            // continues to the increment below.
            locked = TS_LOCK.tryLock(2, TimeUnit.SECONDS);
            if (!locked) {
                LoggerAsynUtil.error(LOGGER, "生成录制时间时获取锁异常");
            }
            cnt += 2;
            // For example, if the clock reads 1000 and cnt moves from 4 to 6, the result is 1006.
            return genIdx() + cnt;
        } catch (InterruptedException e) {
            LoggerAsynUtil.error(LOGGER, "生成录制时间被中断");
        } finally {
            // only release the lock when it was actually acquired
            if (locked) {
                TS_LOCK.unlock();
            }
        }

        // Only reached after an interruption, which falls back to the plain clock value.
        return genIdx();
    }

}
