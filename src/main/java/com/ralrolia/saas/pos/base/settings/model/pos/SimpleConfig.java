/*
 * Generic single setting entry, used in the lists of FlashPaymentConfig, NotifyConfig and
 * PanelSetting. It holds a key, a free-form string value, a display name and an on/off switch.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

/**
 * 通用配置 （即key-value）
 */
public class SimpleConfig extends BaseModel {
    // 是否打开开关
    private Boolean switchOpen;

    // 配置项的key
    private String configKey;

    /**
     * The value is kept as text whatever the setting; nothing here converts or checks it.
     */
    private String value;

    /**
     * 给前台看用的名称
     */
    private String name;

    public String getConfigKey() {
        return configKey;
    }

    public String getName() {
        return name;
    }

    /**
     * switchOpen is a Boolean wrapper and may be null, unlike the primitive openSwitch of
     * FlashPaymentConfig.
     */
    public Boolean getSwitchOpen() {
        return switchOpen;
    }

    public String getValue() {
        return value;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSwitchOpen(Boolean switchOpen) {
        this.switchOpen = switchOpen;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
