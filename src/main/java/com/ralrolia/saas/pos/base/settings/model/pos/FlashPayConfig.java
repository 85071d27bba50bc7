/*
 * Groups the flash pay settings for several payment modes into one list. The list reference is
 * stored and returned as given, so changes made through it by one holder are seen by every other
 * holder.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

import java.util.List;

public class FlashPayConfig extends BaseModel {
    private List<FlashPaymentConfig> configList;

    public List<FlashPaymentConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(List<FlashPaymentConfig> configList) {
        this.configList = configList;
    }
}
