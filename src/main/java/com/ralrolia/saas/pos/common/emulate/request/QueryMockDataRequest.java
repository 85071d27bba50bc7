package com.ralrolia.saas.pos.common.emulate.request;

import com.ralrolia.saas.pos.common.emulate.enums.RecordTypeEnum;
import com.ralrolia.saas.pos.common.emulate.mock.GenType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 查询mock数据
 */
@Getter
@Setter
@ToString(callSuper = true)
public class QueryMockDataRequest extends BaseRecordRequest {

    /**
     * 原始链路id
     */
    @Deprecated
    private String traceId;

    /**
     * 生成者trace
     */
    @Deprecated
    private String threadTraceId;

    /**
     * 生成类型
     */
    private GenType genType;

    /**
     * 录制类型
     */
    private RecordTypeEnum recordType;

    /**
     * 录制类型，文本
     */
    private String recordTypeStr;

}
