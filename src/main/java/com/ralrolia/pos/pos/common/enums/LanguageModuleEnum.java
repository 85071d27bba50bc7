/*
 * Maps short module key strings to enum constants, each carrying a display description; getByCode
 * turns a key back into its constant by scanning every value.
 */
package com.ralrolia.pos.pos.common.enums;

public enum LanguageModuleEnum {

    LOCAL_SERVER("ls","POS后端"),
    PRINTER("printer","打印"),
    PRINTER_SETTING("printer_setting","基础配置"),
    PRINTER_KITCHEN("printer_kitchen","履约打印"),
    PRINTER_BILL("printer_bill","票据模版"),
    PRINTER_BILL_DATA("printer_bill_data","票据预览数据"),
    ;

    LanguageModuleEnum(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    /**
     * Returns null both for a null code and for any code that matches no key; matching is exact
     * and case-sensitive, so "LS" does not find LOCAL_SERVER.
     */
    public static LanguageModuleEnum getByCode(String code){
        if(null == code){
            return null;
        }
        for(LanguageModuleEnum lme : LanguageModuleEnum.values()){
            if(lme.getKey().equals(code)){
                return lme;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    private final String desc;

    public String getKey() {
        return key;
    }

    private final String key;

}
