/*
 * Generic key/value configuration entry with an on/off switch; it is the element type of
 * FlashPaymentConfigDTO's configList.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting.possetting;

/**
 * 简单的配置映射表
 *
 */
public class SimpleConfigDTO {

    /**
     * String id, unlike the Long ids on the other setting beans here.
     */
    private String id;

    private String configKey;

    /**
     * Boxed Boolean, so it may be null; unboxing a null into a boolean throws
     * NullPointerException.
     */
    private Boolean switchOpen;

    private String value;

    public String getConfigKey() {
        return configKey;
    }

    public String getId() {
        return id;
    }

    public Boolean getSwitchOpen() {
        return switchOpen;
    }

    public String getValue() {
        return value;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSwitchOpen(Boolean switchOpen) {
        this.switchOpen = switchOpen;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
