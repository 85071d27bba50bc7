package com.ralrolia.saas.pos.common.emulate.request;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 查询mock生成对象数据
 */
@Getter
@Setter
@ToString(callSuper = true)
public class QueryMockGenObjectRequest extends QueryMockDataRequest {

    /**
     * 响应类型
     */
    private Class<?> rClazz;

}
