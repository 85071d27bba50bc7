/*
 * One payment category under a charge-to-account type, given by category id, display name and a
 * type code; equality ignores inherited base fields.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BalancePaymentItem extends BaseModel {
    /**
     * 挂账类型支付类型对应的categoryId
     */
    private Long categoryId;
    private String categoryName;
    /**
     * 类型
     */
    private Integer type;
}
