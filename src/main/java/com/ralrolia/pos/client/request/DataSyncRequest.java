/*
 * Describes a data sync call: a required method name, an external shop, a time window held as Long
 * values, a per-batch size and a local count; validation checks only that method is non-blank.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.validation.constraints.NotBlank;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class DataSyncRequest extends BaseRequest {

    /**
     * 方法名
     */
    @NotBlank
    private String method;

    /**
     * 本地对应得到数量
     */
    private Integer dataNumber;

    /**
     * 外部商户号
     */
    private Long outShopId;

    /**
     * 查询起始时间
     */
    private Long beginTime;

    /**
     * 查询结束时间
     */
    private Long endTime;

    /**
     * 查询时每批次的条数
     */
    private Integer batchSize;

}
