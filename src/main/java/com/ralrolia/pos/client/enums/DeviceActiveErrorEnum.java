/*
 * Lists the error codes for device activation through the shared ErrorCode interface. The failures
 * it covers include devices already bound, missing models, shops and types, duplicate alias names,
 * failed org lookups and running out of winPos quota.
 */
package com.ralrolia.pos.client.enums;

import com.ralrolia.saas.hall.common.error.ErrorCode;

public enum DeviceActiveErrorEnum implements ErrorCode {

    /**
     * Each code string matches its constant name.
     */
    DEVICE_ALREADY_BIND("DEVICE_ALREADY_BIND", "设备已经被绑定"),
    PRODUCT_MODEL_NOT_FOUND("PRODUCT_MODEL_NOT_FOUND", "设备型号不存在"),
    PRODUCT_MODEL_ERROR("PRODUCT_MODEL_ERROR", "设备型号查询异常"),
    ISV_NOT_FOUND("ISV_NOT_FOUND", "ISV不存在"),
    DUPLICATE_ALIAS_NAME("DUPLICATE_ALIAS_NAME", "设备别名重复"),
    SHOP_ID_ERROR("SHOP_ID_ERROR", "查询orgID异常"),
    ACTIVE_DEVICE_NOT_EXIT("ACTIVE_DEVICE_NOT_EXIT", "激活的设备不存在"),
    ACTIVE_DEVICE_SHOP_NOT_EXIT("ACTIVE_DEVICE_SHOP_NOT_EXIT", "激活的商户设备不存在"),
    ACTIVE_DEVICE_FAILED("ACTIVE_DEVICE_FAILED", "设备激活失败"),
    DEVICE_TYPE_NOT_EXIT("DEVICE_TYPE_NOT_EXIT", "设备类型不存在"),
    DEVICE_MODEL_NOT_EXIT("DEVICE_MODEL_NOT_EXIT", "设备模型不存在"),
    WIN_POS_NUMBER_LIMIT("WIN_POS_NUMBER_LIMIT", "winPos可分配数量不足");


    /**
     * 错误描述
     * */
    private String msg;
    /**
     * 错误码
     * */
    private String code;

    /**
     * The arguments are code then message, in that order. Swapping them would swap what the two
     * getters return.
     */
    DeviceActiveErrorEnum(String code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    /**
     * Implements ErrorCode, so these constants can be reported through the same path as other
     * error enums.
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
