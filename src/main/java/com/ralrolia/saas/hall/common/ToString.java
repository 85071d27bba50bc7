/*
 * Serializable base class whose toString lists fields by reflection, so subclasses get a field
 * dump without writing their own.
 */
package com.ralrolia.saas.hall.common;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ToString implements Serializable {

    private static final long serialVersionUID = -1021224503085114589L;

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // SHORT_PREFIX_STYLE starts the output with the simple class name, as in BaseResult[...];
        // subclasses that override toString skip this.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    /**
     * Uses the builder's default style rather than the short prefix style, and leaves the named
     * fields out of the output.
     */
    public String toStringWithExcludeFileds(String... excludeFields) {
        return new ReflectionToStringBuilder(this).setExcludeFieldNames(excludeFields).toString();
    }
}
