package alsc.saas.pos.android.pos.enums;

/**
 * The log_level a point carries; STATISTIC marks the start, line and end points of a trace.
 */
public enum LogLevel {
    STATISTIC("STATISTIC"),
    DEBUG("DEBUG"),
    INFO("INFO"),
    WARN("WARN"),
    ERROR("ERROR");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
