package com.ralrolia.saas.pos.base.settings.common.enums;

/**
 * Sort direction; its name is the SQL keyword.
 */
public enum SortRuleEnum {
    ASC, DESC
}
