/*
 * Shared constants: a log tag, a manual prefix, a version string, service bind actions and package
 * names, integer codes for cleaning categories, and keys for returned code and message.
 */
package com.jalsatra.hardwaresdk.constant

//TAG
const val TAG = "HWDA.HardwareSDKManager"

//MANUAL_PREFIX
const val MANUAL_PREFIX = "MANUAL"

//AAR版本
const val AAR_VERSION = "V1.3.0.10"

//BIND_HARDWARE_SERVICE_ACTION
const val BIND_HARDWARE_SERVICE_ACTION = "com.jalsatra.action.hardwaresdk.service.device"

//HARDWARE_PACKAGE
const val APK_HARDWARE_SDK_PACKAGE_NAME = "com.jalsatra.hardwaresdk.service"

//BIND_PRINTER_UPGRADE_ACTION
const val BIND_PRINTER_UPGRADE_ACTION = "com.jalsatra.action.printer.upgrade"

//PRINTER_PACKAGE
const val APK_PRINTER_PROXY_PACKAGE_NAME = "com.jalsatra.network.printerproxy"

//清理类型
const val RUBBISH_LOG_TITLE = 1  //log日志
/**
 * Categories are numbered upward from one, one code per kind of file.
 */
const val RUBBISH_APK_TITLE = 2  //安装包
const val RUBBISH_TMP_TITLE = 3  //tmp文件
const val RUBBISH_OTHERS_TITLE = 4  //其他


/**
 * Key names under which a returned code and message are stored.
 */
const val RETURN_CODE = "return_code"
const val RETURN_MSG = "return_msg"
