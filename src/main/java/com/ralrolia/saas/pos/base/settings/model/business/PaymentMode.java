/*
 * Describes one payment method for the POS, with Lombok-generated accessors.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class PaymentMode extends BaseModel {
    /**
     * 外部唯一标识
     */
    private Long erpModeId;

    /**
     * These three names are free text and are not validated.
     */
    private String name;
    private String pinyinShortName;
    private String secondName;

    /**
     * 在端侧定义类型
     */
    private Integer payType;
    /**
     * 面值
     */
    private BigDecimal faceValue;
    /**
     * 实际入账金额
     */
    private BigDecimal actualAmount;
    /**
     * 实际入账百分比：0~1
     */
    private BigDecimal actualPercent;
    /**
     * This is a nullable display order.
     */
    private Integer sort;
    /**
     * 启用状态
     */
    private Boolean enable;
    /**
     * Following the other models, 0 means invalid and 1 means enabled. It is separate from enable.
     */
    private Integer statusFlag;
    /**
     * 其他的属性：
     * 1. 是否允许组合收款方式，eg 刷卡+微信
     */
    private List<PaymentPropertySwitch> otherProperty;
}
