/*
 * Reports a delivery's outcome: data and user ids, or a failure code.
 */
package com.ralrolia.saas.pos.sync;

public interface DeliveryListener {
    void onSuccess(String dataId, String userId);

    void onFailure(int code, String message);
}
