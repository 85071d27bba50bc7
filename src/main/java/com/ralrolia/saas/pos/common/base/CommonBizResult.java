/*
 * Builds a generic result envelope that carries a payload of type T on success, or error details
 * on failure, plus a free-form extInfo map. Every error factory writes the same code and message
 * twice: into the errorCode and errorMsg setters inherited from BaseResult, and into this class's
 * errorCodeEnum, resultCode and resultMsg. Readers of either set of fields therefore see matching
 * values. Protostuff @Tag numbers fix each field's wire number.
 */
package com.ralrolia.saas.pos.common.base;

import com.ralrolia.pos.pos.common.annotation.Translatable;
import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.ErrorCode;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

import io.protostuff.Tag;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.HashMap;
import java.util.Map;

@Getter
@Setter
@ToString(callSuper = true)
public class CommonBizResult<T> extends BaseResult {
    private static final long serialVersionUID = -5226017838665554500L;

    /**
     * Protostuff identifies fields by these tag numbers, not by declaration order, so renumbering
     * or reusing one breaks reading data written with the old numbers.
     */
    @Tag(201)
    private T data;

    @Tag(202)
    private Map<String, Object> extInfo = new HashMap<>();

    @Tag(203)
    private Object errorData;

    @Tag(206)
    private String errorCodeEnum;

    @Tag(204)
    public String resultCode;

    @Tag(205)
    @Translatable
    private String resultMsg;

    public CommonBizResult() {
    }

    public CommonBizResult(T data) {
        this.data = data;
    }

    /**
     * Shared instance holding Boolean.TRUE; its setters are public, so any change to it is seen by
     * every caller that returns it.
     */
    public static final CommonBizResult SUCCESS = success(Boolean.TRUE);

    public static <T> CommonBizResult<T> success(T data) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(true);
        result.setData(data);
        return result;
    }

    public static <T> CommonBizResult<T> success(T data, Map<String, String> extInfo) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(true);
        result.setData(data);
        // The raw cast lets a Map<String, String> be stored in the Map<String, Object> field; the
        // setter stores the map, not a copy.
        result.setExtInfo((Map) extInfo);
        return result;
    }

    public static <T> CommonBizResult<T> error(String errorCode, String errorMsg) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(false);
        result.setErrorCode(errorCode);
        result.setErrorMsg(errorMsg);

        // 兼容ErrorCodeEnum属性设置
        result.setErrorCodeEnum(errorCode);
        result.setResultCode(errorCode);
        result.setResultMsg(errorMsg);
        return result;
    }

    public static <T> CommonBizResult<T> error(String errorCode, String errorMsg, MonitorLevelEnum monitorLevel) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(false);
        result.setErrorCode(errorCode);
        result.setErrorMsg(errorMsg);
        // A null level leaves monitorType null rather than failing.
        result.setMonitorType(monitorLevel != null ? monitorLevel.name() : null);

        // 兼容ErrorCodeEnum属性设置
        result.setErrorCodeEnum(errorCode);
        result.setResultCode(errorCode);
        result.setResultMsg(errorMsg);
        return result;
    }

    public static <T> CommonBizResult<T> error(String errorCode, String errorMsg, Map<String, String> extInfo) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(false);
        result.setErrorCode(errorCode);
        result.setErrorMsg(errorMsg);
        result.setExtInfo((Map) extInfo);

        // 兼容ErrorCodeEnum属性设置
        result.setErrorCodeEnum(errorCode);
        result.setResultCode(errorCode);
        result.setResultMsg(errorMsg);
        return result;
    }

    public static <T> CommonBizResult<T> error(ErrorCode code, MonitorLevelEnum monitorLevel) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(false);
        result.setErrorCode(code.getCode());
        result.setErrorMsg(code.getMsg());
        result.setMonitorType(monitorLevel != null ? monitorLevel.name() : null);

        // 兼容ErrorCodeEnum属性设置
        result.setErrorCodeEnum(code.toString());
        result.setResultCode(code.getCode());
        result.setResultMsg(code.getMsg());
        return result;
    }

    public static <T> CommonBizResult<T> error(ErrorCode code, String monitorType) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(false);
        result.setErrorCode(code.getCode());
        result.setErrorMsg(code.getMsg());
        result.setMonitorType(monitorType);

        // 兼容ErrorCodeEnum属性设置
        result.setErrorCodeEnum(code.toString());
        result.setResultCode(code.getCode());
        result.setResultMsg(code.getMsg());
        return result;
    }

    public static <T> CommonBizResult<T> error(ErrorCode code) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(false);
        result.setErrorCode(code.getCode());
        result.setErrorMsg(code.getMsg());

        // 兼容ErrorCodeEnum属性设置
        result.setErrorCodeEnum(code.toString());
        result.setResultCode(code.getCode());
        result.setResultMsg(code.getMsg());
        return result;
    }

    public static <T> CommonBizResult<T> error(LevelErrorCode code) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(false);
        result.setErrorCode(code.getCode());
        result.setErrorMsg(code.getMsg());
        // Unlike the MonitorLevelEnum overloads, there is no null check here, so a code whose
        // getLevel() returns null throws NullPointerException.
        result.setMonitorType(code.getLevel().name());

        // 兼容ErrorCodeEnum属性设置
        result.setErrorCodeEnum(code.toString());
        result.setResultCode(code.getCode());
        result.setResultMsg(code.getMsg());
        return result;
    }

    public static <T> CommonBizResult<T> error(ErrorCode code, Map<String, String> extInfo) {
        CommonBizResult<T> result = new CommonBizResult<>();
        result.setSuccess(false);
        result.setErrorCode(code.getCode());
        result.setErrorMsg(code.getMsg());
        result.setExtInfo((Map) extInfo);

        // 兼容ErrorCodeEnum属性设置
        result.setErrorCodeEnum(code.toString());
        result.setResultCode(code.getCode());
        result.setResultMsg(code.getMsg());
        return result;
    }

    public void putExtInfo(String key, String value) {
        // Only String values are put here, though the field type allows any Object.
        this.extInfo.put(key, value);
    }
}
