/*
 * Lists device error codes, each carrying a category, a property, an error code string, a code
 * name and a Chinese description. Every entry uses the DEVICE_MANAGER category and the DEVICE_API
 * property. D01xx entries cover device management interface calls and D03xx entries cover the
 * local service. The companion lookup maps an error code string back to its entry, and any code
 * not in the list falls back to the success entry.
 */
package com.ralrolia.device.devicemng.android

/**
 * 设备错误码
 * @param category 设备经理大类
 * @param property 属性
 * @param errorCode 错误码
 * @param code 错误编码
 * @param desc 错误描述
 */
enum class DeviceErrorCodeEnum(val category: String, val property: String, val errorCode: String, val code: String, val desc: String) {

    //设备DEVICE_MANAGER大类
    DEVICE_API_SUCCESS(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0101", "DEVICE_API_SUCCESS", "设备管理接口调用成功"),
    DEVICE_API_UNKNOWN(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0102", "DEVICE_API_UNKNOWN", "设备管理接口未知"),
    DEVICE_API_INVALID_PARAM(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0103", "DEVICE_API_INVALID_PARAM", "设备管理接口参数非法"),
    DEVICE_API_BIZ_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0104", "DEVICE_API_BIZ_ERROR", "设备管理接口业务执行失败"),
    DEVICE_API_ACTIVATION_ILLEGAL(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0105", "DEVICE_API_ACTIVATION_ILLEGAL", "设备激活信息非法"),
    DEVICE_API_ACTIVATION_SAAS_EXCEPTION(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0106", "DEVICE_API_ACTIVATION_SAAS_EXCEPTION", "设备激活信息SaaS获取异常"),
    DEVICE_API_ILLEGALARGUMENT(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0107", "DEVICE_API_ILLEGALARGUMENT", "设备管理调用接口异常"),
    DEVICE_API_ENV_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0108", "DEVICE_API_ENV_ERROR", "设备管理获取环境标异常"),
    DEVICE_API_UTDID_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0109", "DEVICE_API_UTDID_ERROR", "设备管理获取utdid异常"),
    /**
     * This entry's code string differs from its constant name, so any caller matching on code will
     * see DEVICE_API_FIND_MASTER_ERROR.
     */
    DEVICE_API_IS_MASTER_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0110", "DEVICE_API_FIND_MASTER_ERROR", "设备管理查找主设备信息异常"),
    DEVICE_API_PARSE_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0111", "DEVICE_API_PARSE_ERROR", "数据解析异常"),
    DEVICE_API_FETCH_DEVICELIST_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0112", "DEVICE_API_FETCH_DEVICELIST_ERROR", "获取设备列表异常"),
    DEVICE_API_CONNECT_MASTER_POS_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0113", "DEVICE_API_CONNECT_MASTER_POS_ERROR", "TCP连接主设备异常"),
    DEVICE_API_SEND_DATA_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0114", "DEVICE_API_SEND_DATA_ERROR", "发送数据异常"),
    DEVICE_API_RECEV_DATA_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0115", "DEVICE_API_RECEV_DATA_ERROR", "客户端接收数据异常"),
    DEVICE_API_PROCESS_NOT_EXIST_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0116", "DEVICE_API_PROCESS_NOT_EXIST_ERROR", "本地服务容器进程不存在"),
    DEVICE_API_THREAD_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0117", "DEVICE_API_THREAD_ERROR", "线程异常"),
    /**
     * The D03xx group still uses the DEVICE_API property, so the errorCode prefix is the only
     * thing separating local service errors from interface errors.
     */
    DEVICE_LS_CONNECT_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0301", "DEVICE_LS_CONNECT_ERROR", "连接本地服务异常"),
    DEVICE_LS_REQUEST_TIMEOUT(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0302", "DEVICE_LS_REQUEST_TIMEOUT", "请求本地服务接口超时"),
    DEVICE_LS_RESPONSE_EMPTY(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0303", "DEVICE_LS_RESPONSE_EMPTY", "请求本地服务返回数据为空"),
    DEVICE_LS_RESPONSE_BIZ_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0304", "DEVICE_LS_RESPONSE_BIZ_ERROR", "请求本地服务返回业务异常错误"),
    DEVICE_LS_READ_HEALTH_FILE_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0305", "DEVICE_LS_READ_HEALTH_FILE_ERROR", "读取本地服务健康度文件失败"),
    DEVICE_LS_PARSE_HEALTH_FILE_ERROR(CategoryEnum.DEVICE_MANAGER.code, PropertyEnum.DEVICE_API.code, "D0306", "DEVICE_LS_PARSE_HEALTH_FILE_ERROR", "解析本地服务健康度文件失败");


    companion object {

        /**
         * 根据错误码获取错误枚举信息
         */
        @JvmStatic
        fun getDeviceErrorCodeEnum(errorCode: String): DeviceErrorCodeEnum {
            // The scan is linear over values(), which builds a new array on every call, and the
            // first entry whose errorCode matches exactly is returned. For example, "D0302" gives
            // DEVICE_LS_REQUEST_TIMEOUT.
            for (dece in DeviceErrorCodeEnum.values()) {
                if (dece.errorCode == errorCode) {
                    return dece;
                }
            }
            // An unknown or empty code returns DEVICE_API_SUCCESS rather than null or an error, so
            // callers cannot tell an unmatched code from a real success.
            return DEVICE_API_SUCCESS;
        }
    }


}
