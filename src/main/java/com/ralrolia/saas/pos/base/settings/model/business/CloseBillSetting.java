/*
 * Lombok bean with a single flag; unlike its siblings, it does not extend BaseModel.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;

@Data
public class CloseBillSetting {
    /**
     * 未出品的订单是否可以结账
     */
    private Boolean unFinishedCanClose;
}
