/*
 * Carries a shop's member-login options as nullable Boolean switches plus a status flag; equality
 * and hash code use only these four fields and ignore inherited base fields.
 */
package com.ralrolia.saas.pos.base.settings.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class VipLoginSetting extends com.ralrolia.saas.pos.base.settings.model.business.BaseModel {


    /**
     * 使用会员卡的密码登录
     */
    private Boolean requiredPassword;

    /**
     * 使用会员卡的车号登录
     */
    private Boolean allowCarNumLogin;

    /**
     * 使用会员手机登录
     */
    private Boolean allowTelPhoneLogin;
    /**
     * The base class also declares statusFlag, and the Lombok accessors generated here override
     * the inherited ones.
     */
    private Integer statusFlag;
}
