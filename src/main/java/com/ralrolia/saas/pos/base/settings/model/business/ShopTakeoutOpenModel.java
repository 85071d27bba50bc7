/*
 * Records whether takeout is open for one brand and shop, and from which source; toString also
 * prints BaseModel's output.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * ShopTakeoutOpenModel
 *
 */
@Getter
@Setter
@ToString(callSuper = true)
public class ShopTakeoutOpenModel extends BaseModel {

    /**
     * A new instance starts with status 1 rather than null until a setter changes it.
     */
    private Integer status = 1;
    private Long    brandIdenty;
    private Long    shopIdenty;
    private Integer source;
    private String  sourceName;
}
