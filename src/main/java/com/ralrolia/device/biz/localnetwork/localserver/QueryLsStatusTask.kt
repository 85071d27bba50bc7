/*
 * Runnable that starts one local-server lifecycle status query.
 */
package com.ralrolia.device.biz.localnetwork.localserver

object QueryLsStatusTask: Runnable {
    override fun run() {
        LocalserverStatusProcessor.instance.queryLsLifecycleStatus()
    }
}
