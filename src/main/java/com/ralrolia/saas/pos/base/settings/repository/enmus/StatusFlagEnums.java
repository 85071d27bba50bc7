/*
 * Holds the status_flag values; so far only STAT_ENABLE, whose stored value is 1.
 */
package com.ralrolia.saas.pos.base.settings.repository.enmus;

/**
 * Values of the status_flag column.
 */
public enum StatusFlagEnums {
    STAT_ENABLE(1);

    private final Integer value;

    StatusFlagEnums(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
