/*
 * Holds one tier of a tiered surcharge. It gives a start and end amount for the range and the
 * amount to charge, and links the tier to its additional fee by id. Plain getters and setters
 * store the values with no checks.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.ToString;

import java.math.BigDecimal;

/**
 * Description: 阶梯加费规则
 */
@ToString(callSuper = true)
public class LadderRuleModel extends BaseModel {
    /**
     * 额外费用id
     */
    private String additionalFeeId;
    /**
     * 范围开始金额
     */
    private BigDecimal startAmount;

    /**
     * 范围结束金额
     */
    private BigDecimal endAmount;

    /**
     * 收取的金额
     */
    private BigDecimal amount;


    public String getAdditionalFeeId() {
        return additionalFeeId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * No rule here orders endAmount after startAmount, and none says whether the bounds are
     * inclusive. Code that compares these amounts should use compareTo, because BigDecimal.equals
     * treats 5.0 and 5.00 as different.
     */
    public BigDecimal getEndAmount() {
        return endAmount;
    }

    public BigDecimal getStartAmount() {
        return startAmount;
    }

    public void setAdditionalFeeId(String additionalFeeId) {
        this.additionalFeeId = additionalFeeId;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setEndAmount(BigDecimal endAmount) {
        this.endAmount = endAmount;
    }

    /**
     * Stores whatever BigDecimal is passed, including null.
     */
    public void setStartAmount(BigDecimal startAmount) {
        this.startAmount = startAmount;
    }
}
