package com.ralrolia.device.base.rpc.saas.trace;

import com.ralrolia.device.base.rpc.request.SaasReq;
import com.ralrolia.device.base.rpc.response.SaasResp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * 针对Saas Gw的Trace结果
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TraceResult {

    /**
     * 网关调用耗时
     */
    private long cost;

    /**
     * 网关的 traceid
     */
    private String traceId;

    /**
     * 具体的调用详情
     */
    private SaasReq saasReq;

    /**
     * 网关的响应
     */
    private SaasResp saasResp;



}
