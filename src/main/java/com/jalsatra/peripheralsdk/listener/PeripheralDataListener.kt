/*
 * Receives peripheral output as one nullable string through a single callback.
 */
package com.jalsatra.peripheralsdk.listener

/**
 * 外设callBack
 */
interface PeripheralDataListener {


	fun onResponse(response: String?)






}
