/*
 * Static argument guards that throw ArgumentException when a check fails and otherwise return
 * normally; some return the checked value so they can be used inline. Overloads that take a
 * LevelErrorCode use the code-only constructor when msg is blank and the code-and-message
 * constructor otherwise. Overloads without a code always throw CommonErrorCode.ILLEGAL_PARAMETERS
 * with msg as given, even when msg is blank.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.error.CommonErrorCode;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;
import com.ralrolia.saas.pos.common.exception.ArgumentException;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.Collection;

/**
 * 参数校验工具类
 */
@Deprecated
public class AssertArgUtil {

    /**
     * Throws when condition is true, the mirror of isTrue.
     */
    public static void isFalse(boolean condition, String msg, LevelErrorCode code) {
        if (condition) {
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
    }

    /**
     * isNotNull and notNull act alike: both throw only when object is null, and both pick the
     * constructor in the same way.
     */
    public static void isNotNull(Object object, String msg, LevelErrorCode code) throws ArgumentException {
        if (object == null) {
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
    }

    /**
     * Throws when object is non-null, for a caller that requires a value to be absent.
     */
    public static void isNull(Object object, String msg, LevelErrorCode code) throws ArgumentException {
        if (object != null) {
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
    }

    /**
     * Throws when condition is false. A blank msg leaves the exception with the code alone.
     */
    public static void isTrue(boolean condition, String msg, LevelErrorCode code) {
        if (!condition) {
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
    }
    /**
     * Blankness follows StringUtil.isBlank, and no message is ever attached. Returns obj unchanged
     * so the call can wrap an assignment, e.g. String n = notBlank(s, code).
     */
    public static <T extends CharSequence> T notBlank(T obj, LevelErrorCode code) throws ArgumentException {
        if(StringUtil.isBlank(obj)){
            throw new ArgumentException(code);
        }
        return obj;
    }
    /**
     * The thrown message always contains both strings, e.g. text "a/b" with searchStr "/" gives
     * "a/b must not contain '/'". On success this returns text.
     */
    public static String notContain(String text, String searchStr, LevelErrorCode code) throws ArgumentException {
        if (StringUtil.contains(text,searchStr)) {
            String msg = text + " must not contain '" + searchStr + "'";
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
        return text;
    }
    /**
     * Rejects a null or zero-length array. An array of length 1 holding only null passes.
     */
    public static void notEmpty(Object[] array, String msg, LevelErrorCode code) throws ArgumentException {
        if (array == null || array.length == 0) {
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
    }
    /**
     * Never blank must be legal.
     * @param collection list
     * @param msg error msg
     * @param <T> T
     * @param code LevelErrorCode
     * @return T
     * @throws ArgumentException exception
     */
    public static <T extends Collection> T notEmptyCollection(T collection, String msg, LevelErrorCode code) throws ArgumentException {
        // Emptiness follows CollectionUtil.isEmpty. On success the same instance is returned with
        // its static type T.
        if (CollectionUtil.isEmpty(collection)) {
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
        return collection;
    }
    public static void notNull(Object object, String msg, LevelErrorCode code) throws ArgumentException {
        if (object == null) {
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
    }

    /**
     * Never blank must be legal.
     * @param obj T
     * @param <T> T
     * @return T
     * @throws ArgumentException exception
     */
    public static <T extends CharSequence> T notBlank(T obj) throws ArgumentException {
        // No message and no code are given, so the exception carries only ILLEGAL_PARAMETERS.
        if(StringUtil.isBlank(obj)){
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS);
        }
        return obj;
    }

    /**
     * From here on, overloads without a code all use ILLEGAL_PARAMETERS and pass msg through
     * without a blank check.
     */
    public static void isFalse(boolean condition, String msg) {
        if (condition) {
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
    }

    public static void isNotNull(Object object, String msg) throws ArgumentException {
        if (object == null) {
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
    }

    public static void isNull(Object object, String msg) throws ArgumentException {
        if (object != null) {
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
    }

    public static void isTrue(boolean condition, String msg) {
        if (!condition) {
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
    }

    public static void notNull(Object object, String msg) throws ArgumentException {
        if (object == null) {
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
    }

    /**
     * Like notBlank(obj, code), but adds msg when msg is not blank. Returns obj on success.
     */
    public static <T extends CharSequence> T notBlank(T obj, String msg, LevelErrorCode code) throws ArgumentException {
        if(StringUtil.isBlank(obj)){
            if (StringUtil.isBlank(msg)) {
                throw new ArgumentException(code);
            } else {
                throw new ArgumentException(code, msg);
            }
        }
        return obj;
    }

    /**
     * Null and zero-length arrays both fail with ILLEGAL_PARAMETERS and the given msg.
     */
    public static void notEmpty(Object[] array, String msg) throws ArgumentException {
        if (array == null || array.length == 0) {
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
    }

    /**
     * Never blank must be legal.
     * @param collection list
     * @param msg error msg
     * @param <T> T
     * @return T
     * @throws ArgumentException exception
     */
    public static <T extends Collection> T notEmptyCollection(T collection, String msg) throws ArgumentException {
        // Same emptiness rule as the code-taking overload, with a fixed code, and the collection
        // is returned on success.
        if (CollectionUtil.isEmpty(collection)) {
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
        return collection;
    }

    /**
     * The message is built from both strings, e.g. "a/b must not contain '/'". Returns text when
     * the check passes.
     */
    public static String notContain(String text, String searchStr) throws ArgumentException {
        if (StringUtil.contains(text,searchStr)) {
            String msg = text + " must not contain '" + searchStr + "'";
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
        return text;
    }

    /**
     * Fixed code ILLEGAL_PARAMETERS with the caller's msg. Returns obj on success.
     */
    public static <T extends CharSequence> T notBlank(T obj, String msg) throws ArgumentException {
        if(StringUtil.isBlank(obj)){
            throw new ArgumentException(CommonErrorCode.ILLEGAL_PARAMETERS, msg);
        }
        return obj;
    }

}
