/*
 * Names the functional modules, each with a code and a description. getByCode resolves a code back
 * to its constant, and the descriptions cannot serve as keys because PRE_PAY and AFTER_PAY share
 * one.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

public enum ModuleEnum {

    DEFAULT("00", "default"),
    LOGIN("login", "会员登录退出功能模块"),
    PRE_PAY("prePay", "扫码先付功能模块"),
    AFTER_PAY("afterPay", "扫码先付功能模块"),
    OTHER("other", "其他模块"),
    ;

    private String code;

    private String desc;

    ModuleEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * The match is exact and case-sensitive, so "prePay" gives PRE_PAY while "PRE_PAY" gives null,
     * and DEFAULT is reached only through its code "00".
     */
    public static ModuleEnum getByCode(String module){
        if(StringUtil.isBlank(module)){
            return null;
        }
        for(ModuleEnum mm : ModuleEnum.values()){
            if(mm.getCode().equals(module)){
                return mm;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
