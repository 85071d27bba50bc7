/*
 * Describes one override-permission request: the request id, the kind and code of the permission
 * asked for, a numeric value, and the user who asks for approval. Every field is a plain mutable
 * property. toString prints all fields but masks the deprecated password field.
 */
package com.ralrolia.saas.pos.common.model;

import java.math.BigDecimal;

/**
 * 越权请求
 */
public class AuthInfo {

    /**
     * 请求Id，一次权限请求一个id
     */
    private String grantReqId;

    /**
     * 越权类型
     */
    private String authType;

    /**
     * 越权对应码
     */
    private String authCode;

    /**
     * 越权值
     */
    private BigDecimal authValue;

    /**
     * 发起审核的用户账户Id
     */
    private String grantAccountId;

    /**
     * 用户密码
     */
    @Deprecated
    private String grantUserPwd;

    /**
     * 发起审核的用户Id
     */
    private String grantUserId;

    /**
     * 发起审核的用户名称
     */
    private String grantUserName;

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthType() {
        return authType;
    }

    /**
     * authValue is a BigDecimal, so a value keeps its exact decimal digits and scale instead of
     * being rounded as binary floating point.
     */
    public BigDecimal getAuthValue() {
        return authValue;
    }

    public String getGrantAccountId() {
        return grantAccountId;
    }

    public String getGrantReqId() {
        return grantReqId;
    }

    public String getGrantUserId() {
        return grantUserId;
    }

    public String getGrantUserName() {
        return grantUserName;
    }

    @Deprecated
    public String getGrantUserPwd() {
        return grantUserPwd;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setAuthValue(BigDecimal authValue) {
        this.authValue = authValue;
    }

    public void setGrantAccountId(String grantAccountId) {
        this.grantAccountId = grantAccountId;
    }

    public void setGrantReqId(String grantReqId) {
        this.grantReqId = grantReqId;
    }

    public void setGrantUserId(String grantUserId) {
        this.grantUserId = grantUserId;
    }

    public void setGrantUserName(String grantUserName) {
        this.grantUserName = grantUserName;
    }

    @Deprecated
    public void setGrantUserPwd(String grantUserPwd) {
        this.grantUserPwd = grantUserPwd;
    }

    @Override
    public String toString() {
        // grantUserPwd is never printed. A set password shows as ******, an unset one as null, so
        // logs reveal only whether it was filled. super.toString() adds Object's class name and
        // hash code.
        return "AuthInfo(super=" + super.toString() + ", grantReqId=" + this.getGrantReqId()
               + ", authType=" + this.getAuthType() + ", authCode=" + this.getAuthCode()
               + ", authValue=" + this.getAuthValue() + ", grantAccountId="
               + this.getGrantAccountId() + ", grantUserPwd=" + (this.getGrantUserPwd() == null ? null : "******")
               + ", grantUserId=" + this.getGrantUserId() + ", grantUserName="
               + this.getGrantUserName() + ")";
    }

}
