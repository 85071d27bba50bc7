/*
 * Pairs one property name with a Boolean value. The two-argument constructor sets both at once;
 * the no-argument one leaves both null until the setters fill them. The class has no toString
 * override.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

/**
 * 支付选项实体类
 */
public class PaymentPropertyDTO {

    public PaymentPropertyDTO(String propertyName,Boolean propertyValue){
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    public PaymentPropertyDTO(){

    }
    /* 参数名字 */
    private String propertyName;

    /* 参数值 */
    private Boolean propertyValue;

    public String getPropertyName() {
        return propertyName;
    }

    public Boolean getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(Boolean propertyValue) {
        this.propertyValue = propertyValue;
    }
}
