package com.ralrolia.device.devicemng.android;

/**
 * Result of an asynchronous device-management query.
 */
public interface IDeviceCallback<T> {

    void onSuccess(T data);

    void onError(String error);
}
