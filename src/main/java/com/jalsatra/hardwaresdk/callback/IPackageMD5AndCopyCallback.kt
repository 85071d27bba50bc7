/*
 * Callback that receives an MD5 string, a path and a result flag, each nullable.
 */
package com.jalsatra.hardwaresdk.callback

interface IPackageMD5AndCopyCallback {
    /**
     * 得到 md5
     */
    fun onResult(md5: String?, path: String?, result: Boolean?)
}
