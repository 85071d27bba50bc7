/*
 * Two-argument consumer: accept takes both values and returns nothing.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

public interface IBigConsumer<T, U> {
    void accept(T t, U u);
}
