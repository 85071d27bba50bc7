/*
 * Hardware self-test keys, all lower-case except the Ethernet test, whose value starts with a
 * capital letter.
 */
package com.jalsatra.hardwaresdk.constant

const val TEST_WIFI = "wifi" //wifi测试连接

const val TEST_DDR_EMMC_SIZE_VERIFY ="ddr_emmc_size_verify" // DDR/EMMC容量校验

const val TEST_SECURITY = "security" //安全性测试

const val TEST_EFUSE = "efuse" // EFUSE测试

const val TEST_BLUETOOTH = "bluetooth" //蓝牙测试

const val TEST_ETHERNET = "Ethernet"  //以太网测试

const val TEST_PING = "ping"
