/*
 * Identifiers for device-status monitors covering Bluetooth, CPU, memory, storage, intranet IP,
 * connectivity and network speed. Each value is upper-case and equals its own constant name.
 */
package com.jalsatra.hardwaresdk.constant

const val MONITOR_BLUETOOTH_STATUS = "MONITOR_BLUETOOTH_STATUS" //蓝牙状态信息

const val MONITOR_CPU_USAGE_STATUS = "MONITOR_CPU_USAGE_STATUS" //cpu占用信息

const val MONITOR_MEMORY_USAGE_STATUS = "MONITOR_MEMORY_USAGE_STATUS" //内存占用信息

const val MONITOR_SDCARD_USAGE_STATUS = "MONITOR_SDCARD_USAGE_STATUS" //储存占用信息

const val MONITOR_INTRANET_IPADDRESS_STATUS = "MONITOR_INTRANET_IPADDRESS_STATUS" //内网IP地址

const val MONITOR_NETWORK_CONN_STATUS = "MONITOR_NETWORK_CONN_STATUS" //网络连接信息

const val MONITOR_NETWORK_SPEED_STATUS = "MONITOR_NETWORK_SPEED_STATUS" //网络网速信息
