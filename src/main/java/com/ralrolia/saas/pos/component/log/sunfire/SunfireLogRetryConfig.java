/*
 * Holds action, category, property, error code and data type strings, read through Lombok getters
 * and written through hand-written setters.
 */
package com.ralrolia.saas.pos.component.log.sunfire;

import lombok.Getter;

public class SunfireLogRetryConfig {
    @Getter
    private String action;
    @Getter
    private String category;
    @Getter
    private String property;
    @Getter
    private String errorCode;
    @Getter
    private String dataType;

    /**
     * Each setter stores the given value as is, null included, with no validation or trimming.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
