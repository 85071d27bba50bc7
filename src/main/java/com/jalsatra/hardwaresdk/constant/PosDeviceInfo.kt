/*
 * String keys that name device-information queries, one for each readable property such as
 * volumes, Bluetooth, CPU, storage, network addresses and screen metrics. Each value is a
 * camelCase method name, so any code that compares against these keys must match the exact string,
 * including its case. As top-level const vals, they are inlined at compile time wherever they are
 * used.
 */
package com.jalsatra.hardwaresdk.constant

const val METHOD_GET_ALARMVOLUME = "getAlarmVolume" //获取闹钟音量

const val METHOD_GET_ANDROIDVERSION = "getAndroidVersion" //获取android版本

const val METHOD_GET_AUDIOMODE = "getAudioMode"//获取音频模式

const val METHOD_GET_BLUETOOTHBONDEDDEVICES = "getBluetoothBondedDevices" //获取已配对的蓝牙设备

const val METHOD_GET_BLUETOOTHISENABLE = "getBluetoothIsEnable"  //蓝牙是否可用

const val METHOD_GET_BLUETOOTHMACADDRESS = "getBluetoothMacAddress" //蓝牙mac地址

const val METHOD_GET_BLUETOOTHNAME = "getBluetoothName" //蓝牙名称

const val METHOD_GET_BRAND = "getBrand" //设备品牌

const val METHOD_GET_BRIGHTNESS = "getBrightness" //屏幕亮度

const val METHOD_GET_CPUCLOCKSPEED = "getCPUClockSpeed" //CPU主频速率

const val METHOD_GET_CPUMODEL = "getCPUModel" //CPU型号

const val METHOD_GET_CPUUSAGE = "getCPUUsage" //CPU使用率

const val METHOD_GET_ETHERNETCONNECTIONSTATUS = "getEthernetConnectionStatus" //以太网连接状态

const val METHOD_GET_ETHERNETMAC = "getEthernetMac" //以太网Mac地址

const val METHOD_GET_IMEI = "getIMEI" //IMEI

const val METHOD_GET_INTERNALAVAILABLESIZE = "getInternalAvailableSize" //外存可用空间

const val METHOD_GET_INTERNALTOTALSIZE = "getInternalTotalSize"  //外存总空间

const val METHOD_GET_INTERNALUSEDSIZE = "getInternalUsedSize" //外存已用空间

const val METHOD_GET_INTERNETIPADDRESS = "getInternetIPAddress" //获取外网IP地址

const val METHOD_GET_INTRANETIPADDRESS = "getIntranetIPAddress" //获取内网IP地址

const val METHOD_GET_KERNELVERSION = "getKernelVersion"  ////内核版本

const val METHOD_GET_MANUFACTURER = "getManufacturer" //设备制造商

const val METHOD_GET_MEDIAVOLUME = "getMediaVolume"   //媒体音量

const val METHOD_GET_MEMORYAVAILABLESIZE = "getMemoryAvailableSize" //内存可用空间

const val METHOD_GET_MEMORYTOTALSIZE = "getMemoryTotalSize" //内存总空间

const val METHOD_GET_MEMORYUSEDSIZE = "getMemoryUsedSize"//内存已用空间

const val METHOD_GET_MODEL = "getModel" //设备型号

const val METHOD_GET_NOTIFICATIONVOLUME = "getNotificationVolume" //通知音量

const val METHOD_GET_SYSTEMVERSION = "getSystemVersion" //系统版本

const val METHOD_GET_SCREENDENSITY = "getScreenDensity" //屏幕密度

const val METHOD_GET_SCREENRESOLUTION = "getScreenResolution" //屏幕分辨率

const val METHOD_GET_SCREENSIZE = "getScreenSize" //屏幕尺寸

const val METHOD_GET_SERIAL = "getSerial" //设备序列号

const val METHOD_GET_WIFICONNECTIONSTATUS = "getWifiConnectionStatus" //wifi是否可用

/**
 * This value spells WIFI in capitals, while the connection-status key spells Wifi, so callers must
 * use each string exactly as written.
 */
const val METHOD_GET_WIFIMAC = "getWIFIMac" //WIFI MAC地址

const val METHOD_GET_USBINFO = "getUsbInfo" //获取usb信息

/**
 * This key is separate from getUsbInfo, and the two strings differ, so each one selects its own
 * query.
 */
const val METHOD_GET_DEVICE_USB = "getDeviceUsb" //获取设备usb信息
