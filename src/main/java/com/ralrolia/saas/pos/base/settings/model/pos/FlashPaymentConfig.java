/*
 * Describes flash pay for one payment mode: the mode id, an on/off switch and its detailed
 * key-value entries as SimpleConfig items. A list of these makes up FlashPayConfig.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

import java.util.List;

public class FlashPaymentConfig extends BaseModel {

    /**
     * 闪付的支付方式对象
     */
    private Long erpModeId;

    /**
     * 收否打开开关 true=打开 false=关闭
     */
    private boolean openSwitch;

    /**
     * 具体配置
     */
    private List<SimpleConfig> configList;

    public List<SimpleConfig> getConfigList() {
        return configList;
    }

    public Long getErpModeId() {
        return erpModeId;
    }

    /**
     * openSwitch is a primitive, so an object whose switch was never set reports false, while
     * erpModeId can still be null.
     */
    public boolean isOpenSwitch() {
        return openSwitch;
    }

    public void setConfigList(List<SimpleConfig> configList) {
        this.configList = configList;
    }

    public void setErpModeId(Long erpModeId) {
        this.erpModeId = erpModeId;
    }

    public void setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }
}
