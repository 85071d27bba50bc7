/*
 * Holds one named on/off option of a payment method.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 收款方式中的开关属性
 */
@Getter
@Setter
@NoArgsConstructor
public class PaymentPropertySwitch {
    /**
     * Both values may be null.
     */
    public PaymentPropertySwitch(String propertyName, Boolean propertyValue) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    /**
     * The property name is free text, and no set of keys is enforced.
     */
    private String propertyName;
    private Boolean propertyValue;
}
