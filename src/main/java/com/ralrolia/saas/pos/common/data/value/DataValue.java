/*
 * A one-method contract that derives a value of type R from a T.
 */
package com.ralrolia.saas.pos.common.data.value;

public interface DataValue<T, R> {

    R getValue(T t);

}
