/*
 * Callback interface that reports a single boolean through initFinished.
 */
package com.jalsatra.hardwaresdk.callback

interface IInitFinishCallback {
    fun initFinished(initFinish: Boolean)
}
