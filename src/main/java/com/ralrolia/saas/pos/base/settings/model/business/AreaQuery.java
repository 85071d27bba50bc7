/*
 * Query object whose only criterion is a floor number.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;

@Data
public class AreaQuery {
    /**
     * 楼层号 1
     */
    private Integer floor;
}
