/*
 * Enumerates language source keys, each paired with a description and a ResourceTypeEnum; getByKey
 * turns a key string into a constant and falls back to ZH_CN.
 */
package com.ralrolia.pos.pos.common.enums;

public enum LanguageSourceEnum {

    ZH_CN("zh-CN","中文(简体)", ResourceTypeEnum.LS_DB),
    ZH_HK("zh-HK","繁体(香港)", ResourceTypeEnum.LS_DB),
    EN_US("en-US","英文", ResourceTypeEnum.LS_DB),
    /**
     * The only constant bound to LS_FILE; the other three use LS_DB.
     */
    ZH_CN_INDUSTRIALISATION("zh-CN-INDUSTRIALISATION","中文(简体)-行业化", ResourceTypeEnum.LS_FILE),
    ;

    LanguageSourceEnum(String key, String desc, ResourceTypeEnum resourceTypeEnum) {
        this.key = key;
        this.desc = desc;
        this.resourceTypeEnum = resourceTypeEnum;
    }

    /**
     * Never returns null: a null key or an unmatched one such as "fr-FR" yields ZH_CN, and because
     * matching is exact, "zh-cn" falls back to ZH_CN too.
     */
    public static LanguageSourceEnum getByKey(String key){
        if(null == key){
            return ZH_CN;
        }
        for(LanguageSourceEnum lse : LanguageSourceEnum.values()){
            if(lse.getKey().equals(key)){
                return lse;
            }
        }
        return ZH_CN;
    }

    public String getDesc() {
        return desc;
    }

    private final String desc;

    public String getKey() {
        return key;
    }

    private final String key;
    public ResourceTypeEnum getResourceTypeEnum() {
        return resourceTypeEnum;
    }

    private final ResourceTypeEnum resourceTypeEnum;
}
