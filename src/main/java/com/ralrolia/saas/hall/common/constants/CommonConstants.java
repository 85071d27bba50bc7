/*
 * Shared string literals for separators, flag values and keys, declared in an interface so every
 * field is implicitly public static final.
 */
package com.ralrolia.saas.hall.common.constants;

public interface CommonConstants {

    String BLANK_SPACE = " ";

    String MIDDLE_LINE = "|";

    String COMMA = ",";

    String SEMICOLON = ";";
    String PLUS = "+";

    String CROSS_BAR = "-";

    String UNDER_LINE = "_";

    String COLON = ":";

    String TRACE_ID = "trace_id";

    String URL = "url";

    String POINT = ".";

    String SEGMENTING_LINE = "/";

    String BLANK = "";

    String DAWN = "、";

    String TRUE_LOWERCASE = "true";

    String ONE = "1";

    String ZERO = "0";

    String VAL_T = "t";

    String MS = "ms";
    String MULTIPLY = "x";
    /**
     * NULL holds a null String, and FALSE is a boxed Boolean, not a primitive.
     */
    String NULL = null;
    Boolean FALSE = false;

    String DEFAULT_DELIMITER = "︴";
}
