/*
 * Setting that carries a single business-day string for the dish stock cycle.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class DishStockCycleDTO extends BaseBizSettingDTO {

    /**
     * 最近部署时间内
     */
    private String businessDay;
}
