/*
 * Carries the outcome of one executed command for reportSingleOperateStatus: which shop, device
 * and app ran it, its id, type and status, and its success flag, result data and error details.
 */
package com.ralrolia.device.devicemng.http.req;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Instances are created only through builder(), and equality compares every field.
 */
@Getter
@Setter
@ToString
@SuperBuilder
@EqualsAndHashCode
public class OperateResultReq implements Serializable {
    private static final long serialVersionUID = 123456789L;
    private Long shopId;//商户id
    private String deviceId;//设备id
    private String appId;//执行设备app
    private String operateId; //指令id
    private String operateStatus; //指令当前执行状态
    private String type; //指令类型
    private Boolean success; //指令执行是否成功
    private String resultData; //指令执行结果
    private String errorCode; //指令结果错误码
    private String errorMsg; //指令结果错误信息
    private String extInfo; //指令执行结果-扩展
    private Integer percent;


}
