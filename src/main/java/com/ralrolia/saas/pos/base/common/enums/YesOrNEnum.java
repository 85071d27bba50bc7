/*
 * Converts between Y/N codes and Boolean values, and any input that is not a clear yes resolves to
 * N. Both constants carry an empty description.
 */
package com.ralrolia.saas.pos.base.common.enums;

import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

public enum YesOrNEnum {
    Y("Y", Boolean.TRUE, ""), N("N", Boolean.FALSE, "");
    private final String code;
    private final String desc;
    private final Boolean bool;

    YesOrNEnum(String code, Boolean bool, String desc) {
        this.code = code;
        this.desc = desc;
        this.bool = bool;
    }

    public static YesOrNEnum getByBool(Boolean ok) {
        // Only Boolean.TRUE yields Y and false yields N. The null check runs first so that a null
        // argument is never unboxed.
        if (ObjectUtil.isNotNull(ok) && ok) {
            return YesOrNEnum.Y;
        } else {
            return YesOrNEnum.N;
        }
    }

    public static YesOrNEnum getByString(String code) {
        // Matching is exact and case-sensitive: "Y" yields Y, while "y", "N" or any other text
        // yields N.
        if (StringUtil.isNotBlank(code) && code.equals(YesOrNEnum.Y.code)) {
            return YesOrNEnum.Y;
        } else {
            return YesOrNEnum.N;
        }
    }

    public Boolean getBool() {
        return bool;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
