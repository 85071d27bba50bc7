/*
 * Shared separator, digit and flag constants; as interface fields they are implicitly public,
 * static and final.
 */
package com.ralrolia.pos.common.constants;

/**
 * 通用常量
 *
 */
public interface CommonConstants {

    String BLANK = "";

    String BLANK_SPACE = " ";

    String CROSS_BAR = "-";

    String UNDER_LINE = "_";

    String SEGMENTING_LINE = "/";

    String MIDDLE_LINE = "|";

    String SEMICOLON = ";";

    String COLON = ":";

    /**
     * Holds null rather than a string, so any call on it throws NullPointerException.
     */
    String NULL = null;

    String MULTIPLY = "x";

    String VAL_T = "t";

    String PLUS = "+";

    String DAWN = "、";

    String COMMA = ",";

    String POINT = ".";

    String MS = "ms";

    String ZERO = "0";

    String ONE = "1";

    String TRUE_LOWERCASE = "true";

    /**
     * A boxed Boolean, unlike the string constants around it.
     */
    Boolean FALSE = false;

}
