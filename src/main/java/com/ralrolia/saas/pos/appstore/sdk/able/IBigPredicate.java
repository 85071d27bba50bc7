/*
 * Two-argument predicate: accept tests both values and returns a boolean.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

public interface IBigPredicate<T, U> {
    boolean accept(T t, U u);
}
