package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Every flag is a Y/N string rather than a boolean, so an unset flag is null, which is distinct
 * from N.
 */
@Getter
@Setter
@ToString(callSuper = true)
public class ExtraChargeSettleConfigDTO {

    /**
     * 是否允许手动打折
     * Y / N
     */
    private String allowDiscountFlag;

    /**
     * 手动打折方式，是否分摊
     * 如果允许，则指折扣打在费用上后，折扣是否分摊到各个商品；
     * 如果不允许，则指折扣是分摊到各商品后，费用是否也按比例减少
     * Y / N
     */
    private String allowDiscountShareFlag;

    /**
     * 是否允许补点单
     * Y / N
     */
    private String autoAddOrderFlag;

    /**
     * 折扣前/后计算
     * 如果折扣前计算，则在整单打折时，不考虑附加费；
     * 如果折扣后计算，则在整单打折时，需要考虑附加费；
     * Y / N
     */
    private String discountAfterCalcFlag;

    /**
     * 是否允许团购抵扣
     * Y / N
     */
    private String allowGrouponDeductFlag;
}
