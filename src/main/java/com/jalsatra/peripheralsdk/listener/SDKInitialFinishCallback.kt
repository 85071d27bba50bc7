/*
 * Signals completion with one boolean telling whether it succeeded.
 */
package com.jalsatra.peripheralsdk.listener

interface SDKInitialFinishCallback {
    fun isFinished(isSuccessful:Boolean)
}
