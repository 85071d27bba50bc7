/*
 * Runs tasks on one lazily created background HandlerThread shared by all callers. post and
 * postDelayed build the thread and its Handler on first use. clear quits the looper and drops both
 * references, so the next post starts a fresh thread. clearMsg only discards queued tasks and
 * keeps the thread.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils

import android.os.Handler
import android.os.HandlerThread

import java.util.Random

class SingleThreadExecutor {
    companion object {
        private var sHandler: Handler? = null
        private var sHandlerThread: HandlerThread? = null

        @JvmStatic
        @Synchronized
        fun clear() {
            try {
                // Quitting the looper discards tasks still queued. Any exception here is ignored,
                // so the fields below are always reset.
                sHandler?.looper?.quit()
            } catch (t: Throwable) {
            }
            sHandler = null
            sHandlerThread = null
        }

        @JvmStatic
        fun clearMsg(){
            // Not synchronized. A null token removes every pending callback and message.
            sHandler?.removeCallbacksAndMessages(null)
        }

        @JvmStatic
        @Synchronized
        fun post(run: Runnable) {
            var isPost = false
            // A thread left over without a handler is quit before a replacement starts, so at most
            // one thread stays alive through this path.
            if (sHandler == null) {
                sHandlerThread?.let {
                    if (it.isAlive) {
                        it.quit()
                    }
                }
                sHandlerThread = HandlerThread("LOG" + Random().nextInt(100))
                sHandlerThread?.start()
                var first = false
                try {
                    sHandler = Handler(sHandlerThread!!.looper)
                    first = true
                } catch (throwable: Throwable) {
                }
                if (first) {
                    isPost = true
                }
            } else {
                isPost = true
            }
            // If handler creation failed or the thread is no longer alive, the runnable is dropped
            // without notice.
            if (isPost && sHandlerThread != null && sHandlerThread!!.isAlive && sHandlerThread?.looper != null) {
                sHandler?.post(run)
            }
        }

        @JvmStatic
        @Synchronized
        fun postDelayed(run: Runnable, l: Long) {
            var isPost = false
            // Unlike post, this path does not quit an earlier thread, and it always uses the name
            // "LOG".
            if (sHandler == null) {
                sHandlerThread = HandlerThread("LOG")
                sHandlerThread?.start()
                var first = false
                try {
                    sHandler = Handler(sHandlerThread!!.looper)
                    first = true
                } catch (throwable: Throwable) {
                }
                isPost = first
            } else {
                isPost = true
            }
            if (isPost && sHandlerThread != null && sHandlerThread!!.isAlive && sHandlerThread?.looper != null) {
                // The delay l is in milliseconds, counted from now on the handler's looper.
                sHandler?.postDelayed(run, l)
            }
        }
    }
}
