/*
 * Holds one shop's closing-time setting as four plain strings (record id, shop id, effective date
 * and closing time) on top of BaseBizSettingDTO; the accessors store and return the values
 * unchanged, with no parsing or format check, so callers own the date and time formats.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

public class ShopClosingTimeDTO extends BaseBizSettingDTO {
    private String id;
    /**
     * 所属门店ID
     */
    private String shopId;

    /**
     * 生效日期
     */
    private String effectDate;
    /**
     * 过账时段
     */
    private String closingTime;

    public String getClosingTime() {
        return closingTime;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String toString() {
        // The superclass text comes first so inherited fields also appear; no equals or hashCode
        // is declared here, so equality is whatever BaseBizSettingDTO or its ancestors provide.
        return "ShopClosingTimeDTO(super=" + super.toString() + ", id=" + this.getId() + ", shopId=" + this.getShopId() + ", effectDate=" + this.getEffectDate() + ", closingTime=" + this.getClosingTime() + ")";
    }
}
