/*
 * Builds SunfireLog records, either from an ErrorCodeEnum or from raw fields, and hands them to
 * SunfireLogger on the SingleThreadExecutor thread. Callers never wait on the logger or see its
 * exceptions. The overloads without rt forward 0, which leaves the record's rt unset.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils

import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum
import com.ralrolia.saas.pos.log.api.logger.SunfireLogger
import com.ralrolia.saas.pos.log.api.model.SunfireLog

fun sunfireReport(enum: ErrorCodeEnum, status: String? = "N", extra: String? = "") {
    com.ralrolia.saas.pos.appstore.sdk.utils.sunfireReport(enum, status, extra, 0)
}

fun sunfireReport(enum: ErrorCodeEnum, status: String? = "N", extra: String? = "", rt: Long = 0) {
    // The category, property, code and description of the enum become the matching log fields.
    com.ralrolia.saas.pos.appstore.sdk.utils.sunfireReport(enum.category, enum.property, enum.code, enum.desc, status, extra, rt)
}

fun sunfireReport(bizCategory: String, bizProperty: String, errorCode: String, errorMessage: String, status: String? = "N", extra: String? = "") {
    com.ralrolia.saas.pos.appstore.sdk.utils.sunfireReport(bizCategory, bizProperty, errorCode, errorMessage, status, extra, 0)
}

fun sunfireReport(bizCategory: String, bizProperty: String, errorCode: String, errorMessage: String, status: String? = "N", extra: String? = "", rt: Long = 0) {
    val tvLog = SunfireLog()
    tvLog.errorCode = errorCode
    tvLog.errorMessage = errorMessage
    tvLog.bizCategory = bizCategory
    tvLog.status = status
    tvLog.bizProperty = bizProperty
    tvLog.bizExtra1 = extra
    // rt is recorded only when positive. For example, 0 from the shorter overloads leaves the
    // field untouched.
    if(rt>0){
        tvLog.rt = rt.toString()
    }
    // The record is built before it is queued, so changes the caller makes afterwards are not
    // captured. Any logger exception is swallowed.
    SingleThreadExecutor.post(Runnable {
        try {
            SunfireLogger.info(tvLog, extra)
        } catch (throwable: Throwable) {
        }
    })
}

/**
 * Adds bizAction but never sets rt. Otherwise it fills the same fields as the rt overload.
 */
fun sunfireReport(bizAction: String, bizCategory: String, bizProperty: String, errorCode: String, errorMessage: String, status: String? = "N", extra: String? = "") {
    val tvLog = SunfireLog()
    tvLog.bizAction = bizAction
    tvLog.errorCode = errorCode
    tvLog.errorMessage = errorMessage
    tvLog.bizCategory = bizCategory
    tvLog.status = status
    tvLog.bizProperty = bizProperty
    tvLog.bizExtra1 = extra
    SingleThreadExecutor.post(Runnable {
        try {
            SunfireLogger.info(tvLog, extra)
        } catch (throwable: Throwable) {
        }
    })
}
