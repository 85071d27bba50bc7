/*
 * A reconnect task posted after a service disconnect. If the manager is still unbound and the
 * context is alive, it reruns init with no callback.
 */
package com.jalsatra.peripheralsdk

internal class ReconnectRunnable : Runnable {
    override fun run() {
        if (!ExternalScannerManager.serviceIsBinding && ExternalScannerManager.wContext?.get() != null) {
            ExternalScannerManager.wContext?.get()?.let {
                ExternalScannerManager.initExternalScannerSDK(it, null)
            }
        }
    }

    companion object {
        val instance = ReconnectRunnable()
    }
}
