/*
 * An enabled flag and wait time, both null until set; toString also includes BaseModel's output.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/***
 * TradeDealSettingModel
 *
 */
@Getter
@Setter
@ToString(callSuper = true)
public class TradeDealSettingModel extends BaseModel {

    private Boolean isEnabled;
    private Integer waitTime;
}
