/*
 * Extends BaseResult with a typed data payload and an object-valued extension map, for results
 * that return data as well as status. The inherited constructors are not exposed, so a new
 * instance is successful until setSuccess(false) is called.
 */
package com.ralrolia.pos.common.base;

import java.util.HashMap;
import java.util.Map;

public class CommonBizResult<T> extends BaseResult {

    /**
     * 请求响应Data
     */
    private T data;

    /**
     * Values are typed Object, but putExtInfo only accepts strings; other value types must go
     * through getExtInfo, which returns this live map.
     */
    private Map<String, Object> extInfo = new HashMap<String, Object>();

    public CommonBizResult() {
    }

    public CommonBizResult(T data) {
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
    public String toString() {
        return "CommonBizResult(super=" + super.toString() + ", data=" + getData() + ", extInfo=" + getExtInfo() + ")";
    }

}
