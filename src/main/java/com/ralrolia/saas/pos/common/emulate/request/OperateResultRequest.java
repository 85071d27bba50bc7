/*
 * Reports the outcome of one operation identified by operateId: whether it succeeded, an error
 * code and message, and the result data. It does not extend BaseEmulateRequest, and its shopId is
 * a Long rather than a String.
 */
package com.ralrolia.saas.pos.common.emulate.request;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class OperateResultRequest {

    /**
     * shopId
     */
    private Long shopId;

    /**
     * 设备标识
     */
    private String deviceId;

    /**
     * 动作ID
     */
    private String operateId;

    /**
     * 动作类型
     */
    private String type;

    /**
     * 环境
     */
    private String env;

    /**
     * 是否调用成功
     */
    private Boolean success;

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * 执行结果数据
     */
    private String resultData;

    /**
     * 扩展信息
     */
    private String extInfo;
}
