/*
 * Records whether an operation succeeded, with a message code, message text and a retry flag.
 * Subclasses add payloads on top of it.
 */
package com.ralrolia.pos.common.base;

/**
 * 基础结果
 *
 */
public class BaseResult implements Result {

    private boolean success;

    private String msgCode;

    private String msgInfo;

    /**
     * Defaults to false and is not included in toString output.
     */
    private boolean canRetry = false;

    public static BaseResult success() {
        return new BaseResult(true);
    }

    /**
     * A bare instance counts as successful, so callers must set success or use the code/message
     * constructor to report a failure.
     */
    public BaseResult() {
        success = true;
    }

    public BaseResult(boolean success) {
        this.success = success;
    }

    /**
     * Supplying a code and message always marks the result as failed, for example new
     * BaseResult("E1", "bad input").isSuccess() is false.
     */
    public BaseResult(String msgCode, String msgInfo) {
        this.msgCode = msgCode;
        this.msgInfo = msgInfo;
        success = false;
    }

    @Override
    public String getMsgCode() {
        return msgCode;
    }

    @Override
    public String getMsgInfo() {
        return msgInfo;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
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

    /**
     * Reads the msgCode field directly rather than calling getMsgCode, so subclasses that rewrite
     * the code in the getter still print the stored value.
     */
    @Override
    public String toString() {
        return "BaseResult{" +
                "success=" + success +
                ", msgCode='" + msgCode + '\'' +
                ", msgInfo='" + msgInfo + '\'' +
                '}';
    }
}
