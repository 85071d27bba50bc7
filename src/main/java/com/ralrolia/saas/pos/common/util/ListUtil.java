/*
 * Creates mutable ArrayList or LinkedList instances, optionally pre-filled, plus unmodifiable
 * empty or fixed lists.
 */
package com.ralrolia.saas.pos.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * List工具
 */
public class ListUtil {

    /**
     * 新建空列表：linked 为 true 时是 LinkedList，否则是 ArrayList
     */
    public static <T> List<T> list(boolean linked) {
        return linked ? new LinkedList<>() : new ArrayList<>();
    }

    /**
     * 新建列表并放入集合中的元素，null 集合得到空列表
     */
    public static <T> List<T> list(boolean linked, Collection<T> collection) {
        List<T> list = list(linked);
        if (collection != null) {
            // The elements are copied into the new list, so later changes to the source collection
            // don't reach it.
            list.addAll(collection);
        }
        return list;
    }

    /**
     * 不可修改的空列表
     */
    public static <T> List<T> empty() {
        return Collections.emptyList();
    }

    /**
     * 不可修改的列表
     */
    @SafeVarargs
    public static <T> List<T> of(T... ts) {
        // Arrays.asList is backed by the varargs array, so if a caller passes its own array, later
        // writes to that array show through; add and set throw UnsupportedOperationException.
        return Collections.unmodifiableList(Arrays.asList(ts));
    }
}
