/*
 * Builds the conditions for pos_base_settings queries with a Lombok builder.
 */
package com.ralrolia.saas.pos.base.settings.repository.query;

import com.ralrolia.saas.pos.base.settings.common.enums.SortRuleEnum;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * Conditions on pos_base_settings; each field that is set adds one condition.
 */
@Getter
@Builder
public class BaseSettingQuery {
    private List<String> moduleCodeList;
    private List<String> subModuleValueList;
    private Integer statusFlag;
    private List<String> originalIds;
    private List<String> relateIds;
    private String deviceId;
    private SortRuleEnum sortRule;
    /**
     * Without Builder.Default the builder would leave sortColumn null; with it, a query sorts on
     * "sort" unless the caller names another column.
     */
    @Builder.Default
    private String sortColumn = "sort";
}
