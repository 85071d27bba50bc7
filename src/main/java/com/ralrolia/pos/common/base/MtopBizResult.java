/*
 * Adds a typed payload and an extension map to BaseResult, and rewrites failure codes with a fixed
 * prefix when they are read through getMsgCode.
 */
package com.ralrolia.pos.common.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Mtop请求返回值
 *
 */
public class MtopBizResult<T> extends BaseResult {

    /**
     * Prepended to failure codes that do not already carry it.
     */
    private static final String MTOP_MSG_CODE_PREFIX = "FAIL_BIZ_";

    /**
     * 请求响应Data
     */
    private T data;

    private Map<String, Object> extInfo = new HashMap<String, Object>();

    public MtopBizResult() {
    }

    public MtopBizResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public void putExtInfo(String key, String value) {
        this.extInfo.put(key, value);
    }

    @Override
    public String getMsgCode() {
        String msgCode = super.getMsgCode();
        // The prefix is applied only on failure, with a non-null code that lacks it. A stored
        // "TIMEOUT" reads as "FAIL_BIZ_TIMEOUT", while "FAIL_BIZ_TIMEOUT" is returned unchanged.
        // The field itself is never modified, so toString still shows the unprefixed code.
        if(!isSuccess() && msgCode != null && !msgCode.startsWith(MTOP_MSG_CODE_PREFIX)){
            msgCode = MTOP_MSG_CODE_PREFIX+msgCode;
        }
        return msgCode;
    }

    @Override
    public String toString() {
        return "MtopBizResult(super=" + super.toString() + ", data=" + getData() + ", extInfo=" + getExtInfo() + ")";
    }

}
