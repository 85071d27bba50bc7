/*
 * A DataValue specialisation that extracts a Boolean from an object of type T.
 */
package com.ralrolia.saas.pos.common.data.value;

public interface BoolValue<T> extends DataValue<T, Boolean> {
}
