/*
 * Holds the timeout reject rule: whether to auto-reject and how long to wait.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FastFoodRejectOrderCondition {

    /**
     * 订单超时自动拒单
     **/
    private Boolean autoRejectOrder;

    /**
     * 拒单等待时间
     **/
    private Integer rejectWaitTime;

    /**
     * Lombok's equals uses this type check on the other object.
     */
    public boolean canEqual(Object o) {
        return o instanceof FastFoodRejectOrderCondition;
    }
}
