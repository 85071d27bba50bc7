/*
 * A time-window item whose start and end are held as Strings, with an order number and source;
 * toString includes BaseModel's output.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * TradeDealSettingItemModel
 *
 */
@Getter
@Setter
@ToString(callSuper = true)
public class TradeDealSettingItemModel extends BaseModel {

    private String  startTime;
    private String  endTime;
    private Integer orderNum;
    private String  source;
}
