/*
 * Delivers a preview frame as nullable raw bytes plus its width and height.
 */
package com.jalsatra.peripheralsdk.listener

/**
 * 扫描仪预览
 */
interface ScannerPreviewListener {

	fun onResponse(orginalData:ByteArray?,width:Int,height:Int):Unit

}
