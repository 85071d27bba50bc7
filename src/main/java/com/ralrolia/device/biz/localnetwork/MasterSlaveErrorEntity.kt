package com.ralrolia.device.biz.localnetwork

/**
 * @fileName：MasterSlaveErrorEntity
 * @className：MasterSlaveErrorEntity
 * @desc：主从模式错误实体
 */
data class MasterSlaveErrorEntity(val errorCode: String, val errorMsg: String)
