/*
 * Classifies network failures. One method tests a throwable by type, another logs a throwable and
 * then turns it into a CommonBizException with a network error code, and a third tests whether an
 * error code is one of those network codes.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.device.base.rpc.exception.SaasException;
import com.ralrolia.saas.pos.common.error.CommonErrorCode;
import com.ralrolia.saas.pos.common.error.ErrorCode;
import com.ralrolia.saas.pos.common.exception.CommonBizException;

import org.slf4j.Logger;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CommonBizExceptionUtil {

    /**
     * Null is not a network error. Subclasses count too, so a ConnectException, being a
     * SocketException, returns true.
     */
    public static boolean isNetError(Throwable e) {
        if (e == null) {
            return false;
        }
        if (e instanceof UnknownHostException) {
            return true;
        }
        if (e instanceof SocketTimeoutException) {
            return true;
        }
        if (e instanceof SocketException) {
            return true;
        }
        if (e instanceof InterruptedIOException) {
            return true;
        }
        return false;
    }

    /**
     * Never returns normally: it logs through LoggerUtil, then throws. A throwable that matches
     * none of the types, or null, keeps NET_ERROR, and an UnknownHostException becomes
     * ERR_UNKNOWN_HOST.
     */
    public static void processError(Throwable e, Logger logger) {
        // later checks override earlier ones
        CommonErrorCode exceptionCode = CommonErrorCode.NET_ERROR;
        if (e instanceof UnknownHostException) {
            exceptionCode = CommonErrorCode.ERR_UNKNOWN_HOST;
        }
        if (e instanceof SocketTimeoutException) {
            exceptionCode = CommonErrorCode.ERR_SOCK_TIME_OUT;
        }
        if (e instanceof SocketException) {
            exceptionCode = CommonErrorCode.ERR_SOCK;
        }
        if (e instanceof InterruptedIOException) {
            exceptionCode = CommonErrorCode.INTERRUPTED_IO;
        }
        // A SaasException resets the code to NET_ERROR, whatever an earlier check chose.
        if (e instanceof SaasException) {
            exceptionCode = CommonErrorCode.NET_ERROR;
        }
        LoggerUtil.error(e, logger, "network request invoke failed");
        throw new CommonBizException(exceptionCode);
    }

    /**
     * Matches by getCode() equality, so any ErrorCode with an equal code counts. Each of the five
     * codes processError can choose is accepted here; null is not.
     */
    public static boolean isNetError(ErrorCode errorCode) {
        if (errorCode == null) {
            return false;
        }
        if (CommonErrorCode.ERR_UNKNOWN_HOST.getCode().equals(errorCode.getCode())) {
            return true;
        }
        if (CommonErrorCode.ERR_SOCK_TIME_OUT.getCode().equals(errorCode.getCode())) {
            return true;
        }
        if (CommonErrorCode.ERR_SOCK.getCode().equals(errorCode.getCode())) {
            return true;
        }
        if (CommonErrorCode.INTERRUPTED_IO.getCode().equals(errorCode.getCode())) {
            return true;
        }
        if (CommonErrorCode.NET_ERROR.getCode().equals(errorCode.getCode())) {
            return true;
        }
        return false;
    }
}
