/*
 * Runs a business action through a fixed before, doAction, after sequence and turns its outcome
 * into a CommonBizResult that never escapes as an exception. A successful run wraps the value from
 * doAction. Any throwable is caught and mapped to an error code and message, and is logged
 * asynchronously under the EMULATE logger. A CommonBizException keeps its own code, an
 * IllegalArgumentException maps to ILLEGAL_PARAMETERS, and anything else maps to SYSTEM_ERROR.
 */
package com.ralrolia.saas.pos.common.emulate.template;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.emulate.enums.EmulateErrorCodes;
import com.ralrolia.saas.pos.common.emulate.request.BaseEmulateRequest;
import com.ralrolia.saas.pos.common.enums.ActionType;
import com.ralrolia.saas.pos.common.enums.BizType;
import com.ralrolia.saas.pos.common.exception.CommonBizException;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息处理模板
 *
 */
public class BaseEmulateTemplate {

    private static final Logger LOGGER = LoggerFactory.getLogger("EMULATE");

    /**
     * 模板方法
     *
     * @param request    请求
     * @param emulateBiz 业务动作
     * @param bizType    业务类型
     * @param actionType 操作类型
     * @param <T>        request 泛型
     * @param <R>        result 泛型
     * @return 封装好的结果
     */
    public final <T extends BaseEmulateRequest, R> CommonBizResult<R> execute(
            BaseEmulateRequest request, BaseBizAction<R> emulateBiz,
            BizType bizType, ActionType actionType) {

        // Starts as an empty result so the catch blocks have an object to fill when before()
        // throws before any success result exists.
        CommonBizResult<R> result = new CommonBizResult<>();
        try {
            emulateBiz.before();
            // If after() then throws, the catch block edits this same success object, so the data
            // from doAction stays in it while success becomes false.
            result = CommonBizResult.success(emulateBiz.doAction());
            emulateBiz.after();
        } catch (CommonBizException e) {
            result.setErrorCode(e.getErrorCode().getCode());
            result.setErrorMsg(e.getErrorMsg());
            result.setSuccess(false);
            LoggerAsynUtil.error(e, LOGGER, "消息处理业务异常");
        } catch (IllegalArgumentException e) {
            result.setErrorCode(EmulateErrorCodes.ILLEGAL_PARAMETERS.getCode());
            result.setErrorMsg(e.getMessage());
            result.setSuccess(false);
            LoggerAsynUtil.error(e, LOGGER, "消息处理参数校验异常");
        } catch (Throwable e) {
            result.setErrorCode(EmulateErrorCodes.SYSTEM_ERROR.getCode());
            result.setErrorMsg(e.getMessage());
            result.setSuccess(false);
            LoggerAsynUtil.error(e, LOGGER, "消息处理异常");
        }

        return result;
    }

}
