/*
 * A serializable bean describing the client device, the order version it uses and the abilities it
 * reports.
 */
package com.ralrolia.saas.pos.common.model;

import java.io.Serializable;

/**
 * 客户端版本信息
 */
@SuppressWarnings("WeakerAccess")
public class ClientVersionInfo implements Serializable {

    // 客户端设备Id
    private String clientDeviceId;

    // 客户端类型
    private String clientDeviceType;

    // 使用的订单版本
    private String clientUseLsVersion;

    // 是否具有破损商品能力
    private boolean hasDamagedAbility;

    // 是否跳过多版本校验
    private String skipMultipleVersionCheck;


    public String getClientDeviceId() {
        return clientDeviceId;
    }

    public String getClientDeviceType() {
        return clientDeviceType;
    }

    public String getClientUseLsVersion() {
        return clientUseLsVersion;
    }

    /**
     * The skip flag is kept as a String, not a boolean, so it may be null or any text, and turning
     * it into a yes or no is left to the caller.
     */
    public String getSkipMultipleVersionCheck() {
        return skipMultipleVersionCheck;
    }

    /**
     * hasDamagedAbility is a primitive, so it reads false until it is set. The getter uses the
     * is-prefix naming for boolean properties, which gives isHasDamagedAbility.
     */
    public boolean isHasDamagedAbility() {
        return this.hasDamagedAbility;
    }

    public void setClientDeviceId(String clientDeviceId) {
        this.clientDeviceId = clientDeviceId;
    }

    public void setClientDeviceType(String clientDeviceType) {
        this.clientDeviceType = clientDeviceType;
    }

    public void setClientUseLsVersion(String clientUseLsVersion) {
        this.clientUseLsVersion = clientUseLsVersion;
    }

    public void setHasDamagedAbility(boolean hasDamagedAbility) {
        this.hasDamagedAbility = hasDamagedAbility;
    }

    public void setSkipMultipleVersionCheck(String skipMultipleVersionCheck) {
        this.skipMultipleVersionCheck = skipMultipleVersionCheck;
    }
}
