package com.ralrolia.saas.hall.common.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共业务结果.
 *
 * @param <T> 数据类型
 */
public class CommonBizResult<T> extends BaseResult {

    public CommonBizResult() {
    }

    /**
     * The implicit super() marks this result as successful.
     */
    public CommonBizResult(T data) {
        this.data = data;
    }

    private static final long serialVersionUID = -5226017838665554500L;

    /**
     * Holds Object values, though putExtInfo accepts only Strings; setExtInfo(null) makes later
     * putExtInfo calls throw.
     */
    private Map<String, Object> extInfo = new HashMap<>();

    /**
     * -- GETTER --
     *  获取数据
     *
     * @return 数据
     */
    /**
     * -- SETTER --
     *  设置数据
     *
     * @param data 数据
     */
    private T data;

    /**
     * 添加扩展信息.
     *
     * @param key   关键字
     * @param value 值
     */
    public void putExtInfo(String key, String value) {
        extInfo.put(key, value);
    }

    /**
     * 获取扩展信息.
     *
     * @return 扩展信息
     */
    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    /**
     * 设置扩展信息.
     *
     * @param extInfo 扩展信息
     */
    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
