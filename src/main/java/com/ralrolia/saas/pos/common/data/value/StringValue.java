/*
 * A DataValue specialisation that extracts a String from an object of type T.
 */
package com.ralrolia.saas.pos.common.data.value;

public interface StringValue<T> extends DataValue<T, String> {
}
