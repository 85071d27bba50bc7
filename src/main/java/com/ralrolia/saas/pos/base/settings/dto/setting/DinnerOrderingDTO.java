/*
 * Dinner ordering switches, each a Boolean whose 0/1 codes in the comments map to false/true;
 * getDefault yields them all off.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class DinnerOrderingDTO {
    /**
     * 餐桌是否可同时下多份单
     */
    private Boolean tableMultipleOrder;
    /**
     * 客户是否已上菜
     */
    private Boolean served;
    /**
     * 复购商品称重是否弹窗提示 0 不弹窗提示 1 弹窗提示
     */
    private Boolean weightChangeTips;
    /**
     * 快打、临打、零售是否支持拼台 0.不支持 1.支持
     */
    private Boolean tempDish;
    /**
     * 叫号点餐是否允许优惠券加菜 0.不允许 1.允许
     */
    private Boolean couponAddGoods;

    /**
     * Sets all five flags explicitly to false so a default has no null switches: one order per
     * table, not served, no weight prompt, no table joining, no coupon add-ons.
     */
    public static DinnerOrderingDTO getDefault(){
        DinnerOrderingDTO defaultCfg = new DinnerOrderingDTO();
        defaultCfg.setServed(false);
        defaultCfg.setTableMultipleOrder(false);
        defaultCfg.setWeightChangeTips(false);
        defaultCfg.setTempDish(false);
        defaultCfg.setCouponAddGoods(false);
        return defaultCfg;
    }
}
