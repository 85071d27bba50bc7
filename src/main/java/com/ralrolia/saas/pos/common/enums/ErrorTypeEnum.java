/*
 * Classifies errors by their source using one-letter codes, with SUCCESS coded "Y" in the same
 * set. getByCode maps a code back to its constant by exact, case-sensitive match.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

public enum ErrorTypeEnum {

    BUSINESS("B", "业务错误"),

    PARAMETER("P", "参数错误"),

    CONTEXT("C", "上下文错误"),

    DATABASE("D", "数据库错误"),

    ZBRD("Z", "ZBRD错误"),

    FILE("F", "IO错误"),

    HSF("H", "HSF错误"),

    NETWORK("N", "网络错误"),

    OTHER("O", "其他错误"),

    TAIR("T", "Tair错误"),

    SYSTEM("S", "SYSTEM错误"),

    SUCCESS("Y", "SUCCESS");

    private String code;

    private String desc;

    ErrorTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns null for blank input or an unmatched code; for example "D" gives DATABASE, but "d"
     * gives null.
     */
    public static ErrorTypeEnum getByCode(String type){
        if(StringUtil.isBlank(type)){
            return null;
        }
        for(ErrorTypeEnum etm : ErrorTypeEnum.values()){
            if(etm.getCode().equals(type)){
                return etm;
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
