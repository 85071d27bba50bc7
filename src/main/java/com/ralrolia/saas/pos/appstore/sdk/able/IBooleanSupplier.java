/*
 * Supplier of a primitive boolean, produced by its accept method.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

public interface IBooleanSupplier {
    boolean accept();
}
