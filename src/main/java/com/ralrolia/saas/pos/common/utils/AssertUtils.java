/*
 * Static guard methods that check a boolean, a null reference, a blank character sequence, an
 * empty array or collection, or a forbidden substring. Each throws CommonBizException when its
 * check fails and returns normally otherwise. A check can take up to four shapes: error code only,
 * or error code plus optional text, and each of those again with flowControlled and
 * saaSToAlscError forwarded to the exception. In the shapes that take text, a blank text falls
 * back to the exception built from the code alone, so callers may pass an empty string. notBlank,
 * notContain and notEmptyCollection return their argument so a checked value can be assigned in
 * the same statement, and the class holds no state.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.error.LevelErrorCode;
import com.ralrolia.saas.pos.common.exception.CommonBizException;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.Collection;

/**
 * @description:
 * 类/断言工具类
 * 根据提供的booler值是真 true 还是假 false 断言
 * 根据提供的对象是否为空 true 或者 不为空 true 断言
 * 提供错误信息支持
 */
public class AssertUtils {

    /**
     * Throws when expression is true. Example: isFalse(qty < 0, code, "") with qty = -1 throws an
     * exception built from code alone because the text is blank. With the text "qty negative",
     * that text is passed along too.
     */
    public static void isFalse(boolean expression, LevelErrorCode error,
                               String errorInfo) {
        if (expression) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error);
            }
            throw new CommonBizException(error, errorInfo);
        }
    }

    /**
     * Fails only on null, and behaves the same as the three-argument notNull below.
     */
    public static void isNotNull(Object object, LevelErrorCode error,
                                 String errorInfo) throws CommonBizException {
        if (object == null) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error);
            }
            throw new CommonBizException(error, errorInfo);
        }
    }

    /**
     * The inverse of isNotNull: any non-null value fails, including an empty string or an empty
     * collection, since only the reference is tested.
     */
    public static void isNull(Object object, LevelErrorCode error,
                              String errorInfo) throws CommonBizException {
        if (object != null) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error);
            }
            throw new CommonBizException(error, errorInfo);
        }
    }

    /**
     * Throws when expression is false; the message rule is the same as in isFalse above.
     */
    public static void isTrue(boolean expression, LevelErrorCode error,
                              String errorInfo) {
        if (!expression) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error);
            }
            throw new CommonBizException(error, errorInfo);
        }
    }

    /**
     * Returns str unchanged so callers can write name = notBlank(req.getName(), code).
     * StringUtil.isBlank decides what counts as blank, and this form cannot attach custom text.
     */
    public static <T extends CharSequence> T notBlank(T str, LevelErrorCode errorCode) throws CommonBizException {
        if (StringUtil.isBlank(str)) {
            throw new CommonBizException(errorCode);
        }
        return str;
    }

    /**
     * Fails when textToSearch contains substring according to StringUtil.contains, with a message
     * built from both: "a,b" and "," give "a,b must not contain ','". Otherwise it returns
     * textToSearch unchanged.
     */
    public static String notContain(String textToSearch, String substring, LevelErrorCode error) throws CommonBizException {
        if (StringUtil.contains(textToSearch, substring)) {
            String message = (textToSearch + " must not contain '" + substring) + "'";
            if (StringUtil.isBlank(message)) {
                throw new CommonBizException(error);
            }
            throw new CommonBizException(error, message);
        }

        return textToSearch;
    }

    /**
     * A null array and a zero-length array both fail. Elements are not inspected, so an array
     * holding a single null passes.
     */
    public static void notEmpty(Object[] objects, LevelErrorCode error,
                                String errorInfo) throws CommonBizException {
        if (objects == null || objects.length == 0) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error);
            }
            throw new CommonBizException(error, errorInfo);
        }
    }

    /**
     * CollectionUtil.isEmpty decides emptiness. The raw Collection bound accepts any collection
     * type and returns the same reference typed as the caller's own, so a List stays a List.
     */
    public static <T extends Collection> T notEmptyCollection(T collection, LevelErrorCode error, String errorInfo)
        throws CommonBizException {
        if (CollectionUtil.isEmpty(collection)) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error);
            }
            throw new CommonBizException(error, errorInfo);
        }
        return collection;
    }

    /**
     * Rejects only null references; a non-null but empty value passes.
     */
    public static void notNull(Object object, LevelErrorCode error,
                               String errorInfo) throws CommonBizException {
        if (object == null) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error);
            }
            throw new CommonBizException(error, errorInfo);
        }
    }

    /**
     * Like the two-argument notBlank but with optional text; a blank extraErrorInfo falls back to
     * the code-only exception.
     */
    public static <T extends CharSequence> T notBlank(T str, LevelErrorCode errorCode, String extraErrorInfo)
        throws CommonBizException {
        if (StringUtil.isBlank(str)) {
            if (StringUtil.isBlank(extraErrorInfo)) {
                throw new CommonBizException(errorCode);
            }
            throw new CommonBizException(errorCode, extraErrorInfo);
        } else {
            return str;
        }
    }

    /**
     * This and the next four methods always build the exception from the error code alone, with no
     * text to choose.
     */
    public static void isFalse(boolean expression, LevelErrorCode error) {
        if (expression) {
            throw new CommonBizException(error);
        }
    }

    public static void isNotNull(Object object, LevelErrorCode error)
        throws CommonBizException {
        if (object == null) {
            throw new CommonBizException(error);
        }
    }

    /**
     * Any non-null reference fails.
     */
    public static void isNull(Object object, LevelErrorCode error)
        throws CommonBizException {
        if (object != null) {
            throw new CommonBizException(error);
        }
    }

    public static void isTrue(boolean expression, LevelErrorCode error) {
        if (!expression) {
            throw new CommonBizException(error);
        }
    }

    public static void notNull(Object object, LevelErrorCode error)
        throws CommonBizException {
        if (object == null) {
            throw new CommonBizException(error);
        }
    }

    /**
     * flowControlled and saaSToAlscError are passed unchanged to the exception in both branches;
     * the text rule matches the three-argument isFalse.
     */
    public static void isFalse(boolean expression, LevelErrorCode error,
                               String errorInfo, boolean flowControlled, boolean saaSToAlscError) {
        if (expression) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(error, errorInfo, flowControlled, saaSToAlscError);
        }
    }

    /**
     * Null check with both flags forwarded; behaves the same as the flagged notNull further down.
     */
    public static void isNotNull(Object object, LevelErrorCode error,
                                 String errorInfo, boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (object == null) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(error, errorInfo, flowControlled, saaSToAlscError);
        }
    }

    /**
     * Non-null check with both flags forwarded; a blank errorInfo again selects the constructor
     * without text.
     */
    public static void isNull(Object object, LevelErrorCode error,
                              String errorInfo, boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (object != null) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(error, errorInfo, flowControlled, saaSToAlscError);
        }
    }

    /**
     * Throws when expression is false, forwarding both flags.
     */
    public static void isTrue(boolean expression, LevelErrorCode error,
                              String errorInfo, boolean flowControlled, boolean saaSToAlscError) {
        if (!expression) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(error, errorInfo, flowControlled, saaSToAlscError);
        }
    }

    /**
     * Code-only array check: a null or zero-length array throws, otherwise the method returns
     * nothing.
     */
    public static void notEmpty(Object[] objects, LevelErrorCode error) throws CommonBizException {
        if (objects == null || objects.length == 0) {
            throw new CommonBizException(error);
        }
    }

    /**
     * Returns the collection itself when CollectionUtil.isEmpty reports it non-empty, so the call
     * can be used inline.
     */
    public static <T extends Collection> T notEmptyCollection(T collection, LevelErrorCode error) throws CommonBizException {
        if (CollectionUtil.isEmpty(collection)) {
            throw new CommonBizException(error);
        }
        return collection;
    }

    /**
     * Flagged null check; behaves the same as the flagged isNotNull above.
     */
    public static void notNull(Object object, LevelErrorCode error,
                               String errorInfo, boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (object == null) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(error, errorInfo, flowControlled, saaSToAlscError);
        }
    }

    /**
     * Builds the message the same way as the three-argument notContain, with both flags forwarded.
     * For example, "x-y" with "-" gives "x-y must not contain '-'".
     */
    public static String notContain(String textToSearch, String substring, LevelErrorCode error,
                                    boolean flowControlled, boolean saaSToAlscError) throws CommonBizException {
        if (StringUtil.contains(textToSearch, substring)) {
            String message = (textToSearch + " must not contain '" + substring) + "'";
            if (StringUtil.isBlank(message)) {
                throw new CommonBizException(error, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(error, message, flowControlled, saaSToAlscError);
        }

        return textToSearch;
    }

    /**
     * Flagged notBlank without text; returns str when StringUtil.isBlank is false.
     */
    public static <T extends CharSequence> T notBlank(T str, LevelErrorCode errorCode,
                                                      boolean flowControlled, boolean saaSToAlscError) throws CommonBizException {
        if (StringUtil.isBlank(str)) {
            throw new CommonBizException(errorCode, flowControlled, saaSToAlscError);
        }
        return str;
    }

    /**
     * Flagged array check; a blank errorInfo selects the constructor that takes only the code and
     * the two flags.
     */
    public static void notEmpty(Object[] objects, LevelErrorCode error,
                                String errorInfo, boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (objects == null || objects.length == 0) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(error, errorInfo, flowControlled, saaSToAlscError);
        }
    }

    /**
     * Flagged collection check with optional text; returns the argument on success.
     */
    public static <T extends Collection> T notEmptyCollection(T collection, LevelErrorCode error, String errorInfo,
                                                              boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (CollectionUtil.isEmpty(collection)) {
            if (StringUtil.isBlank(errorInfo)) {
                throw new CommonBizException(error, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(error, errorInfo, flowControlled, saaSToAlscError);
        }
        return collection;
    }

    /**
     * This and the next four methods each throw an exception carrying the error code and both
     * flags, but no text.
     */
    public static void isFalse(boolean expression, LevelErrorCode error,
                               boolean flowControlled, boolean saaSToAlscError) {
        if (expression) {
            throw new CommonBizException(error, flowControlled, saaSToAlscError);
        }
    }

    public static void isNotNull(Object object, LevelErrorCode error,
                                 boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (object == null) {
            throw new CommonBizException(error, flowControlled, saaSToAlscError);
        }
    }

    public static void isNull(Object object, LevelErrorCode error,
                              boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (object != null) {
            throw new CommonBizException(error, flowControlled, saaSToAlscError);
        }
    }

    public static void isTrue(boolean expression, LevelErrorCode error,
                              boolean flowControlled, boolean saaSToAlscError) {
        if (!expression) {
            throw new CommonBizException(error, flowControlled, saaSToAlscError);
        }
    }

    public static void notNull(Object object, LevelErrorCode error,
                               boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (object == null) {
            throw new CommonBizException(error, flowControlled, saaSToAlscError);
        }
    }

    /**
     * Flagged notBlank with optional text; non-blank input is returned unchanged from the else
     * branch.
     */
    public static <T extends CharSequence> T notBlank(T str, LevelErrorCode errorCode, String extraErrorInfo,
                                                      boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (StringUtil.isBlank(str)) {
            if (StringUtil.isBlank(extraErrorInfo)) {
                throw new CommonBizException(errorCode, flowControlled, saaSToAlscError);
            }
            throw new CommonBizException(errorCode, extraErrorInfo, flowControlled, saaSToAlscError);
        } else {
            return str;
        }
    }

    /**
     * Flagged array check without text.
     */
    public static void notEmpty(Object[] objects, LevelErrorCode error,
                                boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (objects == null || objects.length == 0) {
            throw new CommonBizException(error, flowControlled, saaSToAlscError);
        }
    }

    /**
     * Flagged collection check without text; returns the same reference on success.
     */
    public static <T extends Collection> T notEmptyCollection(T collection, LevelErrorCode error,
                                                              boolean flowControlled, boolean saaSToAlscError)
        throws CommonBizException {
        if (CollectionUtil.isEmpty(collection)) {
            throw new CommonBizException(error, flowControlled, saaSToAlscError);
        }
        return collection;
    }
}
