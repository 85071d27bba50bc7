/*
 * A DataValue specialisation that extracts an Integer from an object of type T.
 */
package com.ralrolia.saas.pos.common.data.value;

public interface IntValue<T> extends DataValue<T, Integer> {
}
