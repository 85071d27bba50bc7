/*
 * Mutable bean for an operation message: a type, an operation id and an app id, plus a nested
 * command and storage upload info. Lombok's toString, with callSuper, starts with Object's
 * class-and-hash text and then prints each field, nesting the two DTOs' own toString output.
 */
package com.ralrolia.saas.pos.component.common.dto;

import lombok.ToString;

@ToString(callSuper = true)
public class OpsMsgDTO {
    private String type;
    private String operateId;
    private String appId;
    private OpsValueDTO command;
    private OssInfoDTO ossInfo;

    public String getAppId() {
        return appId;
    }

    public OpsValueDTO getCommand() {
        return command;
    }

    public String getOperateId() {
        return operateId;
    }

    public OssInfoDTO getOssInfo() {
        return ossInfo;
    }

    public String getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCommand(OpsValueDTO command) {
        this.command = command;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public void setOssInfo(OssInfoDTO ossInfo) {
        this.ossInfo = ossInfo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
