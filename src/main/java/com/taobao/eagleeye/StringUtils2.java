package com.taobao.eagleeye;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * String, system and file helpers of EagleEye.
 */
public final class StringUtils2 {

    public static final String HOST_NAME = resolveHost(false);
    public static final String HOST_IP = resolveHost(true);

    public static String resolveHost(boolean ip) {
        try {
            InetAddress local = InetAddress.getLocalHost();
            return ip ? local.getHostAddress() : local.getHostName();
        } catch (Throwable t) {
            return ip ? "127.0.0.1" : "localhost";
        }
    }

    /** The host name, first key of the JVM stat rows. */
    public static String getHostKey() {
        return HOST_NAME;
    }

    /** The host address, first key of the thread and runtime stat rows. */
    public static String getStatKey() {
        return HOST_IP;
    }

    public static String getSystemProperty(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException e) {
            return null;
        }
    }

    public static ThreadMXBean getThreadMXBean() {
        try {
            return ManagementFactory.getThreadMXBean();
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean hasLength(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean hasText(String s) {
        return !isBlank(s);
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /** Trims a line read from a file, a leading byte order mark included. */
    public static String trimLine(String s) {
        return s == null ? null : s.replace("\uFEFF", "").trim();
    }

    /** TRUE or FALSE for "true" or "false" (any case), else null. */
    public static Boolean parseBoolean(String s) {
        if ("true".equalsIgnoreCase(s)) {
            return Boolean.TRUE;
        }
        return "false".equalsIgnoreCase(s) ? Boolean.FALSE : null;
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The file's lines, or null when it cannot be read. */
    public static List<String> readLines(File file) {
        try {
            return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The span code of a log type in a context: 0 without a trace, else the type's letter. */
    public static int resolveCode(StackInfo info, String type) {
        return isEmpty(info.getKey()) || isEmpty(type) ? 0 : type.charAt(0);
    }

    /** A field value with '|' and line breaks made spaces (null stays null). */
    public static String normalize(String value, String field) {
        if (value == null) {
            return null;
        }
        return value.replace('|', ' ').replace('\r', ' ').replace('\n', ' ');
    }

    /** Appends the value with '|', line breaks, '\\' and the extra char escaped by a backslash. */
    public static StringBuilder appendEscaped(String value, StringBuilder sb, char extra) {
        if (value == null) {
            return sb;
        }
        for (int i = 0; i < value.length(); ++i) {
            char c = value.charAt(i);
            if (c == '\r') {
                sb.append("\\r");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '|' || c == '\\' || (c == extra && extra != '\000')) {
                sb.append('\\').append(c);
            } else {
                sb.append(c);
            }
        }
        return sb;
    }

    /** Appends the value with the delimiter, '|' and line breaks made spaces. */
    public static StringBuilder appendValue(String value, StringBuilder sb, char delimiter) {
        String clean = normalize(value, null);
        return sb.append(clean == null ? null : clean.replace(delimiter, ' '));
    }
}
