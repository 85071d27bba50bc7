/*
 * Fast-food panel setting holding whether the customer count shows in the cart.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * <p>
 * 店内面板配置-快餐面板
 * <p>
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class FastFoodPanelSettingDTO extends BaseBizSettingDTO {
    // 客数是否在购物车中显示
    private Boolean customerNumberShowInCart;

    /**
     * Each call builds a new instance with the flag set to true, so a caller can change it without
     * affecting later defaults.
     */
    public static FastFoodPanelSettingDTO getDefault() {
        FastFoodPanelSettingDTO panelSetting = new FastFoodPanelSettingDTO();
        // 默认为显示
        panelSetting.setCustomerNumberShowInCart(true);

        return panelSetting;
    }
}
