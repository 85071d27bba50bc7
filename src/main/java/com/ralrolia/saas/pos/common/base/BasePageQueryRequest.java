/*
 * Adds a page index and a page size to a request; both may be left null.
 */
package com.ralrolia.saas.pos.common.base;

import lombok.Getter;
import lombok.Setter;

/**
 * 分页查询请求
 */
@Getter
@Setter
public class BasePageQueryRequest extends BaseRequest {

    private Integer pageIndex;

    private Integer pageSize;
}
