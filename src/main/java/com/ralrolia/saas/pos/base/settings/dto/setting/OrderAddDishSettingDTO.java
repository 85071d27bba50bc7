/*
 * Holds two boxed switches that force payment when dishes are added, one per ordering channel,
 * with a factory for the default state.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class OrderAddDishSettingDTO {
    /* 商家自主点餐加菜强制支付 */
    private Boolean merchantDevicePaySwitch;
    /* 扫码点餐加菜强制支付 */
    private Boolean scanOrderDishPaySwitch;

    /**
     * Returns a new instance with both switches false on each call. The no-argument constructor
     * instead leaves both null, so code that unboxes a getter should start from this factory or
     * check for null first.
     */
    public static OrderAddDishSettingDTO getDefault(){
        OrderAddDishSettingDTO setting = new OrderAddDishSettingDTO();
        setting.setScanOrderDishPaySwitch(false);
        setting.setMerchantDevicePaySwitch(false);
        return setting;
    }

    public Boolean getMerchantDevicePaySwitch() {
        return merchantDevicePaySwitch;
    }

    public Boolean getScanOrderDishPaySwitch() {
        return scanOrderDishPaySwitch;
    }

    public void setMerchantDevicePaySwitch(Boolean merchantDevicePaySwitch) {
        this.merchantDevicePaySwitch = merchantDevicePaySwitch;
    }

    public void setScanOrderDishPaySwitch(Boolean scanOrderDishPaySwitch) {
        this.scanOrderDishPaySwitch = scanOrderDishPaySwitch;
    }

    @Override
    public String toString() {
        return "OrderAddDishSettingDTO(super=" + super.toString() + ", merchantDevicePaySwitch=" + this.getMerchantDevicePaySwitch() + ", scanOrderDishPaySwitch=" + this.getScanOrderDishPaySwitch() + ")";
    }
}
