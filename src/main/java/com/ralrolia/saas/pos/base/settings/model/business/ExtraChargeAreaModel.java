package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 加价费用绑定区域
 *
 */
@Getter
@Setter
@ToString(callSuper = true)
public class ExtraChargeAreaModel extends BaseModel {

    /**
     * 加收费用id
     */
    private String extraChargeId;

    /**
     * 适用区域id
     */
    private String areaId;

}
