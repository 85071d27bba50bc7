/*
 * Supplier kept through code shrinking by @Keep; its accept method returns a T.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

import androidx.annotation.Keep;

@Keep
public interface ISupplier<T> {
    T accept();
}
