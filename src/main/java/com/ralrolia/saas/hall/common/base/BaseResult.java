/*
 * Result carrier holding a success flag, an error code and message, and a retry hint; each
 * constructor sets the starting success state, and subclasses add their payloads. It is
 * serializable through the ToString base class.
 */
package com.ralrolia.saas.hall.common.base;

import com.ralrolia.saas.hall.common.ToString;

public class BaseResult extends ToString {

    private static final long serialVersionUID = -3521280710282879118L;

    /**
     * -- SETTER --
     *  需要输出的msgCode
     *
     * @param errorCode 错误码
     */
    /**
     * -- GETTER --
     *  命令返回的msgCode
     *
     * @return msgCode
     */
    private String errorCode;

    /**
     * -- SETTER --
     *  需要输出的msgInfo
     *
     * @param errorMsg 错误信息
     */
    /**
     * -- GETTER --
     *  命令返回的msgInfo
     *
     * @return msgInfo
     */
    private String errorMsg;

    /** 是否成功. */
    /**
     * -- GETTER --
     *  定义成功则需要产生事务副作用
     *
     */
    /**
     * -- SETTER --
     *  设置是否成功
     *
     */
    private boolean success;

    /**
     * Starts as false whichever constructor runs; only setCanRetry changes it.
     */
    private boolean canRetry = Boolean.FALSE;

    /**
     * A result built with no arguments counts as successful, so callers must mark failure
     * themselves.
     */
    public BaseResult() {
        success = true;
    }

    /**
     * Giving a code and a message always marks the result as failed.
     */
    public BaseResult(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        success = false;
    }

    /**
     * Leaves errorCode and errorMsg null, even when isSuccess is false.
     */
    public BaseResult(boolean isSuccess) {
        this.success = isSuccess;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    @Override
    public String toString() {
        // Replaces the reflective dump: canRetry is left out, and the two error fields print under
        // the labels msgCode and msgInfo rather than their own names.
        return "BaseResult{" + "success=" + success + ", msgCode='" + errorCode + '\'' + ", msgInfo='" + errorMsg + '\'' + '}';
    }
}
