/*
 * Holds the pickup method for take-out orders as a string.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Data;

@Data
public class FastOrdingTakeMealSettingDTO {
    /** 外卖单取餐方式 */
    private String TakeMealType;
}
