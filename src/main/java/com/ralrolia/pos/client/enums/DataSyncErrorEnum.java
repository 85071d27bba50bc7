/*
 * Lists the error codes for data sync failures through the shared ErrorCode interface. Each
 * constant pairs a code string with a readable message covering sync methods, time ranges, device
 * and shop lookups and activation.
 */
package com.ralrolia.pos.client.enums;

import com.ralrolia.saas.hall.common.error.ErrorCode;

public enum DataSyncErrorEnum implements ErrorCode {

    /**
     * Each code string is the same as its constant name, so the name can be used as the code.
     */
    SYNC_METHOD_NOT_EXIT("SYNC_METHOD_NOT_EXIT", "同步方法不存在"),
    ILLEGAL_DATE("ILLEGAL_DATE", "不合法的时间区间"),
    DEVICE_COMMERCIAL_ID_EMPTY("DEVICE_COMMERCIAL_ID_EMPTY", "客如云设备CommercialID为空"),
    DEVICE_DEVICE_ID_EMPTY("DEVICE_DEVICE_ID_EMPTY", "客如云设备DeviceID为空"),
    DEVICE_DEVICE_STATUS_ERROR("DEVICE_DEVICE_STATUS_ERROR", "客如云设备状态错误"),
    CAN_NOT_FIND_SHOP_DEVICE("CAN_NOT_FIND_SHOP_DEVICE", "商户设备不存在"),
    PRODUCT_MODEL_NOT_EXIT("PRODUCT_MODEL_NOT_EXIT", "商户设备型号不存在"),
    UNKNOWN_APPLICATION_ID("UNKNOWN_APPLICATION_ID", "未知applicationID"),
    DEVICE_MODEL_NOT_EXIT("DEVICE_MODEL_NOT_EXIT", "元数据不存在"),
    EMPTY_COMMERCIAL_ID("EMPTY_COMMERCIAL_ID", "外部门店ID为空"),
    CAN_NOT_FIND_SHOP_ID("CAN_NOT_FIND_SHOP_ID", "查询不到组织ID"),
    CAN_NOT_FIND_ORG_LIST("CAN_NOT_FIND_ORG_LIST", "查询不到组织列表"),
    CAN_NOT_FIND_SHOP("CAN_NOT_FIND_SHOP", "门店未找到"),
    DATA_SYNC_FAILED("DATA_SYNC_FAILED", "同步数据失败"),
    DEVICE_TYPE_NOT_EXIT("DEVICE_TYPE_NOT_EXIT", "对应的设备类型不存在"),
    DEVICE_ACTIVE_FAILED("DEVICE_ACTIVE_FAILED", "设备激活失败");


    /**
     * 错误描述
     */
    private String msg;
    /**
     * 错误码
     */
    private String code;

    /**
     * The code argument comes first and the message second, matching the order in the constants
     * above. Swapping them would swap what getCode and getMsg return.
     */
    DataSyncErrorEnum(String code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    /**
     * Callers read errors through ErrorCode, so they rely only on these two accessors.
     */
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
