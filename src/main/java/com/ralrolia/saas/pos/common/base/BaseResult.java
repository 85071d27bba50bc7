/*
 * A result envelope with a success flag, error code and message, trace and monitor fields, an app
 * version, a retry flag and cloud-call timing. The no-arg constructor reports success, and the
 * code-and-message constructor reports failure. Fields are public and tagged for protostuff, so
 * callers may set them directly or through the setters, which do nothing more.
 */
package com.ralrolia.saas.pos.common.base;

import com.ralrolia.pos.pos.common.annotation.Translatable;

import io.protostuff.Tag;

import java.io.Serializable;

public class BaseResult implements Serializable {

    private static final long serialVersionUID = -3521280710282879118L;

    /**
     * A plain new result counts as successful, so code building an error must call
     * setSuccess(false) or use the two-argument constructor.
     */
    public BaseResult() {
        this.success = true;
    }

    public BaseResult(boolean success) {
        this.success = success;
    }

    /**
     * Marks the result failed even when both arguments are null.
     */
    public BaseResult(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.success = false;
    }

    /**
     * Public, so a direct write skips setSuccess; both paths change the same field.
     */
    @Tag (101)
    public boolean success; // 业务是否成功

    @Tag (102)
    public String errorCode;

    @Translatable
    @Tag (103)
    public String errorMsg;

    @Tag (104)
    public String traceId;

    /**
     * Tags 101 to 109 are this class's own numbers and must not change, or earlier bytes will map
     * to the wrong fields.
     */
    @Tag (105)
    public String monitorType;

    //是否可以重试
    @Tag (106)
    public boolean canRetry = false;

    @Tag (107)
    public String appVersion;

    // 是否已经请求过云平台接口
    @Tag (108)
    public boolean requestCloud = false;

    //请求云平台的耗时
    @Tag (109)
    public long requestCloudRt;

    public String getAppVersion() {
        return appVersion;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMonitorType() {
        return monitorType;
    }

    /**
     * 0 until set, matching requestCloud being false on a new result.
     */
    public long getRequestCloudRt() {
        return requestCloudRt;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    public boolean isRequestCloud() {
        return requestCloud;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public void setRequestCloud(boolean requestCloud) {
        this.requestCloud = requestCloud;
    }

    public void setRequestCloudRt(long requestCloudRt) {
        this.requestCloudRt = requestCloudRt;
    }

    /**
     * Leaves errorCode and errorMsg as they were, so a result switched back to true can still
     * carry an old error.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // Includes super.toString(), which is Object's class name and hash here.
        return "BaseResult(super=" + super.toString() + ", success=" + isSuccess() + ", errorCode=" + getErrorCode()
                + ", errorMsg=" + getErrorMsg() + ", traceId=" + getTraceId() + ", monitorType=" + getMonitorType()
                + ", canRetry=" + isCanRetry() + ", appVersion=" + getAppVersion() + ", requestCloud="
                + isRequestCloud() + ", requestCloudRt=" + getRequestCloudRt() + ")";
    }
}
