/*
 * Holds one tier of a stepped rule as three BigDecimal values: a start amount, an end amount and
 * the amount that applies within that range. Nothing here orders or validates them, so start may
 * exceed end, the ranges of tiers may overlap, and any value may be null.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.math.BigDecimal;

public class LadderRuleDTO {
    /**
     * 开始金额
     */
    private BigDecimal startAmount;

    /**
     * 结束金额
     */
    private BigDecimal endAmount;

    /**
     * 金额
     */
    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getEndAmount() {
        return endAmount;
    }

    public BigDecimal getStartAmount() {
        return startAmount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setEndAmount(BigDecimal endAmount) {
        this.endAmount = endAmount;
    }

    public void setStartAmount(BigDecimal startAmount) {
        this.startAmount = startAmount;
    }

    /**
     * Each BigDecimal prints through its own toString, which keeps its scale: new
     * BigDecimal("10.50") prints as 10.50, not 10.5.
     */
    @Override
    public String toString() {
        return "LadderRuleDTO(super=" + super.toString() + ", startAmount=" + this.getStartAmount() + ", endAmount=" + this.getEndAmount() + ", amount=" + this.getAmount() + ")";
    }
}
