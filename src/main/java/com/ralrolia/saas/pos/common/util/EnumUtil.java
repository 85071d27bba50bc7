/*
 * Reflection helpers over the constants of an enum class: lookup by name or by ordinal, membership
 * tests by name, lists of names, and null-tolerant checks and conversions. contains and
 * notContains build a fresh name-to-constant map on each call.
 */
package com.ralrolia.saas.pos.common.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EnumUtil {

	public static <E extends Enum<E>> boolean contains(Class<E> type, String name) {
		return getEnumMap(type).containsKey(name);
	}

	@SuppressWarnings("unchecked")
	public static <E extends Enum<E>> E fromString(Class<E> enumTypeClass, String value) {
		// Enum.valueOf matches the declared name exactly, case included, and throws
		// IllegalArgumentException for any other value.
		return (E) Enum.valueOf(enumTypeClass, value);
	}

	public static <E extends Enum<E>> E getEnumAt(Class<E> type, int ordinal) {
		E[] enumConstants = type.getEnumConstants();
		// Out-of-range ordinals, negative ones included, yield null instead of throwing.
		return ordinal >= 0 && ordinal < enumConstants.length ? enumConstants[ordinal] : null;
	}

	public static <E extends Enum<E>> LinkedHashMap<String, E> getEnumMap(Class<E> type) {
		// LinkedHashMap keeps declaration order, so iterating the map follows ordinal order.
		LinkedHashMap<String, E> map = new LinkedHashMap<String, E>();
		for (E e : type.getEnumConstants()) {
			map.put(e.name(), e);
		}
		return map;
	}

    public static List<String> getNames(Class<? extends Enum<?>> e) {
        Enum<?>[] enums = e.getEnumConstants();

        // getEnumConstants returns null for a class that is not an enum type, and that null is
        // passed on to the caller.
        if (enums == null) {
            return null;
        }
        List<String> list = new ArrayList<String>(enums.length);
        for (Enum<?> enumm : enums) {
            String name = enumm.name();
            list.add(name);
        }

        return list;
    }

	public static boolean isEnum(Class<?> cls) {
		return cls == null ? false : cls.isEnum();
	}

	public static boolean isEnum(Object obj) {
		return obj == null ? false : obj.getClass().isEnum();
	}

	public static <E extends Enum<E>> boolean notContains(Class<E> type, String name) {
		return contains(type, name) == false;
	}

	public static String toString(Enum<?> e) {
		return e == null ? null : e.name();
	}
}
