/*
 * One-argument predicate kept through code shrinking by @Keep; accept returns a boolean.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

import androidx.annotation.Keep;

@Keep
public interface IPredicate<T> {
    boolean accept(T t);
}
