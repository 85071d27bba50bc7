/*
 * One-argument consumer kept through code shrinking by @Keep; accept returns nothing.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

import androidx.annotation.Keep;

@Keep
public interface IConsumer<T> {
    void accept(T t);
}
