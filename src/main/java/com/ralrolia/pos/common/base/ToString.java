package com.ralrolia.pos.common.base;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.builder.d;

/**
 * fast toString
 *
 */
@Deprecated
public class ToString implements Serializable {

    /**
     * Output is built with ToStringStyle.SHORT_PREFIX_STYLE.
     */
    @Override
    public String toString() {
        return d.g(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
