package com.ralrolia.saas.pos.common.utils;

/**
 * Decides how a throwable appears in a log line.
 */
public class LogThrowableSimplify {

    /**
     * Null for no throwable, so nothing is logged. A throwable that carries no stack trace is
     * reduced to "class: message", which the caller logs in place of the stack; any other
     * throwable is returned as it is and logged with its stack.
     */
    public static Object simplify(Throwable ex) {
        if (ex == null) {
            return null;
        }
        if (ex.getStackTrace().length == 0) {
            return ex.getClass().getName() + ": " + ex.getMessage();
        }
        return ex;
    }
}
