/*
 * Tests whether an array of any element type, primitive ones included, is null or empty.
 */
package com.ralrolia.saas.pos.common.util;

import java.lang.reflect.Array;

/**
 * 数组工具
 */
public class ArrayUtil {

    /**
     * null 或长度为 0 的数组（任意元素类型）为空
     */
    public static boolean isEmpty(Object array) {
        // Array.getLength throws IllegalArgumentException when given a non-null object that isn't
        // an array.
        return array == null || Array.getLength(array) == 0;
    }
}
