/*
 * Classifies simple types: primitives, Number and CharSequence types, Boolean, Character and
 * enums.
 */
package com.ralrolia.saas.pos.common.util;

/**
 * 类型工具：基本类型、包装类型、字符串和枚举算作"简单类型"，可直接 toString
 */
public class TypeUtil {

    public static boolean isPrimitive(Class<?> clazz) {
        // Subtypes count too, so BigDecimal and StringBuilder qualify.
        return clazz != null && (clazz.isPrimitive() || Number.class.isAssignableFrom(clazz)
                || CharSequence.class.isAssignableFrom(clazz) || Boolean.class == clazz
                || Character.class == clazz || clazz.isEnum());
    }

    public static boolean isPrimitive(Object obj) {
        // A null object counts as simple.
        return obj == null || isPrimitive(obj.getClass());
    }
}
