/*
 * Collects, by reflection, the names of fields that carry a given annotation, then removes every
 * other key from a fastjson JSONObject or JSONArray tree. The search covers a class, its
 * superclasses, the classes of annotated fields and the element types of annotated collection
 * fields. queryObjectAnnotationField checks a cache and, on a miss, calls
 * parseObjectAnnotationField. That method recurses into superclasses and field types and passes
 * generic collection fields to collectGenericTypeOpenField. A single set of visited class names is
 * shared through the recursion, so each class is parsed once and cycles end. filterObjectValue
 * applies the resulting flat name set to a parsed JSON tree.
 */
package com.ralrolia.saas.pos.common.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AnnotationFieldUtils {

    private static final Logger                  log                                 = LoggerFactory.getLogger("DEFAULT");
    /**
     * Classes treated as leaf values and never parsed for fields: wrapper types, String, Void and
     * BigDecimal. Filled once in the static block and only read afterwards.
     */
    private static final Set<String>             EXCLUDE_OBJECT_NAMES                = new HashSet<>();
    /**
     * Results keyed by "<class name>#<annotation name>". Each entry holds the set computed by the
     * first successful query for that pair, and entries are never removed.
     */
    private static final Map<String, Set<String>> OBJECT_ANNOTATION_FIELD_CACHE_MAP = new ConcurrentHashMap<>();

    static {
        // 这些类型不作为对象解析
        EXCLUDE_OBJECT_NAMES.add(String.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Boolean.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Double.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Float.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Long.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Short.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Integer.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Byte.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Character.class.getName());
        EXCLUDE_OBJECT_NAMES.add(Void.class.getName());
        EXCLUDE_OBJECT_NAMES.add(BigDecimal.class.getName());
    }

    /**
     * @Description: 泛型开放字段收集
     * @Param: fieldGenericType 需要收集的泛型对象, collectObjectSet 涉及的所有开放对象, annotationClazz 开放注解
     * @param fieldGenericType
     * @param collectObjectSet
     * @param annotationClazz
     * @Return: java.util.Set<java.lang.String>
     */
    private static Set<String> collectGenericTypeOpenField(Type fieldGenericType, Set<String> collectObjectSet, Class<? extends Annotation> annotationClazz) {
        Set<String> openFieldSet = new HashSet<>();
        // Only a ParameterizedType is walked. Inside it, a wildcard such as <? extends T> or a
        // type variable <T> is neither a Class nor a ParameterizedType, so it adds nothing.
        if (fieldGenericType == null || !(fieldGenericType instanceof ParameterizedType)) {
            return openFieldSet;
        }

        // 获得泛型的所有参数 `<T> <? extends T>`
        Type[] actualTypeArguments = ((ParameterizedType) fieldGenericType).getActualTypeArguments();
        if (actualTypeArguments == null || actualTypeArguments.length <= 0) {
            return openFieldSet;
        }

        for (Type typeArgument : actualTypeArguments) {
            if (typeArgument instanceof Class) {
                // 泛型为一个普通Class
                // <Object> , <String> ...
                openFieldSet.addAll(parseObjectAnnotationField((Class<?>) typeArgument, collectObjectSet, annotationClazz));

            } else if (typeArgument instanceof ParameterizedType) {
                // 泛型为多级嵌套
                // <Result<Object>>
                Type rawType = ((ParameterizedType) typeArgument).getRawType();
                if (null != rawType && rawType instanceof Class) {
                    openFieldSet.addAll(parseObjectAnnotationField((Class<?>) rawType, collectObjectSet, annotationClazz));
                }
                // <Map<String, Object>>
                openFieldSet.addAll(collectGenericTypeOpenField(typeArgument, collectObjectSet, annotationClazz));
            }
        }
        return openFieldSet;
    }

    /**
     * @Description: 过滤对象中的非开放字段
     * @Param: o 需要过滤的对象, fieldSet 对象包含的开放字段
     * @param o
     * @Return: void
     */
    public static void filterObjectValue(Object o, Set<String> fieldSet){
        if(o == null){
            return;
        }
        // A null field set acts as an empty one, so every key of every nested JSONObject is
        // removed.
        fieldSet = fieldSet == null ? new HashSet<String>() : fieldSet;
        if(o instanceof JSONObject){
            JSONObject jsonObject = (JSONObject) o;
            // retainAll on the key-set view removes the entries from the object itself. The same
            // flat set is used at every depth, so a nested key survives if its name is open in any
            // parsed class. For example, with {id, items, sku} open,
            // {"id":1,"cost":2,"items":[{"sku":"a","cost":3}]} becomes
            // {"id":1,"items":[{"sku":"a"}]}.
            jsonObject.keySet().retainAll(fieldSet); //保留开放字段, 过滤非开放字段
            // Only the values that remain are visited. Values that are neither a JSONObject nor a
            // JSONArray are left as they are.
            for(Object v : jsonObject.values()){
                filterObjectValue(v, fieldSet);
            }
        }

        if(o instanceof JSONArray){
            JSONArray jsonArray = (JSONArray) o;
            for(int i = 0, l = jsonArray.size(); i < l; i++){
                filterObjectValue(jsonArray.get(i), fieldSet);
            }
        }
    }

    /**
     * @Description: 注解关联 判断
     * @Param: annotations field上的注解 , annotationClass需要关联的注解
     * @param annotations
     * @param annotationClass
     * @Return: boolean
     */
    private static boolean isContainTargetAnnotation(Annotation[] annotations, Class<? extends Annotation> annotationClass){
        if(annotations == null || annotations.length == 0 || annotationClass == null) {
            return false;
        }

        for(Annotation annotation : annotations){
            // isInstance matches any annotation object that implements the requested annotation
            // type. Null entries are skipped.
            if(annotation != null && annotationClass.isInstance(annotation)){
                return true;
            }
        }

        return false;
    }

    /**
     * @Description: 非基础类型判断
     * @Param: clazz
     * @param clazz
     * @Return: boolean
     */
    public static boolean isObjectType(Class<?> clazz){
        if(clazz == null || clazz.isPrimitive()){
            return false;
        }
        // Compares fully qualified names, so every non-primitive class not in the exclusion set
        // counts as an object type, including interfaces, arrays and collections.
        return !EXCLUDE_OBJECT_NAMES.contains(clazz.getName());
    }

    /**
     * @Description: 解析对象的开放字段
     * @ 1.将字段数据不是基础数据的所有开放类都统计到collectObjectSet中
     * @ 2.递归整个父类以至于递归所有需要开放字段加入到集合中
     * @Param:    clazz
     * @param clazz
     * @param collectObjectSet
     * @param annotationClazz
     * @Return:   java.util.Set<java.lang.String>
     */
    private static Set<String> parseObjectAnnotationField(Class<?> clazz, Set<String> collectObjectSet, Class<? extends Annotation> annotationClazz){
        Set<String> openSet = new HashSet<>();

        // The early return for a name already in collectObjectSet ends self-referencing or
        // mutually referencing types. A class met again during the same parse adds nothing,
        // because its fields were added on the first visit.
        if(clazz == null || !isObjectType(clazz) || collectObjectSet.contains(clazz.getName())){
            return openSet;
        }
        // 避免来回解析，已经解析过
        collectObjectSet.add(clazz.getName());

        // 先收集父类开放字段
        Class<?> superclass = clazz.getSuperclass();
        if(superclass != null){
            // The superclass chain is walked up to Object, so annotated fields declared in any
            // ancestor are included.
            openSet.addAll(parseObjectAnnotationField(superclass, collectObjectSet, annotationClazz));
        }

        Field[] declaredFields = clazz.getDeclaredFields();
        if(declaredFields == null || declaredFields.length == 0){
            return openSet;
        }

        for(Field field : declaredFields){

            // 关联注解 , 判断字段是否拥有此注解
            Annotation[] declaredAnnotations = field.getDeclaredAnnotations();
            if(declaredAnnotations == null || declaredAnnotations.length == 0 ||
                    !isContainTargetAnnotation(declaredAnnotations, annotationClazz)){
                continue;
            }

            // The field name is added before its type is explored. Fields whose type is not an
            // object type, such as int or String, stop here.
            openSet.add(field.getName());
            Class<?> fieldType = field.getType();
            if(isObjectType(fieldType)){
                openSet.addAll(parseObjectAnnotationField(fieldType, collectObjectSet, annotationClazz));
            }
            // A Collection field's element class cannot be reached from getType(), so its generic
            // arguments are scanned instead. Map fields are not Collections, so their type
            // arguments are not scanned.
            if(Collection.class.isAssignableFrom(fieldType)){
                // 泛型结构解析
                openSet.addAll(collectGenericTypeOpenField(field.getGenericType(), collectObjectSet, annotationClazz));
            }
        }

        return openSet;
    }

    /**
     * @Description: clazz 需要解析的对象 , annotationClazz需要关联的注解
     * @param clazz
     * @param annotationClazz
     * @Return: java.util.Set<java.lang.String> 需要开放的字段
     */
    public static Set<String> queryObjectAnnotationField(Class<?> clazz, Class<? extends Annotation> annotationClazz){
        HashSet<String> openDatas = new HashSet<>();
        try {
            if(clazz == null || annotationClazz == null || !isObjectType(clazz)){
                return openDatas;
            }
            // 解析
            String key = new StringBuilder().append(clazz.getName()).append("#").append(annotationClazz.getName()).toString();
            Set<String> openFieldSet = OBJECT_ANNOTATION_FIELD_CACHE_MAP.get(key);
            if(openFieldSet != null){
                return openFieldSet;
            }

            // Get and put are separate steps, so two threads that miss at the same time each parse
            // and store an equal set. The stored set is the instance returned to every later
            // caller for this key, so changing it changes later results.
            openFieldSet = parseObjectAnnotationField(clazz, new HashSet<String>(), annotationClazz);
            OBJECT_ANNOTATION_FIELD_CACHE_MAP.put(key,openFieldSet);
            return openFieldSet;

        } catch (Exception e) {
            // On any exception the error is logged and an empty set is returned without caching,
            // so the next call for the same pair parses again.
            LoggerAsynUtil.error(e, log,"开放能力，解析开放字段异常：");
        }
        return openDatas;
    }
}
