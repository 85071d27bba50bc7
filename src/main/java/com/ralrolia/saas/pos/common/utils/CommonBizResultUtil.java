/*
 * Unwraps CommonBizResult and PageResult values. Each check throws a plain RuntimeException for a
 * null result, and a CommonBizException with the result's code and message when it is not
 * successful. Each checkAndGet returns the data only after its check passes.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.base.PageResult;
import com.ralrolia.saas.pos.common.exception.CommonBizException;

import java.util.List;

/**
 * 本类作用：对CommonResult的统一处理，失败时抛出异常
 */
public class CommonBizResultUtil {

    public static void check(CommonBizResult commonResult) {
        if (commonResult == null) {
            throw new RuntimeException("commonResult 为空");
        }
        if (!commonResult.isSuccess()) {
            final CommonBizException cbe = new CommonBizException(
                commonResult.getErrorCode(),
                commonResult.getErrorMsg()
            );
            // Only this path attaches the error data to the exception; checkV2 and the PageResult
            // check do not.
            cbe.setResponse(commonResult.getErrorData());
            throw cbe;
        }

    }

    public static <T> T checkAndGet(CommonBizResult<T> commonResult) {
        check(commonResult);
        return commonResult.getData();
    }

    public static <T> T checkAndGetV2(CommonBizResult<T> commonResult) {
        checkV2(commonResult);
        return commonResult.getData();
    }

    public static void checkV2(CommonBizResult commonResult) {
        if (commonResult == null) {
            throw new RuntimeException("commonResult 为空");
        }
        if (!commonResult.isSuccess()) {
            // Uses the constructor that takes true and a null cause ahead of the code and message,
            // and attaches no error data.
            throw new CommonBizException(true, (Throwable) null, commonResult.getErrorCode(), commonResult.getErrorMsg());
        }

    }

    /**
     * Returns the page's List; a failed page throws before getData is reached.
     */
    public static <T> List<T> checkAndGet(PageResult<T> commonResult) {
        check(commonResult);
        return commonResult.getData();
    }

    public static void check(PageResult commonResult) {
        if (commonResult == null) {
            throw new RuntimeException("commonResult 为空");
        }
        if (!commonResult.isSuccess()) {
            throw new CommonBizException(commonResult.getErrorCode(), commonResult.getErrorMsg());
        }
    }

}
