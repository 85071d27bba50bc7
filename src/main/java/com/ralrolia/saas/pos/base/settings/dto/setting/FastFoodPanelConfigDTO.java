/*
 * Display switches for the fast-food ordering panel, covering notes, salespeople, members,
 * discounts and cart actions; getDefault turns every one on.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class FastFoodPanelConfigDTO {
    private Boolean clearDishLast;
    /**
     * 是否允许订单添加备注
     */
    private Boolean showNote;
    /**
     * 是否显示销售员
     */
    private Boolean showSales;
    /**
     * 是否显示会员
     */
    private Boolean showCrm;
    /**
     * 是否显示优惠
     */
    private Boolean showDiscount;
    /**
     * 快速开单开单购物车/迷你窗口是否显示挂单操作
     */
    private Boolean guaDanInCart;
    /**
     * 快速开单开单购购物车/迷你窗口是否显示客数操作
     */
    private Boolean customerCntInCart;

    /**
     * Assigns the fields directly instead of through setters; all seven flags start true, so a
     * default panel enables every option, including clearDishLast, which has no field comment.
     */
    public static FastFoodPanelConfigDTO getDefault(){
        FastFoodPanelConfigDTO dto = new FastFoodPanelConfigDTO();
        dto.clearDishLast = true;
        dto.showNote = true;
        dto.showSales = true;
        dto.showCrm = true;
        dto.showDiscount = true;
        dto.guaDanInCart = true;
        dto.customerCntInCart = true;
        return dto;
    }
}
