/*
 * Repeats a listener callback on the main thread at a fixed interval: startCycle posts one delayed
 * message, and each delivery runs onCycleTask and then posts the next one while isRunning stays
 * true.
 */
package com.ralrolia.device.devicemng.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CountDownHandler {
    private static final int WHAT_CYCLE = 0x02;
    private int requestCount = 0;
    private volatile boolean isRunning = false;
    private int mCycleTime = 5; // 秒

    public CountDownHandler(CountDownListener countDownListener) {
        this.mCountDownListener = countDownListener;
    }

    public CountDownHandler(CountDownListener countDownListener, int cycleTime) {
        this.mCountDownListener = countDownListener;
        this.mCycleTime = cycleTime;
    }

    private CountDownListener mCountDownListener;


    private long getDelayTime() {
        // Cycle time is in seconds, so 5 gives 5000 ms; zero or a negative value falls back to
        // 300000 ms, five minutes.
        return mCycleTime > 0 ? mCycleTime * 1000 : 5 * 60 * 1000;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (mCountDownListener != null) {
                    // The count is raised when the message is posted, so the first call after
                    // startCycle receives 1, then 2, and so on.
                    mCountDownListener.onCycleTask(requestCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Rescheduling sits in finally, so an exception from the listener does not end the
                // cycle.
                if (isRunning) {
                    sendCycleMessage();
                }
            }
        }
    };

    private void sendCycleMessage() {
        Message message = new Message();
        message.what = WHAT_CYCLE;
        // Removing pending messages first keeps at most one cycle message queued.
        mHandler.removeMessages(WHAT_CYCLE);
        mHandler.sendMessageDelayed(message, getDelayTime());
        requestCount++;
    }

    public void clear() {
        // Drops pending messages but leaves isRunning set, so a later startCycle does nothing
        // until stopCycle runs.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void startCycle() {
        if (!isRunning) {
            requestCount = 0;
            isRunning = true;
            sendCycleMessage();
        }
    }

    public void stopCycle() {
        if (isRunning) {
            isRunning = false;
            mHandler.removeMessages(WHAT_CYCLE);
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    public interface CountDownListener {
        /**
         * @param requestCount 第几次
         */
        void onCycleTask(int requestCount);

    }
}
