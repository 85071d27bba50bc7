/*
 * Payment mode record with Lombok getters, setters and a toString that appends the superclass
 * toString output; it holds no logic of its own.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 支付模式数据传输对象
 */
@Getter
@Setter
@ToString(callSuper = true)
public class PaymentModeDTO extends BaseBizSettingDTO{

    private String paymentModeId;
    private String name;
    private String payModeType;
    private String erpModeId;
    private Integer payGroupId;
    private BigDecimal actualValue;
    private BigDecimal faceValue;
    private String gitAmountIncomeFlag;
    /**
     * The flags, sort and pay group id are boxed Integers and stay null until set, so unboxing
     * them needs a null check.
     */
    private Integer enabledFlag;
    private Integer openServiceFlag;
    private Integer openQuickPayFlag;
    private Integer sort;
    private String yn;
    private List<String> paymentSceneList;
    private String creatorId;
    private String creatorName;
    private String updateId;
    private String updateName;

    private Integer showFlag;
}
