package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * calcWay is a string code: "0" makes calcValue a fixed amount, and "1" makes it a rate. The
 * Boolean flags store the documented 0/1 values as false/true. None has a default, so an unset
 * flag is null.
 */
@Getter
@Setter
@ToString(callSuper = true)
public class AdditionalFeeDTO {

    private String id;
    /**
     * 门店ID
     */
    private String shopId;
    /**
     * 名称
     */
    private String name;
    /**
     * 编号
     */
    private String code;
    /**
     * 计算方式：0 固定金额 1 乘以比例
     */
    private String calcWay;
    /**
     * 比例
     */
    private BigDecimal calcValue;

    /**
     * 是否计入订单实收 0不计入 1 计入
     */
    private Boolean joinOrder;
    /**
     * 是否参与优惠，0不参与 1 参与
     */
    private Boolean joinDiscount;
    /**
     * 附加费是否被订单上收银员的优惠按比例分摊
     */
    private Boolean discountShare;
    /**
     * 是否在会员折扣之后计算；0 否 1 是
     */
    private Boolean afterDiscount;
    /**
     * 是否启用 0 否 1 是
     */
    private Boolean enable;
    /**
     * 税ID
     */
    private String taxId;
    /**
     * 税编码
     */
    private String taxCode;
    /**
     * 是否关联台区
     */
    private Boolean relateTableArea;
    /**
     * 台区ID列表
     */
    private List<AdditionalFeeTableAreaDTO> areaList;

    /**
     * 附加费收银扣减团购券是否可用 0 不可用 1可用
     */
    private Boolean grouponDeductEnable;
}
