/*
 * Gives subclasses a toString built by reflection over their fields, in commons-lang3 short-prefix
 * style, without writing one by hand.
 */
package com.ralrolia.pos.common.base;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * fast toString
 *
 */
@Deprecated
public class ToString implements Serializable {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
