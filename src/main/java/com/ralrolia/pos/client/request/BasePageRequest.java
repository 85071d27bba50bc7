package com.ralrolia.pos.client.request;

import lombok.Data;

/**
 * 基础分页请求类
 *
 */
@Data
public class BasePageRequest {

    /**
     * 页码
     */
    private int pageNo;
    /**
     * 每页数目
     */
    private int pageSize;

}
