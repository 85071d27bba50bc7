/*
 * A DataValue specialisation that extracts a Long from an object of type T.
 */
package com.ralrolia.saas.pos.common.data.value;

public interface LongValue<T> extends DataValue<T, Long> {
}
