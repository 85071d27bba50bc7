package com.jalsatra.hardwaresdk.callback

/**
 * The outcome of a printer firmware upgrade, with the printer proxy's message.
 */
interface IPrinterUpgradeCallback {
    fun onUpgradeResult(success: Boolean, message: String)
}
