package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 加价费用
 *
 */
@Getter
@Setter
@ToString(callSuper = true)
public class ExtraChargeModel extends BaseModel {

    /**
     * 费用名称
     */
    private String name;

    /**
     * 费用编码
     */
    private String code;

    /**
     * 计算方式
     */
    private String calcWay ;

    /**
     * 计算值
     */
    private BigDecimal calcValue;

    /**
     * 加入点单
     */
    private Boolean joinOrder;

    /**
     * 是否在原价后面加文本
     */
    private Boolean isBeforeTxt;

    /**
     * 是否开启计税
     */
    private Boolean calculateTax;

    /**
     * 是否参与折扣
     */
    private Boolean joinDiscount;


    /**
     * 是否分摊银码折扣
     */
    private Boolean discountShare;

    /**
     * 是否折扣后收取 true折扣后收取 false 折扣前收取
     */
    private Boolean afterDiscount;

    /**
     * 税码id
     */
    private String taxId;

    /**
     * 税码
     */
    private String taxCode;


    /**
     * 是否关联桌位区域
     */
    private Boolean relateTableArea;



}
