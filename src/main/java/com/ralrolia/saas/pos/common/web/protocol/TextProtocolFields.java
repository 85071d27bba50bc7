/*
 * Finds the fields of a class marked with @TextOrder, makes them accessible and sorts them
 * ascending by the annotation's value, caching the list under the class name. getTextOrderFields
 * builds each class's list at most once through a double-checked lock. It also caches an empty
 * list for classes without marked fields, so those are not scanned again.
 */
package com.ralrolia.saas.pos.common.web.protocol;

import com.ralrolia.saas.pos.common.web.bind.annotation.TextOrder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 文本协议
 * <code>@TextOrder</code> 标注类参数字段
 * {@link TextOrder}
 */
public final class TextProtocolFields {

    private static final Map<String, List<Field>> TEXT_ORDER_FIELDS = new ConcurrentHashMap<String, List<Field>>();

    /**
     * order cache
     */
    private static void findAndSortTextFields(final Class<?> clazz) {

        final String cKey = clazz.getName();
        // Declared fields only; fields inherited from superclasses are never included.
        Field[] allField = clazz.getDeclaredFields();
        if (allField.length == 0) {
            List<Field> emptyList = Collections.emptyList();
            TEXT_ORDER_FIELDS.put(cKey, emptyList);
            return;
        }

        List<Field> fieldCache = new ArrayList<Field>();
        for (Field item : allField) {
            TextOrder textOrder = item.getAnnotation(TextOrder.class);
            if (textOrder != null) {
                // Lets callers read and write private fields through the cached Field objects.
                item.setAccessible(true);
                fieldCache.add(item);
            }
        }
        if (fieldCache.isEmpty()) {
            List<Field> emptyList = Collections.emptyList();
            TEXT_ORDER_FIELDS.put(cKey, emptyList);
            return;
        }
        Collections.sort(fieldCache, new Comparator<Field>() {
            @Override
            public int compare(Field o1, Field o2) {
                TextOrder o1Val = o1.getAnnotation(TextOrder.class);
                TextOrder o2Val = o2.getAnnotation(TextOrder.class);
                // Lower values come first: values 2 and 1 put the field marked 1 first.
                // Collections.sort is stable, so equal values keep the getDeclaredFields order.
                return o1Val.value() - o2Val.value();
            }
        });
        //cache
        TEXT_ORDER_FIELDS.put(cKey, new LinkedList<Field>(fieldCache));
    }

    /**
     * 取有绑定顺序的参数字段
     */
    public static List<Field> getTextOrderFields(Class<?> clazz) {
        // A null class gets an immutable empty list and nothing is cached.
        if (clazz == null) {
            return Collections.emptyList();
        }
        final String cKey = clazz.getName();
        //非同步判断缓存
        if (TEXT_ORDER_FIELDS.get(cKey) == null) {
            synchronized (TextProtocolFields.class) {
                //再次判断
                if (TEXT_ORDER_FIELDS.get(cKey) == null) {
                    findAndSortTextFields(clazz);
                }
            }
        }
        return TEXT_ORDER_FIELDS.get(cKey);
    }

}
