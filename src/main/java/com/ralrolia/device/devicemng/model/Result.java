/*
 * Mutable outcome wrapper with an integer flag, an error code, a message and a typed payload.
 * Callers build it with the full constructor or fill it through setters. isSuccess compares only
 * the flag; the code and message are not checked against it.
 */
package com.ralrolia.device.devicemng.model;

import androidx.annotation.NonNull;

import com.ralrolia.device.devicemng.android.DeviceErrorCodeEnum;

public class Result<T> {

    /**
     * Only SUCESS makes isSuccess return true; ERROR or any other integer counts as failure.
     */
    public static final int ERROR = 0;
    public static final int SUCESS = 1;


    /**
     * A fresh instance reports failure with the unknown-API code, yet its message reads "success".
     * A caller that sets only some fields must also keep the flag, code and message consistent.
     */
    private int result = ERROR;
    private String errCode = DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode();
    private String errMsg = "success";
    private T data = null;


    public Result() {
    }

    public Result(int result, String errCode, String errMsg, T data) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getResult() {
        return result;
    }

    /**
     * Looks only at result, so a Result with an error code but result set to SUCESS still counts
     * as success.
     */
    public boolean isSuccess() {
        return result == SUCESS;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @NonNull
    @Override
    public String toString() {
        return "Result{" +
                "result=" + result +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
