/*
 * Unwraps a CommonBizResult. A failed result becomes a CommonBizException carrying its error code,
 * message, monitor level and error data, and a successful one yields its data.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.exception.CommonBizException;

/**
 * 本类作用：对CommonResult的统一处理，失败时按监控级别抛出异常
 */
public class CommonBizResultProUtil {


    /**
     * A null result throws a plain RuntimeException rather than CommonBizException.
     */
    public static <T> void check(CommonBizResult<T> commonResult) {
        if (commonResult == null) {
            throw new RuntimeException("commonResult 为空");
        }
        if (!commonResult.isSuccess()) {
            final MonitorLevelEnum mle = tranMonitorLevelEnum(commonResult.getMonitorType());
            final CommonBizException cbe = new CommonBizException(
                commonResult.getErrorCode(),
                commonResult.getErrorMsg(),
                mle
            );
            cbe.setResponse(commonResult.getErrorData());
            throw cbe;
        }
    }

    public static <T> T checkAndGet(CommonBizResult<T> commonResult) {
        check(commonResult);
        return commonResult.getData();
    }

    /**
     * Any exception thrown by getByLevelStr falls back to MonitorLevelEnum.DEFAULT, so a bad
     * monitor type cannot replace the business error being raised.
     */
    private static MonitorLevelEnum tranMonitorLevelEnum(String monitorLevelStr) {
        try {
            return MonitorLevelEnum.getByLevelStr(monitorLevelStr);
        } catch (Exception e) {
            return MonitorLevelEnum.DEFAULT;
        }
    }
}
