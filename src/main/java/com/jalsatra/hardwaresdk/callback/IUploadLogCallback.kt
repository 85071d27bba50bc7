/*
 * Callback that reports upload progress as two longs, success paths, or a failure message.
 */
package com.jalsatra.hardwaresdk.callback

interface IUploadLogCallback {
    fun onProgress(progress: Long, max: Long)
    fun onOssSuccess(path: String)
    fun onSystemSuccess(path: String)
    fun onFailure(error_msg: String)
}
