/*
 * Mutable settings holder for one dining area: its id, sort order, which dish categories it covers
 * and a dish sale rule.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 区域
 * </p>
 *
 */

@Getter
@Setter
@ToString(callSuper = true)
public class AreaDTO {
    private Long id;
    private String areaName;
    private Integer sort;
    private boolean refAllDishCategory;
    private List<String> dishCategory;
    private String dishSaleRule;
}
