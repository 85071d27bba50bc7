/*
 * All fields are boxed or references, so hasSubOperate can be null as well as true or false.
 */
package com.ralrolia.device.devicemng.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 取消指令内容：按 operateId 取消正在执行的指令
 */
@Data
public class RmtCancelCmdContent implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long shopId;
    private String deviceId;
    private String appId;
    private String type;
    private String operateId;
    private Boolean hasSubOperate;
}
