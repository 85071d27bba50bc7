/*
 * Renders an exception chain as compact text into a StringBuilder supplied by the caller. The
 * recursion reaches the deepest cause first, so the root cause is written first and each enclosing
 * exception follows after a " Caused:" marker. A shared LongCounter caps the output at five
 * exceptions, and package names in frames are cut to their initials.
 */
package com.ralrolia.saas.pos.common.utils;

/**
 * 精简异常堆栈信息
 */
public class LoggerThrowablePrintUtils {

    private static void doPrintStack(Throwable ex, StringBuilder sbd) {
        StackTraceElement[] traces = ex.getStackTrace();

        // Every exception written ends its header with ":\t", so a tab already in the builder
        // means an earlier exception is there; a trailing tab, left when that exception had no
        // frames, is dropped before the marker.
        if (sbd.lastIndexOf("\t") > -1) {
            if (sbd.charAt(sbd.length() - 1) == '\t') {
                sbd.deleteCharAt(sbd.length() - 1);
            }
            sbd.append(" Caused:");
        }

        sbd.append(ex.getClass().getName()).append(":\t").append(ex.getMessage()).append("\n\t");
        for (int i = 0; i < traces.length; i++) {
            StackTraceElement trace = traces[i];
            sbd.append(reduceClassName(trace.getClassName()))
                    .append("#")
                    .append(trace.getMethodName())
                    .append(":")
                    .append(trace.getLineNumber());
            // The last frame gets no line break, so the next exception's marker follows it on the
            // same line.
            if (i != traces.length - 1) {
                sbd.append("\n\t");
            }
        }
    }

    public static void recursiveReversePrintStackCause(Throwable ex, LongCounter counter, StringBuilder sbd) {

        if (ex == null) {
            return;
        }

        if (ex.getCause() != null) {
            recursiveReversePrintStackCause(ex.getCause(), counter, sbd);
        }

        // The post-increment compares the old count and counts every exception, printed or not; in
        // a chain of seven, the five deepest are printed and the two outermost are skipped.
        if ((counter.i++) < 5) {
            doPrintStack(ex, sbd);
        }
    }

    private static String reduceClassName(String fullClassName) {
        if (fullClassName == null || "".equals(fullClassName)) {
            return "";
        }
        // For "com.foo.Bar" this yields "c.f.Bar"; empty segments add nothing.
        String[] arr = fullClassName.split("\\.");
        StringBuilder sd = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            String r = arr[i].trim();
            if (i == arr.length - 1) {
                sd.append(r);
            } else {
                if (r.length() > 0) {
                    sd.append(r.substring(0, 1));
                    sd.append(".");
                }
            }
        }
        return sd.toString();
    }
}
