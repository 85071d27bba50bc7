package alsc.saas.pos.android.pos;

import java.util.UUID;

/**
 * Trace ids for SLog points: a random UUID without its hyphens.
 */
public final class TraceIdUtil {

    private TraceIdUtil() {
    }

    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
