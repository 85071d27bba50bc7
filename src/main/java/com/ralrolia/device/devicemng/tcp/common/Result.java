/*
 * Generic outcome a Handler returns: success(t) holds the data with error 0 and an empty message,
 * while error(code, msg) holds the code and message with data set to an empty string.
 */
package com.ralrolia.device.devicemng.tcp.common;

public class Result<T> {
    private boolean success;
    private T data;
    private int error;
    private String errorMsg;

    /**
     * Returns a raw Result whose data is the String "" whatever T the caller expects.
     */
    public static Result error(int errorCode, String errorMsg) {
        Result r = new Result<>("", errorCode, errorMsg);
        r.success = false;
        return r;
    }

    public static <T> Result success(T t) {
        Result r = new Result<>(t, 0, "");
        r.success = true;
        return r;
    }

    public T getData() {
        return data;
    }

    /**
     * 错误码
     */
    public int getErrCode() {
        return error;
    }

    /**
     * 错误消息
     */
    public String getErrMsg() {
        return errorMsg;
    }

    /**
     * Reads the same field as getErrCode; getErrorMsg likewise mirrors getErrMsg.
     */
    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 是否成功处理
     */
    public boolean isSuccessful() {
        return success;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrCode(int errCode) {
        this.error = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errorMsg = errMsg;
    }

    public void setIsSuccessful(boolean successful) {
        this.success = successful;
    }

    @Override
    public String toString() {
        // The success flag is not part of this text.
        return "Result{" +
                "data=" + this.data +
                ", error=" + this.error +
                ", errorMsg='" + this.errorMsg + '\'' +
                '}';
    }

    private Result(T data, int error, String errorMsg) {
        this.data = data;
        this.error = error;
        this.errorMsg = errorMsg;
    }

    /**
     * Leaves success false, error 0, and data and errorMsg null until the setters fill them.
     */
    public Result() {
    }

}
