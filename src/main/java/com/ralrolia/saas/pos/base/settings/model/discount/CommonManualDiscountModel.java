/*
 * Plain mutable holder for one manual discount entry that inherits what BaseDTO carries. Every
 * value is stored exactly as set, with no parsing or validation. Equality and text form come from
 * the parent classes, since none are overridden here.
 */
package com.ralrolia.saas.pos.base.settings.model.discount;

import com.ralrolia.saas.pos.base.settings.dto.BaseDTO;

public class CommonManualDiscountModel extends BaseDTO {

    /**
     * 手工优惠折扣类型
     */
    private String discountType;

    /**
     * 折扣值
     */
    private String benefitValue;

    /**
     * 优惠id
     */
    private String promoId;

    /**
     * 优惠sort
     */
    private int sort;

    /**
     * Kept as plain text; nothing here checks its format or ties it to the other fields.
     */
    private String deviceId;

    /**
     * benefitValue is a String, so callers must parse it themselves; no numeric check is made when
     * it is set.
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
     * sort is a primitive int, so an object whose sort was never set reports 0 rather than null.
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
