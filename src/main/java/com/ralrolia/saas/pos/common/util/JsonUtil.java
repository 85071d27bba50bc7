/*
 * Wraps fastjson parsing and serialization behind static helpers. The jsonToObject overloads are
 * the guarded path: blank text gives null, and any parse failure is rethrown, as RuntimeException
 * for Class targets and as CommonBizException with JSON_TO_OBJECT_ERROR for Type targets. The
 * byte[] overloads decode to a String and feed into them. The parseObject(String, ...), parseArray
 * and parse4Map helpers call fastjson directly, with no blank check and no wrapping. Every
 * toJSONString overload returns null for a null object and serializes with the shared
 * SERIALIZER_FEATURE array.
 */
package com.ralrolia.saas.pos.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.ralrolia.saas.pos.common.error.BaseCommonErrorCode;
import com.ralrolia.saas.pos.common.exception.CommonBizException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil {
    /**
     * Only JSONException counts as invalid; any other exception thrown by JSON.parse propagates to
     * the caller.
     */
    public static boolean isJSONValidate(String str) {
        try {
            JSON.parse(str);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static <T> T jsonToObject(String jsonStr, Class<T> obj, Feature... features) {
        if (StringUtil.isBlank(jsonStr)) {
            return null;
        }
        try {
            // An empty varargs array, as passed by the two-argument overload, takes the plain
            // parseObject call instead.
            if (features != null && features.length > 0) {
                return JSON.parseObject(jsonStr, obj, features);
            }
            return JSON.parseObject(jsonStr, obj);
        } catch (Exception e) {
            throw new RuntimeException("jsonToObjectError执行JsonToObject转换异常", e);
        }
    }

    public static <T> T parseObject(byte[] input, Class<T> clazz, Feature... features) {
        // The bytes are decoded with the platform default charset. The text is then passed to
        // jsonToObject, so jsonToObject's blank and failure rules apply
        // to that result.
        return jsonToObject(new String(input), clazz, features);
    }

    /**
     * Built once and shared by all three toJSONString overloads; DisableCircularReferenceDetect
     * makes fastjson write repeated references to the same object in full instead of as $ref
     * markers.
     */
    private static final SerializerFeature[] SERIALIZER_FEATURE = ListUtil
        .of(SerializerFeature.DisableCircularReferenceDetect)
        .toArray(new SerializerFeature[0]);

    public static final <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    /**
     * Blank text yields a new mutable HashMap rather than null; otherwise the anonymous
     * TypeReference subclass carries the Map<String, String> type, so fastjson targets that map
     * type instead of a JSONObject.
     */
    public static Map<String, String> parseExtInfo(String text) {
        if (StringUtil.isBlank(text)) {
            return new HashMap<>();
        }
        return JSON.parseObject(text, new TypeReference<Map<String, String>>() {
        });
    }

    public static final <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static final <T> T parseObject(String text, Class<T> clazz, Feature... features) {
        return JSON.parseObject(text, clazz, features);
    }

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static String toJSONString(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return JSON.toJSONString(object, SERIALIZER_FEATURE);
        } catch (Exception e) {
            throw new RuntimeException("objectToJson执行ObjectToJson转换异常:", e);
        }
    }

    public static String toJSONString(Object object, final PropertyPreFilter filter) {
        if (object == null) {
            return null;
        }
        try {
            return JSON.toJSONString(object, filter, SERIALIZER_FEATURE);
        } catch (Exception e) {
            throw new RuntimeException("filter objectToJson执行ObjectToJson转换异常:", e);
        }
    }

    public static String toJSONString(Object object, final ValueFilter filter) {
        if (object == null) {
            return null;
        }
        try {
            return JSON.toJSONString(object, filter, SERIALIZER_FEATURE);
        } catch (Exception e) {
            throw new RuntimeException("filter objectToJson执行ObjectToJson转换异常:", e);
        }

    }

    /**
     * The raw cast throws ClassCastException when t parses to something that is not a Map.
     */
    public static Map parse4Map(String jsonStr, Type t) {
        return (Map)JSON.parseObject(jsonStr, t);
    }

    public static <T> T jsonToObject(String jsonStr, Class<T> obj) {
        return jsonToObject(jsonStr, obj, new Feature[] {});
    }

    public static <T> T jsonToObject(String jsonStr, Type type, Feature... features) {
        if (StringUtil.isBlank(jsonStr)) {
            return null;
        }
        try {
            if (features != null && features.length > 0) {
                return JSON.parseObject(jsonStr, type, features);
            }
            return JSON.parseObject(jsonStr, type);
        } catch (Exception e) {
            // Unlike the Class overload, failures here are reported as CommonBizException carrying
            // JSON_TO_OBJECT_ERROR.
            throw new CommonBizException(e, BaseCommonErrorCode.JSON_TO_OBJECT_ERROR);
        }
    }

    public static <T> T jsonToObject(String jsonStr, Type type) {
        return jsonToObject(jsonStr, type, new Feature[] {});
    }

    public static <T> T parseObject(byte[] input, Class<T> clazz) {
        return jsonToObject(new String(input), clazz);
    }

    /**
     * Decodes the same way as the Class-based byte overload but routes through the Type-based
     * jsonToObject, so failures surface as CommonBizException.
     */
    public static <T> T parseObject(byte[] input, Type type, Feature... features) {
        return jsonToObject(new String(input), type, features);
    }

    public static <T> T parseObject(byte[] input, Type type) {
        return jsonToObject(new String(input), type);
    }

    /**
     * No blank check or exception wrapping here, unlike jsonToObject(String, Type).
     */
    public static final <T> T parseObject(String text, Type type) {
        return JSON.parseObject(text, type);
    }

    public static final <T> T parseObject(String text, Type type, Feature... features) {
        return JSON.parseObject(text, type, features);
    }

    public static final <T> T parseObject(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type);
    }

}
