/*
 * Carries one manual discount setting as mutable fields: a promo id, the device it applies to, a
 * discount type, a benefit value and a sort priority, with a getter and setter for each and no
 * checks on input.
 */
package com.ralrolia.saas.pos.base.settings.dto.discount;

import com.ralrolia.saas.pos.base.settings.dto.BaseDTO;

/**
 * Extends BaseDTO, so any fields that BaseDTO declares travel with these.
 */
public class CommonManualDiscountDTO extends BaseDTO {
    // 优惠方案id
    private String promoId;
    // 适用设备
    private String deviceId;
    // 优惠类型
    private String discountType;
    // 优惠金额
    private String benefitValue;
    // 排序优先级
    private int sort;

    /**
     * The benefit value is kept as text, and nothing here parses or checks it, so callers must
     * convert it before doing arithmetic.
     */
    public String getBenefitValue() {
        return benefitValue;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getPromoId() {
        return promoId;
    }

    /**
     * sort is a primitive int, so an unset priority reads as 0 rather than null.
     */
    public int getSort() {
        return sort;
    }

    public void setBenefitValue(String benefitValue) {
        this.benefitValue = benefitValue;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
