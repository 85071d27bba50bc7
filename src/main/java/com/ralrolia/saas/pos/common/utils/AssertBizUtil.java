/*
 * Static business-rule guards that throw BizValidateException when a check fails, using
 * CommonErrorCode.BIZ_ERROR as the default code. There are four families of overloads: an explicit
 * code plus msg, where a blank msg selects the code-only constructor; msg alone with BIZ_ERROR;
 * and each of these again with toast and print flags, which are passed unchanged to the exception
 * constructor. The checks that return a value (notBlank, notContain and notEmptyCollection) return
 * their input on success, so they can sit inside expressions.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.error.CommonErrorCode;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;
import com.ralrolia.saas.pos.common.exception.BizValidateException;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.Collection;

/**
 * 业务校验工具类
 */
@Deprecated
public class AssertBizUtil {

    /**
     * Fails when condition is true. A blank msg yields an exception built from the code alone.
     */
    public static void isFalse(boolean condition, String msg, LevelErrorCode code) throws BizValidateException {
        if (condition) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
            }
        }
    }

    /**
     * Fails only for null. notNull with the same parameters behaves identically.
     */
    public static void isNotNull(Object object, String msg, LevelErrorCode code) throws BizValidateException {
        if (object == null) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
            }
        }
    }

    /**
     * Fails when object is present, for rules that require a value to be absent.
     */
    public static void isNull(Object object, String msg, LevelErrorCode code) throws BizValidateException {
        if (object != null) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
            }
        }
    }

    /**
     * Fails when condition is false, the inverse of isFalse, with the same rule for choosing the
     * constructor.
     */
    public static void isTrue(boolean condition, String msg, LevelErrorCode code) throws BizValidateException {
        if (!condition) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
            }
        }
    }

    /**
     * Never attaches a message, so the exception carries only code. Blankness follows
     * StringUtil.isBlank, and obj is returned when it passes.
     */
    public static <T extends CharSequence> T notBlank(T obj, LevelErrorCode code) throws BizValidateException {
        if(StringUtil.isBlank(obj)){
            throw new BizValidateException(code);
        }
        return obj;
    }

    /**
     * The thrown message always contains both strings, so the code-and-message constructor is the
     * one reached. On success this returns text.
     */
    public static String notContain(String text, String searchStr, LevelErrorCode code) throws BizValidateException {
        if (StringUtil.contains(text,searchStr)) {
            String msg = text + " must not contain '" + searchStr + "'";
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
            }
        }
        return text;
    }

    /**
     * Null and zero-length arrays fail. An array whose length is above zero passes even if all its
     * elements are null.
     */
    public static void notEmpty(Object[] array, String msg, LevelErrorCode code) throws BizValidateException {
        if (array == null || array.length == 0) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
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
     * @throws BizValidateException exception
     */
    public static <T extends Collection> T notEmptyCollection(T collection, String msg, LevelErrorCode code) throws BizValidateException {
        // Emptiness follows CollectionUtil.isEmpty. On success the same instance is returned with
        // its static type T, e.g. List<Item> items = notEmptyCollection(list, msg, code).
        if (CollectionUtil.isEmpty(collection)) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
            }
        }
        return collection;
    }

    /**
     * Same effect as isNotNull with the same parameters.
     */
    public static void notNull(Object object, String msg, LevelErrorCode code) throws BizValidateException {
        if (object == null) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
            }
        }
    }

    /**
     * Never blank must be legal.
     * @param obj T
     * @param <T> T
     * @return T
     * @throws BizValidateException exception
     */
    public static <T extends CharSequence> T notBlank(T obj) throws BizValidateException {
        // No message and no code are given, so the exception carries BIZ_ERROR only.
        if(StringUtil.isBlank(obj)){
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR);
        }
        return obj;
    }

    /**
     * The msg-only overloads from here use BIZ_ERROR and pass msg as given, without checking
     * whether it is blank.
     */
    public static void isFalse(boolean condition, String msg) throws BizValidateException {
        if (condition) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
    }

    /**
     * Throws BIZ_ERROR with msg only when object is null.
     */
    public static void isNotNull(Object object, String msg) throws BizValidateException {
        if (object == null) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
    }

    /**
     * Throws BIZ_ERROR with msg when object is non-null.
     */
    public static void isNull(Object object, String msg) throws BizValidateException {
        if (object != null) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
    }

    /**
     * Throws BIZ_ERROR with msg when condition is false.
     */
    public static void isTrue(boolean condition, String msg) throws BizValidateException {
        if (!condition) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
    }

    /**
     * Same check and exception as isNotNull(object, msg).
     */
    public static void notNull(Object object, String msg) throws BizValidateException {
        if (object == null) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
    }

    /**
     * toast and print are forwarded as given to whichever constructor is chosen. The blank-msg
     * rule is the same as in the overload without flags.
     */
    public static void isFalse(boolean condition, String msg, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if (condition) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
    }

    /**
     * Flag-carrying form of isNotNull(object, msg, code). It fails only for null.
     */
    public static void isNotNull(Object object, String msg, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if (object == null) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
    }

    /**
     * Flag-carrying form of isNull(object, msg, code). It fails when object is present.
     */
    public static void isNull(Object object, String msg, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if (object != null) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
    }

    /**
     * Flag-carrying form of isTrue(condition, msg, code). It fails when condition is false.
     */
    public static void isTrue(boolean condition, String msg, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if (!condition) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
    }

    /**
     * Checks obj first; only when obj is blank does msg decide which of the two constructors is
     * used. Returns obj on success.
     */
    public static <T extends CharSequence> T notBlank(T obj, String msg, LevelErrorCode code) throws BizValidateException {
        if(StringUtil.isBlank(obj)){
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code);
            } else {
                throw new BizValidateException(code, msg);
            }
        }
        return obj;
    }

    /**
     * Null or zero-length arrays fail with BIZ_ERROR and the given msg.
     */
    public static void notEmpty(Object[] array, String msg) throws BizValidateException {
        if (array == null || array.length == 0) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
    }

    /**
     * Never blank must be legal.
     * @param collection list
     * @param msg error msg
     * @param <T> T
     * @return T
     * @throws BizValidateException exception
     */
    public static <T extends Collection> T notEmptyCollection(T collection, String msg) throws BizValidateException {
        // Uses CollectionUtil.isEmpty with BIZ_ERROR. The collection is returned unchanged on
        // success.
        if (CollectionUtil.isEmpty(collection)) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
        return collection;
    }

    /**
     * Flag-carrying form of notNull(object, msg, code), with the same choice between the code-only
     * and code-and-message constructors.
     */
    public static void notNull(Object object, String msg, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if (object == null) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
    }

    /**
     * Uses BIZ_ERROR. The message contains both strings, and on success the method returns
     * text.
     */
    public static String notContain(String text, String searchStr) throws BizValidateException {
        if (StringUtil.contains(text,searchStr)) {
            String msg = text + " must not contain '" + searchStr + "'";
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
        return text;
    }

    /**
     * Flag-carrying array check. Null or length 0 fails, and a blank msg selects the constructor
     * without a message.
     */
    public static void notEmpty(Object[] array, String msg, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if (array == null || array.length == 0) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
    }

    /**
     * Flag-carrying collection check with an explicit code. Returns the same collection on
     * success.
     */
    public static <T extends Collection> T notEmptyCollection(T collection, String msg, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if (CollectionUtil.isEmpty(collection)) {
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
        return collection;
    }

    /**
     * The flag overloads without a code use BIZ_ERROR and always the code, message and flags
     * constructor, whatever msg holds.
     */
    public static void isFalse(boolean condition, String msg, boolean toast, boolean print) throws BizValidateException {
        if (condition) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
    }

    /**
     * Fails only for null, with BIZ_ERROR, msg and the flags.
     */
    public static void isNotNull(Object object, String msg, boolean toast, boolean print) throws BizValidateException {
        if (object == null) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
    }

    /**
     * Fails when object is non-null, with BIZ_ERROR, msg and the flags.
     */
    public static void isNull(Object object, String msg, boolean toast, boolean print) throws BizValidateException {
        if (object != null) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
    }

    /**
     * Fails when condition is false, with BIZ_ERROR, msg and the flags.
     */
    public static void isTrue(boolean condition, String msg, boolean toast, boolean print) throws BizValidateException {
        if (!condition) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
    }

    /**
     * Same check and exception as isNotNull(object, msg, toast, print).
     */
    public static void notNull(Object object, String msg, boolean toast, boolean print) throws BizValidateException {
        if (object == null) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
    }

    /**
     * Failure uses BIZ_ERROR with msg. obj is returned unchanged on success.
     */
    public static <T extends CharSequence> T notBlank(T obj, String msg) throws BizValidateException {
        if(StringUtil.isBlank(obj)){
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg);
        }
        return obj;
    }

    /**
     * The message is built from both strings, e.g. text "a b" with searchStr " " gives "a b must
     * not contain ' '", so the message-bearing flag constructor is the one reached. Returns text
     * on success.
     */
    public static String notContain(String text, String searchStr, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if (StringUtil.contains(text,searchStr)) {
            String msg = text + " must not contain '" + searchStr + "'";
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
        return text;
    }

    /**
     * Only the code and the flags reach the exception; this overload has no message parameter.
     */
    public static <T extends CharSequence> T notBlank(T obj, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if(StringUtil.isBlank(obj)){
            throw new BizValidateException(code, toast, print);
        }
        return obj;
    }

    /**
     * Null or zero-length arrays fail with BIZ_ERROR, msg and the flags.
     */
    public static void notEmpty(Object[] array, String msg, boolean toast, boolean print) throws BizValidateException {
        if (array == null || array.length == 0) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
    }

    /**
     * Never blank must be legal.
     * @param collection list
     * @param msg error msg
     * @param <T> T
     * @return T
     * @throws BizValidateException exception
     */
    public static <T extends Collection> T notEmptyCollection(T collection, String msg, boolean toast, boolean print) throws BizValidateException {
        // Uses the same CollectionUtil.isEmpty test and throws BIZ_ERROR with msg and the flags.
        if (CollectionUtil.isEmpty(collection)) {
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
        return collection;
    }

    /**
     * Never blank must be legal.
     * @param obj T
     * @param <T> T
     * @return T
     * @throws BizValidateException exception
     */
    public static <T extends CharSequence> T notBlank(T obj, boolean toast, boolean print) throws BizValidateException {
        // Uses BIZ_ERROR with the flags and no message.
        if(StringUtil.isBlank(obj)){
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, toast, print);
        }
        return obj;
    }

    /**
     * Builds the same message text as the other notContain overloads and throws it with BIZ_ERROR
     * and the flags.
     */
    public static String notContain(String text, String searchStr, boolean toast, boolean print) throws BizValidateException {
        if (StringUtil.contains(text,searchStr)) {
            String msg = text + " must not contain '" + searchStr + "'";
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
        return text;
    }

    /**
     * The fullest notBlank overload: explicit code, optional msg and flags. Returns obj when it is
     * not blank.
     */
    public static <T extends CharSequence> T notBlank(T obj, String msg, LevelErrorCode code, boolean toast, boolean print) throws BizValidateException {
        if(StringUtil.isBlank(obj)){
            if (StringUtil.isBlank(msg)) {
                throw new BizValidateException(code, toast, print);
            } else {
                throw new BizValidateException(code, msg, toast, print);
            }
        }
        return obj;
    }

    /**
     * Throws BIZ_ERROR with msg and the flags when obj is blank. Otherwise returns obj.
     */
    public static <T extends CharSequence> T notBlank(T obj, String msg, boolean toast, boolean print) throws BizValidateException {
        if(StringUtil.isBlank(obj)){
            throw new BizValidateException(CommonErrorCode.BIZ_ERROR, msg, toast, print);
        }
        return obj;
    }

}
