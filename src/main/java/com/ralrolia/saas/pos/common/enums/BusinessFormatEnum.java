/*
 * Enumerates two restaurant business formats; each code equals its constant name. getByCode and
 * toEnum both scan the constants linearly and return null when nothing matches. getByCode returns
 * null when StringUtil.isBlank is true, and toEnum returns null when StringUtil.isEmpty is true.
 * isDinner and isFastFood test a raw code string. toDesc builds on toEnum and returns an empty
 * string instead of null.
 */
package com.ralrolia.saas.pos.common.enums;

import com.ralrolia.saas.pos.common.util.StringUtil;

/**
 * 业务形态枚举
 **/
public enum BusinessFormatEnum {

    // 正餐 
    DINNER("DINNER", "正餐"),

    // 快餐 
    LIGHT_FAST_FOOD("LIGHT_FAST_FOOD", "快餐"),
    ;

    public static BusinessFormatEnum getByCode(String code){
        if(StringUtil.isBlank(code)){
            return null;
        }
        for (BusinessFormatEnum bfe : values()) {
            if(code.equals(bfe.getCode())){
                return bfe;
            }
        }
        return null;
    }

    /**
     * 判断业务形态是否正餐模式
     * @param bus 业务类型
     * @return  是否正餐模式
     */
    public static boolean isDinner(String bus) {
        // The constant's code is the receiver of equals, so a null bus returns false instead of
        // throwing.
        return BusinessFormatEnum.DINNER.getCode().equals(bus);
    }

    /**
     * 判断业务形态是否快餐模式
     * @param bus 业务类型
     * @return  是否快餐模式
     */
    public static boolean isFastFood(String bus) {
        return BusinessFormatEnum.LIGHT_FAST_FOOD.getCode().equals(bus);
    }

    /**
     * 根据业务类型获取描述
     */
    public static String toDesc(String code) {
        BusinessFormatEnum businessFormatEnum = toEnum(code);
        // An unknown or empty code yields "", so toDesc("BUFFET") returns "" rather than null.
        return businessFormatEnum == null ? "" : businessFormatEnum.getDesc();
    }

    /**
     * 根据业务类型查询对应的枚举
     */
    public static BusinessFormatEnum toEnum(String code) {
        if (StringUtil.isEmpty(code)) {
            return null;
        }
        for (BusinessFormatEnum bfEnum : BusinessFormatEnum.values()) {
            // Compares using the field directly; the loop returns the first constant whose code
            // matches.
            if (StringUtil.equals(bfEnum.code, code)) {
                return bfEnum;
            }
        }
        return null;
    }

    private String code;

    private String desc;

    BusinessFormatEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
