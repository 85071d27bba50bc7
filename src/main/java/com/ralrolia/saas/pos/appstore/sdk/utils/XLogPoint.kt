/*
 * Sends SlsLog entries through SlsLogger on the calling thread, unlike sunfireReport. The shorter
 * overload fixes bizAction to "appstore".
 */
package com.ralrolia.saas.pos.appstore.sdk.utils

import com.ralrolia.saas.pos.log.api.logger.SlsLogger
import com.ralrolia.saas.pos.log.api.model.SlsLog

fun xlogReport(bizProperty: String, extra: String? = "") {
    val tvLog = SlsLog()
    tvLog.bizAction = "appstore"
    tvLog.bizProperty = bizProperty
    SlsLogger.info(tvLog, extra)
}

fun xlogReport(bizAction: String = "", bizProperty: String, extra: String? = "") {
    val tvLog = SlsLog()
    tvLog.bizAction = bizAction
    tvLog.bizProperty = bizProperty
    SlsLogger.info(tvLog, extra)
}
