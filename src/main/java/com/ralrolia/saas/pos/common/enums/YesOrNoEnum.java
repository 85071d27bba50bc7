/*
 * Represents a yes/no flag stored as the code Y or N and converts between those codes, Booleans
 * and lists of codes. The lookups differ on bad input: getByCode returns null, isTrue returns
 * false, toEnum(Boolean) defaults to N, and toEnum(String) throws.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public enum YesOrNoEnum {

    Y("Y", "是"),
    N("N", "否");

    private String code;

    private String desc;

    YesOrNoEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static YesOrNoEnum getByCode(String code) {
        if (StringUtil.isBlank(code)) {
            return null;
        }
        for (YesOrNoEnum item : values()) {
            if (code.equals(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Comparing from the Y side means a null or unknown code simply gives false, with no
     * exception.
     */
    public static boolean isTrue(String code) {
        return Y.getCode().equals(code);
    }

    public static YesOrNoEnum toEnum(Boolean yes){
        if(yes == null){
            return YesOrNoEnum.N;
        }
        return yes ? YesOrNoEnum.Y : YesOrNoEnum.N;
    }

    /**
     * This relies on toEnum(String): an empty code adds a null entry, while any other unmatched
     * code such as "yes" throws and aborts the whole conversion.
     */
    public static List<YesOrNoEnum> toListYesOrNoEnum(List<String> codeList){
        List<YesOrNoEnum> enumList = new ArrayList<>();
        if (CollectionUtil.isEmpty(codeList)){
            return enumList;
        }
        for (String s : codeList){
            YesOrNoEnum n = toEnum(s);
            enumList.add(n);
        }
        return enumList;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public static YesOrNoEnum toEnum(String code){
        if (StringUtil.isEmpty(code)){
            return null;
        }
        for (YesOrNoEnum n : values()){
            if (StringUtil.equals(n.code,code)){
                return n;
            }
        }
        throw new RuntimeException("to OrderListSearchRangeEnum fails");
    }

}
