/*
 * Mutable bean holding one flash-payment setting, including a nested list of SimpleConfigDTO
 * entries and BigDecimal money fields. It has no validation or logic: callers fill it through
 * setters and read it through getters, and nothing ties the fields to one another.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting.possetting;

import java.math.BigDecimal;
import java.util.List;

/**
 * 闪结支付
 */
public class FlashPaymentConfigDTO {

    private Long id;

    private String erpModeId;

    private List<SimpleConfigDTO> configList;

    /**
     * Primitive boolean, so a fresh instance reads as switched off rather than null, unlike the
     * boxed fields beside it.
     */
    private boolean openSwitch;

    private String value;

    private BigDecimal faceValue;

    private Integer payType;

    /**
     * Nothing here fixes a scale or rounding, so amounts should be compared with compareTo;
     * BigDecimal.equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal actualAmount;

    private BigDecimal actualPercent;

    public BigDecimal getActualAmount() {
        return actualAmount;
    }

    public BigDecimal getActualPercent() {
        return actualPercent;
    }

    public List<SimpleConfigDTO> getConfigList() {
        return configList;
    }

    public String getErpModeId() {
        return erpModeId;
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    public Long getId() {
        return id;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getValue() {
        return value;
    }

    public boolean isOpenSwitch() {
        return openSwitch;
    }

    public void setActualAmount(BigDecimal actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setActualPercent(BigDecimal actualPercent) {
        this.actualPercent = actualPercent;
    }

    public void setConfigList(List<SimpleConfigDTO> configList) {
        this.configList = configList;
    }

    public void setErpModeId(String erpModeId) {
        this.erpModeId = erpModeId;
    }

    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setValue(String value) {
        this.value = value;
    }
    /**
     * super.toString() yields Object's class-name-and-hash text, and configList prints each
     * SimpleConfigDTO the same way because that class has no toString of its own; equals and
     * hashCode are not overridden, so two beans with equal fields are not equal.
     */
    public String toString() {
        return "FlashPaymentConfigDTO(super=" + super.toString() + ", id=" + getId() + ", erpModeId=" + getErpModeId() + ", configList=" + getConfigList() + ", openSwitch=" + isOpenSwitch() + ", value=" + getValue() + ", faceValue=" + getFaceValue() + ", payType=" + getPayType() + ", actualAmount=" + getActualAmount() + ", actualPercent=" + getActualPercent() + ")";
    }
}
